/*
 * Room-backed repository for invitations. Each method converts between Invitation and
 * ContactInvitationRoom through the two map overloads and hands the row to a DAO fetched from the
 * database on every call. The domain id is a string and the row key is numeric, so the id is
 * converted in both directions. Writes go through insert, update, remove, sync or deleteAll, while
 * add only logs.
 */
package com.allelor.dl.repos;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.data.relation.ContactInvitationDaoRoom;
import com.allelor.data.relation.ContactInvitationRoom;
import com.allelor.entities.friend.Invitation;
import com.allelor.usecase.Repository;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ContactInvitationDataSource  implements Repository<Invitation> {

    private static final String TAG = ContactInvitationDataSource.class.getSimpleName();
    private final CanvyDatabaseRoom db;

    public ContactInvitationDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void add(Invitation entity) {
        Log.d(TAG, "add: "+entity);

    }

    public void insert(Invitation entity) {
        Log.d(TAG, "add: "+entity);
        dao().insert(map(entity));
    }

    @Override
    public void update(Invitation entity) {
        Log.i(TAG, "update: "+entity);
        dao().update(map(entity));
    }

    @Override
    public void remove(Invitation entity) {
        Log.d(TAG, "remove: "+entity);
        dao().delete(map(entity));
    }

    public void sync(Invitation entity) {
        android.util.Log.d(TAG, "sync: "+entity);
        // A null id means the invitation was never stored, so it is inserted with key 0. Otherwise
        // the id is parsed and looked up: a missing row is inserted and an existing one is
        // updated. A non-numeric id makes new Long throw NumberFormatException.
        if (entity.id == null || (entity.id != null && dao().getById(new Long(entity.id)) == null)){
            dao().insert(map(entity));
        } else {
            dao().update(map(entity));
        }
    }

    @Override
    public void deleteAll() {
        android.util.Log.d(TAG, "deleteAll ");
        dao().deleteAll();
    }

    public List<Invitation> getByContactId(long id){
        Log.d(TAG, "getByContactId: "+id);
        List<ContactInvitationRoom> list = dao().getByContactId(id);
        List<Invitation> invitations = new ArrayList<>();
        for (ContactInvitationRoom item :list){
            // Null rows from the DAO are skipped, so the result holds only mapped invitations and
            // is an empty list, not null, when nothing matches.
            if (item != null)
                invitations.add(map(item));
        }
        return invitations;
    }

    public Invitation getByCode(String code){
        Log.d(TAG, "getByCode: "+code);
        // If the DAO returns null for the code, map passes the null through, so callers must check
        // the result.
        return map(dao().getByCode(code));
    }

    public List<Invitation> query(){
        List<ContactInvitationRoom> list = dao().getAll();
        List<Invitation> invitations = new ArrayList<>();
        for (ContactInvitationRoom item :list){
            if (item != null)
                invitations.add(map(item));
        }
        return invitations;
    }

    /**
     * entity.id holds a decimal string that new Long parses, so "42" becomes key 42. A null id
     * becomes 0, so an insert lets the database assign the key.
     */
    private ContactInvitationRoom map(Invitation entity){
        if (entity == null) return null;
        return new ContactInvitationRoom(
                entity.id == null ? 0 : new Long(entity.id),
                entity.contactId,
                entity.code,
                entity.lookupKey,
                entity.status,
                entity.tryCounter
        );
    }

    private Invitation map(ContactInvitationRoom entity){
        if (entity == null) return null;
        Invitation result = new Invitation();
        // The numeric key becomes its decimal string, which is the inverse of the parse in the
        // other map overload, so key 42 comes back as "42".
        result.id = new Long(entity.getId()).toString();
        result.contactId = entity.getContactId();
        result.code = entity.getCode();
        result.lookupKey = entity.getLookupKey();
        result.status = entity.getStatus();
        result.tryCounter = (int) entity.getRetryCounter();
        return result;
    }

    private ContactInvitationDaoRoom dao(){
        return db.contactInvitationDaoRoom();
    }
}
