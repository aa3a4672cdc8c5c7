/*
 * Stores contacts in the database behind the ContactRepository interface, converting between
 * Contact and ContactRoom on every read and write. Each method gets the DAO from the database
 * object and maps rows one at a time through the private map overloads. A map keyed by contact
 * entity id serves findByContactEntityId, and the insert, update and delete methods write into
 * that map as well as into the table, so later lookups of those ids skip the query. refreshCache
 * fills the map from a full table read, and nothing in the class ever clears it.
 */
package com.allelor.data.algorithm.contact;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.algorithm.Contact;
import com.allelor.usecase.contact.ContactRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDataSource implements ContactRepository {

    /**
     * Source of the contact DAO; dao() asks it again on every call rather than holding one DAO.
     */
    private final CanvyDatabaseRoom db;

    /**
     * Cache for findByContactEntityId keyed by contact entity id. A key can map to null, either
     * after a delete or after a lookup that found no row.
     */
    private final Map<Long, Contact> contactByEntityCache = new HashMap<>();

    public ContactDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void refreshCache() {
        // Entries are added or overwritten from the current table contents; keys already in the
        // map but no longer in the table keep their old values.
        List<Contact> all = getAll();
        for (Contact contact : all) {
            contactByEntityCache.put(contact.getContactEntityId(), contact);
        }
    }

    @Override
    public List<Contact> getAll() {
        List<Contact> result = new ArrayList<>();
        List<ContactRoom> rooms = dao().getAll();
        for (ContactRoom room : rooms) {
            result.add(map(room));
        }
        return result;
    }

    @Override
    public List<Long> getAllContactEntitiesIds() {
        return dao().getAllContactEntitiesIds();
    }

    @Override
    public List<Contact> getPaged(int page, int rowsOnPage) {
        // Pages count from 1, so with 20 rows per page, page 1 reads from offset 0 and page 3
        // reads from offset (3 - 1) * 20 = 40.
        int offset = (page - 1) * rowsOnPage;
        List<Contact> result = new ArrayList<>();
        List<ContactRoom> rooms = dao().getPaged(offset, rowsOnPage);
        for (ContactRoom room : rooms) {
            result.add(map(room));
        }
        return result;
    }

    @Override
    public int getTotal() {
        return dao().getTotal();
    }

    @Override
    public Contact loadById(long id) {
        // The null-tolerant map returns null when the DAO finds no row for this id.
        return map(dao().loadById(id));
    }

    @Override
    public List<Contact> loadByIds(List<Long> ids) {
        List<Contact> result = new ArrayList<>();
        List<ContactRoom> rooms = dao().loadByIds(ids);
        for (ContactRoom room : rooms) {
            result.add(map(room));
        }
        return result;
    }

    @Override
    public Contact findByContactEntityId(long contactEntityId) {
        // Map.get returns null both for a missing key and for a key stored as null, so either case
        // falls through to the database query.
        Contact contact = contactByEntityCache.get(contactEntityId);
        if (contact == null) {
            // If no row matches, map yields null and null is cached, so the next call with this id
            // runs the query again.
            contact = map(dao().findByContactEntityId(contactEntityId));
            contactByEntityCache.put(contactEntityId, contact);
        }
        return contact;
    }

    @Override
    public List<Contact> findAllByContactEntityId(List<Long> contactEntityIds) {
        List<Contact> result = new ArrayList<>();
        // Each id goes through the cached lookup. Ids with no stored contact are dropped, so the
        // result can be shorter than the input and does not line up with it by index.
        for (Long contactEntityId : contactEntityIds) {
            Contact contact = findByContactEntityId(contactEntityId);
            if (contact != null) {
                result.add(contact);
            }
        }
        return result;
    }

    @Override
    public long insert(Contact contact) {
        long id = dao().insert(map(contact));
        // Only a positive returned id is cached. The cached copy carries that id in place of
        // whatever id the argument held, and every other field is copied from the argument.
        if (id > 0) {
            contactByEntityCache.put(contact.getContactEntityId(), new Contact(id, contact.getName(), contact.getPhoto(),
                    contact.getUpdateDate(), contact.getCreateDate(), contact.getLookupId(), contact.getDeviceContactId(),
                    contact.getContactEntityId(), contact.getSource()));
        }
        return id;
    }

    @Override
    public List<Long> insertAll(List<Contact> contacts) {
        List<Long> ids = dao().insertAll(map(contacts));
        // The returned ids are read by position, so ids.get(i) is taken to belong to
        // contacts.get(i).
        for (int i = 0; i < contacts.size(); i++) {
            if (ids.get(i) > 0) {
                Contact contact = contacts.get(i);
                contactByEntityCache.put(contact.getContactEntityId(), new Contact(ids.get(i), contact.getName(),
                        contact.getPhoto(), contact.getUpdateDate(), contact.getCreateDate(), contact.getLookupId(),
                        contact.getDeviceContactId(), contact.getContactEntityId(), contact.getSource()));
            }
        }
        return ids;
    }

    @Override
    public void update(Contact contact) {
        // The cache takes the caller's object itself, not a copy, and is updated before the
        // database write.
        contactByEntityCache.put(contact.getContactEntityId(), contact);
        dao().update(map(contact));
    }

    @Override
    public void updateAll(List<Contact> contacts) {
        dao().updateAll(map(contacts));
        for (Contact contact : contacts) {
            contactByEntityCache.put(contact.getContactEntityId(), contact);
        }
    }

    @Override
    public void delete(Contact contact) {
        // A null value is stored rather than the key being removed; findByContactEntityId treats
        // both the same way and queries again.
        contactByEntityCache.put(contact.getContactEntityId(), null);
        dao().delete(map(contact));
    }

    @Override
    public void deleteAll(List<Contact> contacts) {
        dao().deleteAll(map(contacts));
        for (Contact contact : contacts) {
            contactByEntityCache.put(contact.getContactEntityId(), null);
        }
    }

    private ContactDaoRoom dao() {
        return db.contactDaoRoom();
    }

    /**
     * A null Contact maps to a null row, which lets single-row and list mappings pass nulls
     * through.
     */
    private ContactRoom map(Contact contact) {
        if (contact == null) return null;
        return new ContactRoom(contact.getId(), contact.getName(), contact.getPhoto(), contact.getUpdateDate(),
                contact.getCreateDate(), contact.getLookupId(), contact.getDeviceContactId(),
                contact.getContactEntityId(), contact.getSource());
    }

    private List<ContactRoom> map(List<Contact> contacts) {
        List<ContactRoom> result = new ArrayList<>();
        for (Contact contact : contacts) {
            result.add(map(contact));
        }
        return result;
    }

    /**
     * Null-tolerant for the same reason: DAO lookups that find nothing come back as null and stay
     * null.
     */
    private Contact map(ContactRoom room) {
        if (room == null) return null;
        return new Contact(room.getId(), room.getName(), room.getPhoto(), room.getUpdateDate(),
                room.getCreateDate(), room.getLookupId(), room.getDeviceContactId(),
                room.getContactEntityId(), room.getSource());
    }

    private List<Contact> mapFromRoom(List<ContactRoom> rooms) {
        List<Contact> result = new ArrayList<>();
        for (ContactRoom room : rooms) {
            result.add(map(room));
        }
        return result;
    }
}
