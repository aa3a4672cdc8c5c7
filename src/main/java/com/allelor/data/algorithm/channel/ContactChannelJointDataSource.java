/*
 * Maps the contact-channel joint repository onto the Room DAO, converting between domain
 * ContactChannelJoint objects and ContactChannelJointRoom rows in both directions. Each call gets
 * the DAO from the shared database and passes through after mapping. Deleting by a list of
 * contacts collects their ids and runs the IN delete in batches of up to 100, so no single
 * statement binds more than 100 parameters.
 */
package com.allelor.data.algorithm.channel;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.algorithm.ContactChannelJoint;
import com.allelor.usecase.contact.ContactChannelJointRepository;

import java.util.ArrayList;
import java.util.List;

public class ContactChannelJointDataSource implements ContactChannelJointRepository {

    private final CanvyDatabaseRoom db;

    public ContactChannelJointDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public List<ContactChannelJoint> getAll() {
        List<ContactChannelJoint> joints = new ArrayList<>();
        for (ContactChannelJointRoom jointRoom : dao().getAll()) {
            joints.add(map(jointRoom));
        }
        return joints;
    }

    @Override
    public ContactChannelJoint loadById(long id) {
        ContactChannelJointRoom jointRoom = dao().loadById(id);
        return map(jointRoom);
    }

    @Override
    public List<ContactChannelJoint> findByContactId(long contactId) {
        List<ContactChannelJointRoom> jointRooms = dao().findByContactId(contactId);
        return map(jointRooms);
    }

    @Override
    public long insert(ContactChannelJoint entity) {
        return dao().insert(map(entity));
    }

    @Override
    public List<Long> insertAll(List<ContactChannelJoint> entities) {
        // Named mapToRoom because another map overload taking a List would have the same erasure
        // as map(List<ContactChannelJointRoom>) and would not compile.
        return dao().insertAll(mapToRoom(entities));
    }

    @Override
    public void update(ContactChannelJoint entity) {
        dao().update(map(entity));
    }

    @Override
    public void delete(ContactChannelJoint entity) {
        dao().delete(map(entity));
    }

    @Override
    public void deleteByContactId(long contactId) {
        dao().deleteByContactId(contactId);
    }

    /**
     * Protected and outside the repository contract; it hands the list straight to the DAO, so the
     * caller controls its size.
     */
    protected void deleteAllByContactIds(List<Long> contactIds) {
        dao().deleteAllByContactIds(contactIds);
    }

    @Override
    public void deleteAllByContacts(List<Contact> contacts) {
        // The batch size caps how many parameters each statement binds; with 250 contacts this
        // runs batches of 100, 100 and 50.
        final int SQLITE_PARAM_COUNT = 100;
        List<Long> contactIds = new ArrayList<>();
        for (Contact contact : contacts) {
            contactIds.add(contact.getId());

            // Fire execution if length reach SQLite param count
            if (contactIds.size() >= SQLITE_PARAM_COUNT) {
                deleteAllByContactIds(contactIds);
                // Clearing after the call lets the same list collect the next batch; the DAO call
                // has already returned by this point.
                contactIds.clear();
            }
        }
        // Fire the rest if not empty
        if (!contactIds.isEmpty()) deleteAllByContactIds(contactIds);
    }

    private ContactChannelJointDaoRoom dao() {
        return db.contactChannelJointDaoRoom();
    }

    /**
     * Copies id, contact id and channel id as they are; an id of 0 lets insert assign a new key.
     */
    private ContactChannelJointRoom map(ContactChannelJoint entity) {
        return new ContactChannelJointRoom(entity.getId(), entity.getContactId(), entity.getChannelId());
    }

    /**
     * Returns null for a null row, so loadById returns null when the DAO finds no match.
     */
    private ContactChannelJoint map(ContactChannelJointRoom entity) {
        if (entity == null) return null;
        return new ContactChannelJoint(entity.getId(), entity.getContactId(), entity.getChannelId());
    }

    private List<ContactChannelJointRoom> mapToRoom(List<ContactChannelJoint> entities) {
        List<ContactChannelJointRoom> joints = new ArrayList<>();
        for (ContactChannelJoint joint : entities) {
            joints.add(map(joint));
        }
        return joints;
    }

    /**
     * Builds a new list; findByContactId with no matches returns an empty one.
     */
    private List<ContactChannelJoint> map(List<ContactChannelJointRoom> entities) {
        List<ContactChannelJoint> joints = new ArrayList<>();
        for (ContactChannelJointRoom joint : entities) {
            joints.add(map(joint));
        }
        return joints;
    }
}
