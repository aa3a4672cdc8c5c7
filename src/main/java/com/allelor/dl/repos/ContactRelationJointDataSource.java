/*
 * Room-backed ContactRelationJointRepository that links a contact id to a relation id under the
 * joint's own id. Each method maps between ContactRelationJoint and ContactRelationJointRoom and
 * calls a DAO taken from the database on every call. Lookups by relation id or contact id return
 * lists, because the DAO finders return several joints. Removal works either per entity or for
 * every joint of one relation.
 */
package com.allelor.dl.repos;

import android.util.Log;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.data.relation.ContactRelationJointDaoRoom;
import com.allelor.data.relation.ContactRelationJointRoom;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.usecase.maincontact.ContactRelationJointRepository;

import java.util.ArrayList;
import java.util.List;

public class ContactRelationJointDataSource implements ContactRelationJointRepository {

    private static final String TAG = ContactRelationJointDataSource.class.getSimpleName();

    private final CanvyDatabaseRoom db;

    public ContactRelationJointDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void add(ContactRelationJoint entity) {
        Log.d(TAG, "add: "+entity);
        dao().insert(map(entity));
    }

    @Override
    public void update(ContactRelationJoint entity) {
        Log.d(TAG, "update: "+entity);
        dao().update(map(entity));
    }

    @Override
    public void remove(ContactRelationJoint entity) {
        Log.d(TAG, "remove: "+entity);
        dao().delete(map(entity));
    }

    /**
     * Deletes by relation id instead of by joint key, so all joints tied to that relation go in
     * one call. This overloads the entity-based remove.
     */
    public void remove(long relationId) {
        Log.d(TAG, "remove: "+relationId);
        dao().deleteByRelationId(relationId);
    }

    @Override
    public void deleteAll() {
        Log.d(TAG, "deleteAll ");
        dao().deleteAll();
    }

    public void sync(ContactRelationJoint entity) {
        Log.d(TAG, "sync: "+entity);
        // Upsert keyed on the joint id: the joint is inserted when getById finds nothing and
        // updated otherwise.
        if (dao().getById(entity.id) == null){
            dao().insert(map(entity));
        } else {
            dao().update(map(entity));
        }
    }

    public void insert(ContactRelationJoint entity) {
        Log.d(TAG, "insert: "+entity);
        dao().insert(map(entity));
    }

    public List<ContactRelationJoint> getAll() {
        Log.d(TAG, "getAll: ");
        List<ContactRelationJointRoom> list = dao().getAll();
        return map(list);
    }

    public List<ContactRelationJoint> getByRelationId(long id){
        return map(dao().findByRelationId(id));
    }

    @Override
    public List<ContactRelationJoint> getByContactId(long id){
        return map(dao().findByContactId(id));
    }

    /**
     * Passes id, contactId and relationId to the row constructor in that order. The reverse map
     * reads the same three fields back by getter, so a round trip keeps them intact.
     */
    private ContactRelationJointRoom map(ContactRelationJoint entity) {
        if (entity == null) return null;
        return new ContactRelationJointRoom(
                entity.id,
                entity.contactId,
                entity.relationId
        );
    }

    private ContactRelationJoint map(ContactRelationJointRoom entity) {
        if (entity == null) return null;
        ContactRelationJoint result = new ContactRelationJoint();
        result.id = entity.getId();
        result.relationId = entity.getRelationId();
        result.contactId = entity.getContactId();
        return result;
    }

    /**
     * Unlike the query methods of the other data sources, this loop does not skip null rows. map
     * turns each null into a null entry, so getAll and the finders would return nulls inside the
     * list if the DAO gave any.
     */
    private List<ContactRelationJoint> map(List<ContactRelationJointRoom> list) {
        List<ContactRelationJoint> result = new ArrayList<>();
        for (ContactRelationJointRoom entity: list){
            result.add(map(entity));
        }
        return result;
    }

    private ContactRelationJointDaoRoom dao(){
        return db.contactRelationJointDaoRoom();
    }
}
