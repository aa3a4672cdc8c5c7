/*
 * Room-backed repository for relations. The map overloads convert between Relation and
 * ContactRelationRoom and keep only the relation id, username and full name. Each call fetches the
 * DAO from the database afresh. Single and list inserts, update, remove, sync and deleteAll write
 * through that DAO, add only logs, and query and getById read rows back into new Relation objects.
 */
package com.allelor.dl.repos;

import android.util.Log;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.data.relation.ContactRelationRoom;
import com.allelor.data.relation.ContactRelationsDaoRoom;
import com.allelor.entities.contactprofile.Profile;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.userprofile.ProfileFullname;
import com.allelor.entities.userprofile.ProfileUsername;
import com.allelor.usecase.Repository;

import java.util.ArrayList;
import java.util.List;

public class ContactRelationDataSource implements Repository<Relation> {

    private static final String TAG = ContactRelationDataSource.class.getSimpleName();
    private final CanvyDatabaseRoom db;

    public ContactRelationDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void add(Relation entity) {
        Log.d(TAG, "add: "+entity);
    }

    public void insert(Relation entity) {
        Log.d(TAG, "add: "+entity);
        dao().insert(map(entity));
    }

    public void insert(List<Relation> entity) {
        Log.d(TAG, "add: "+entity);
        dao().insertAll(map(entity));
    }

    @Override
    public void update(Relation entity) {
        Log.d(TAG, "update: "+entity);
        dao().update(map(entity));
    }

    @Override
    public void remove(Relation entity) {
        dao().delete(map(entity));
    }

    public void sync(Relation entity) {
        Log.d(TAG, "sync: "+entity);
        // Upsert keyed on relationId: the relation is inserted when no row has that id, and the
        // existing row is overwritten with update otherwise.
        if (dao().getById(entity.relationId) == null){
            dao().insert(map(entity));
        } else {
            dao().update(map(entity));
        }
    }

    @Override
    public void deleteAll() {
        Log.d(TAG, "deleteAll ");
        dao().deleteAll();
    }

    public List<Relation> query(){
        List<ContactRelationRoom> list = dao().getAll();
        List<Relation> result = new ArrayList<>();
        for (ContactRelationRoom item : list){
            if (item != null)
                result.add(map(item));
        }
        return result;
    }

    /**
     * If the DAO has no row, map passes the null through, so the caller gets null.
     * FriendshipNotificationsDataSource treats that null as a count of 0.
     */
    public Relation getById(long id){
        return map(dao().getById(id));
    }

    private ContactRelationRoom map(Relation entity){
        // Needs a non-null profile whose username and fullname objects are also non-null,
        // otherwise the chained field reads throw NullPointerException.
        if (entity == null) return null;
        return new ContactRelationRoom(
                entity.relationId,
                entity.profile.username.username,
                entity.profile.fullname.fullName
        );
    }

    private Relation map(ContactRelationRoom entity){
        if (entity == null) return null;
        Relation result = new Relation();
        result.relationId = entity.getId();
        // A fresh Profile is built that holds only the two stored name fields, so no other profile
        // data is restored from the row.
        result.profile = new Profile();
        result.profile.username = new ProfileUsername(entity.getUserName());
        result.profile.fullname = new ProfileFullname(entity.getFullName());
        return result;
    }

    private List<ContactRelationRoom> map(List<Relation> entities) {
        List<ContactRelationRoom> list = new ArrayList<>();
        // A null relation in the input becomes a null entry in the list given to the DAO, because
        // map returns null for it.
        for (Relation relation : entities){
            list.add(map(relation));
        }
        return list;
    }

    private ContactRelationsDaoRoom dao(){
        return db.contactRelationsDaoRoom();
    }
}
