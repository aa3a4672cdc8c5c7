/*
 * Adapts the score DAO to the ContactScoreRepository interface, converting between ContactScore
 * and the Room entity. It keeps an in-memory map from contact id to score that sits in front of
 * findByContactId. Writes go to the database first and then bring the map into line: inserts cache
 * the returned id, updates drop the old entry and reload the row, and deletes store null.
 * refreshCache fills the map from a full read; the map is a plain HashMap with no locking.
 */
package com.allelor.data.algorithm.contact;

import android.support.annotation.WorkerThread;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.algorithm.ContactScore;
import com.allelor.usecase.algorithm.ContactScoreRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Room implementation of {@link ContactScoreRepository}.
 */
public class AdaptiveContactScoreDataSource implements ContactScoreRepository {

    private final CanvyDatabaseRoom db;
    /**
     * Keyed by contact id. A null value means nothing is known, and findByContactId goes to the
     * database for that key.
     */
    private final Map<Long, ContactScore> contactScoreCache = new HashMap<>();

    public AdaptiveContactScoreDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void refreshCache() {
        // Only adds or overwrites entries; contacts no longer in the table keep their cached
        // values.
        List<ContactScore> allContactScore = getAll();
        for (ContactScore contactScore : allContactScore) {
            contactScoreCache.put(contactScore.getContactId(), contactScore);
        }
    }

    @WorkerThread
    @Override
    public List<ContactScore> getAll() {
        List<AdaptiveContactScoreRoom> dbContactList = dao().getAll();
        List<ContactScore> contactScoreList = new ArrayList<>();
        for (AdaptiveContactScoreRoom contactScore : dbContactList) {
            contactScoreList.add(map(contactScore));
        }
        return contactScoreList;
    }

    @Override
    public List<ContactScore> getPaged(int page, int pageSize) {
        // page is 1-based: page 3 with pageSize 20 gives offset (3 - 1) * 20 = 40, so rows 41 to
        // 60 come back.
        List<AdaptiveContactScoreRoom> dbContactList = dao().getPaged((page - 1) * pageSize, pageSize);
        List<ContactScore> contactScoreList = new ArrayList<>();
        for (AdaptiveContactScoreRoom contactScore : dbContactList) {
            contactScoreList.add(map(contactScore));
        }
        return contactScoreList;
    }

    @Override
    public ContactScore loadById(long id) {
        return map(dao().loadById(id));
    }

    @WorkerThread
    @Override
    public ContactScore findByContactId(long contactId) {
        ContactScore contactScore = contactScoreCache.get(contactId);
        if (contactScore == null) {
            // A missing row maps to null and is cached as null, so the next call for that contact
            // queries again.
            contactScore =  map(dao().findByContactId(contactId));
            contactScoreCache.put(contactId, contactScore);
        }
        return contactScore;
    }

    @WorkerThread
    @Override
    public long insert(ContactScore contactScore) {
        long id = dao().insert(map(contactScore));
        // Only a positive id is cached, paired with the caller's score and contact id.
        if (id > 0) {
            contactScoreCache.put(contactScore.getContactId(), new ContactScore(id, contactScore.getScore(), contactScore.getContactId()));
        }
        return id;
    }

    @WorkerThread
    @Override
    public List<Long> insertAll(List<ContactScore> contactScoreList) {
        List<Long> ids = dao().insertAll(map(contactScoreList));
        for (int i = 0; i < contactScoreList.size(); i++) {
            // ids is read by the same index as the input list, so each id is matched with the
            // entity it was generated for.
            if (ids.get(i) > 0) {
                ContactScore contactScore = contactScoreList.get(i);
                contactScoreCache.put(contactScore.getContactId(), new ContactScore(ids.get(i), contactScore.getScore(), contactScoreList.get(i).getContactId()));
            }
        }
        return ids;
    }

    @WorkerThread
    @Override
    public void updateAll(List<ContactScore> contactScoreList) {
        dao().updateAll(map(contactScoreList));
        for (int i = 0; i < contactScoreList.size(); i++) {
            ContactScore contactScore = contactScoreList.get(i);
            // Drops every cached entry with this id, whatever contact id it is stored under, since
            // the update may have moved the score to another contact.
            Iterator<ContactScore> cached = contactScoreCache.values().iterator();
            while (cached.hasNext()) {
                ContactScore old = cached.next();
                if (old != null && old.getId() == contactScore.getId()) {
                    cached.remove();
                }
            }
            // Reloads the row so the cache holds what the database stored; a row that no longer
            // exists leaves no entry.
            ContactScore stored = map(dao().loadById(contactScore.getId()));
            if (stored != null) {
                contactScoreCache.put(stored.getContactId(), stored);
            }
        }
    }

    @WorkerThread
    @Override
    public void delete(ContactScore contactScore) {
        // Storing null rather than removing the key has the same effect on findByContactId, which
        // reloads whenever it finds null.
        contactScoreCache.put(contactScore.getContactId(), null);
        dao().delete(map(contactScore));
    }

    private AdaptiveContactScoreDaoRoom dao() {
        return db.adaptiveContactScoreDaoRoom();
    }

    private AdaptiveContactScoreRoom map(ContactScore contactScore) {
        if (contactScore == null) {
            return  null;
        }
        return new AdaptiveContactScoreRoom(contactScore.getId(), contactScore.getScore(), contactScore.getContactId());
    }

    private List<AdaptiveContactScoreRoom> map(List<ContactScore> contactScores) {
        List<AdaptiveContactScoreRoom> contacts = new ArrayList<>();
        for (ContactScore contactScore : contactScores) {
            contacts.add(map(contactScore));
        }
        return contacts;
    }

    private ContactScore map(AdaptiveContactScoreRoom contactScoreRoom) {
        if (contactScoreRoom == null) {
            return  null;
        }
        return new ContactScore(contactScoreRoom.getId(), contactScoreRoom.getScore(), contactScoreRoom.getContactId());
    }
}
