/*
 * Keeps domain ContactScore objects backed by the recent_contact_score Room table, converting
 * between them and RecentContactScoreRoom rows in each direction. A HashMap keyed by contact id
 * sits in front of findByContactId: a miss reads the table and stores the result. insert and
 * insertAll add entries carrying the generated row id, updateAll empties the map, and delete
 * writes a null entry. refreshCache copies every current row into the map but leaves entries for
 * contact ids no longer in the table.
 */
package com.allelor.data.algorithm.contact;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.algorithm.ContactScore;
import com.allelor.usecase.algorithm.ContactScoreRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentContactScoreDataSource implements ContactScoreRepository {

    private final CanvyDatabaseRoom db;
    /**
     * Keyed by contact id, not by row id; a null value behaves like an absent key because get
     * returns null for both.
     */
    private final Map<Long, ContactScore> contactScoreCache = new HashMap<>();

    public RecentContactScoreDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void refreshCache() {
        for (ContactScore cs : getAll()) {
            contactScoreCache.put(cs.getContactId(), cs);
        }
    }

    @Override
    public List<ContactScore> getAll() {
        List<ContactScore> c = new ArrayList<>();
        for (RecentContactScoreRoom cs : dao().getAll()) {
            c.add(map(cs));
        }
        return c;
    }

    @Override
    public List<ContactScore> getPaged(int pageNr, int pageSize) {
        // With pageNr 3 and pageSize 20 the DAO receives offset 40 and limit 20, so the third
        // block of twenty rows in the DAO's order.
        List<ContactScore> list = new ArrayList<>();
        // pageNr is 1-based
        for (RecentContactScoreRoom cs : dao().getPaged((pageNr - 1) * pageSize, pageSize)) {
            list.add(map(cs));
        }
        return list;
    }

    @Override
    public ContactScore loadById(long id) {
        // Reads the table directly by row id without touching the cache; a missing row comes back
        // as null through map.
        return map(dao().loadById(id));
    }

    @Override
    public ContactScore findByContactId(long contactId) {
        ContactScore contactScore = contactScoreCache.get(contactId);
        // A null result is stored too, but since get cannot tell it from an absent key, the next
        // lookup for that contact queries the table again.
        if (contactScore == null) {
            contactScore = map(dao().findByContactId(contactId));
            contactScoreCache.put(contactId, contactScore);
        }
        return contactScore;
    }

    @Override
    public long insert(ContactScore contactScore) {
        long id = dao().insert(map(contactScore));
        // Only a positive id is taken as a stored row; the cached copy carries that generated id,
        // while the caller's object keeps whatever id it was given.
        if (id > 0) {
            contactScoreCache.put(contactScore.getContactId(), new ContactScore(id, contactScore.getScore(), contactScore.getContactId()));
        }
        return id;
    }

    @Override
    public List<Long> insertAll(List<ContactScore> contactScores) {
        List<Long> ids = dao().insertAll(map(contactScores));
        for (int i = 0; i < contactScores.size(); i++) {
            // The returned ids line up by position with the input list, so index i pairs each id
            // with its score.
            if (ids.get(i) > 0) {
                ContactScore cs = contactScores.get(i);
                contactScoreCache.put(cs.getContactId(),
                        new ContactScore(ids.get(i), cs.getScore(), contactScores.get(i).getContactId()));
            }
        }
        return ids;
    }

    @Override
    public void updateAll(List<ContactScore> contactScores) {
        dao().updateAll(map(contactScores));
        // The update skips scores with no stored row and can move a row to another contact, so
        // the cache is dropped and later lookups read the table.
        contactScoreCache.clear();
    }

    @Override
    public void delete(ContactScore contactScore) {
        // A null entry rather than remove has the same effect on findByContactId: the next lookup
        // reads the table.
        contactScoreCache.put(contactScore.getContactId(), null);
        dao().delete(map(contactScore));
    }

    private RecentContactScoreDaoRoom dao() {
        return db.recentContactScoreDaoRoom();
    }

    private RecentContactScoreRoom map(ContactScore c) {
        // Lets a null score pass through as a null row instead of failing on the getters.
        if (c == null) {
            return null;
        }
        return new RecentContactScoreRoom(c.getId(), c.getScore(), c.getContactId());
    }

    private List<RecentContactScoreRoom> map(List<ContactScore> c) {
        List<RecentContactScoreRoom> recentContactScores = new ArrayList<>();
        for (ContactScore contactScore : c) {
            recentContactScores.add(map(contactScore));
        }
        return recentContactScores;
    }

    private ContactScore map(RecentContactScoreRoom c) {
        return c == null ? null : new ContactScore(c.getId(), c.getScore(), c.getContactId());
    }
}
