/*
 * Serves popular contact scores to the algorithm layer by turning rows of the
 * popular_contact_score table into ContactScore objects and back. Every call reaches the table
 * through dao(), which is fetched from the database object each time. A map keyed by contact id
 * remembers scores already read or written. findByContactId reads the map first and falls back to
 * the table. Inserts add the stored row id to the map, updateAll empties it, delete leaves a null
 * entry that the next lookup treats as a miss, and refreshCache fills the map from every stored
 * row.
 */
package com.allelor.data.algorithm.contact;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.algorithm.ContactScore;
import com.allelor.usecase.algorithm.ContactScoreRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopularContactScoreDataSource implements ContactScoreRepository {
    private final CanvyDatabaseRoom db;

    /**
     * Keyed by contact id, not by row id. A null value counts as absent, so findByContactId
     * reloads that contact from the table.
     */
    private final Map<Long, ContactScore> contactScoreCache = new HashMap<>();

    public PopularContactScoreDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void refreshCache() {
        // Adds or overwrites entries but removes none, so a contact whose row is gone from the
        // table keeps any entry it already had.
        List<ContactScore> scores = getAll();
        for (ContactScore score : scores) {
            this.contactScoreCache.put(score.getContactId(), score);
        }
    }

    @Override
    public List<ContactScore> getAll() {
        List<ContactScore> contactScores = new ArrayList<>();
        List<PopularContactScoreRoom> models = dao().getAll();

        for (PopularContactScoreRoom model : models) {
            contactScores.add(map(model));
        }

        return contactScores;
    }

    @Override
    public List<ContactScore> getPaged(int page, int pageSize) {
        List<ContactScore> contactScores = new ArrayList<>();
        // Pages are numbered from 1. For example, page 3 with pageSize 20 gives offset 40, which
        // is rows 41 to 60 by descending score.
        List<PopularContactScoreRoom> models = dao().getPaged((page - 1) * pageSize, pageSize);

        for (PopularContactScoreRoom model : models) {
            contactScores.add(map(model));
        }

        return contactScores;
    }

    @Override
    public ContactScore loadById(final long id) {
        // Goes straight to the table and skips the cache. A missing row maps to null.
        return map(dao().loadById(id));
    }

    @Override
    public ContactScore findByContactId(long contactId) {
        // A miss covers both a key that was never stored and the null left behind by delete.
        ContactScore contactScore = this.contactScoreCache.get(contactId);
        if (contactScore == null) {
            // When no row exists, map returns null and that null is stored, so the next call
            // queries the table again.
            contactScore = map(dao().findByContactId(contactId));
            this.contactScoreCache.put(contactId, contactScore);
        }

        return contactScore;
    }

    @Override
    public long insert(final ContactScore contactScore) {
        long id = dao().insert(map(contactScore));
        if (id > 0) {
            // The cache gets a new object carrying the returned row id, because the passed object
            // still holds whatever id it came in with.
            this.contactScoreCache.put(contactScore.getContactId(), new ContactScore(id, contactScore.getScore(), contactScore.getContactId()));
        }
        return id;
    }

    @Override
    public List<Long> insertAll(final List<ContactScore> contactScores) {
        List<Long> ids = dao().insertAll(map(contactScores));
        // Pairs each returned id with the input at the same index. Only positive ids update the
        // cache.
        for (int i = 0; i < contactScores.size(); i++) {
            if (ids.get(i) > 0) {
                ContactScore contactScore = contactScores.get(i);

                this.contactScoreCache.put(contactScore.getContactId(), new ContactScore(ids.get(i), contactScore.getScore(), contactScores.get(i).getContactId()));
            }
        }
        return ids;
    }

    @Override
    public void updateAll(final List<ContactScore> contactScores) {
        dao().updateAll(map(contactScores));
        // The update skips scores with no stored row and can move a row to another contact, so
        // the cache is dropped and later lookups read the table.
        this.contactScoreCache.clear();
    }

    @Override
    public void delete(final ContactScore contactScore) {
        // Storing null rather than removing the key still makes the next findByContactId query the
        // table.
        this.contactScoreCache.put(contactScore.getContactId(), null);
        dao().delete(map(contactScore));
    }

    private PopularContactScoreDaoRoom dao() {
        return db.popularContactScoreDaoRoom();
    }

    private PopularContactScoreRoom map(ContactScore contactScore) {
        // Null passes through as null, so callers mapping an optional value need no check of their
        // own.
        if (contactScore == null) {
            return null;
        }

        return new PopularContactScoreRoom(contactScore.getId(), contactScore.getScore(), contactScore.getContactId());
    }

    private List<PopularContactScoreRoom> map(List<ContactScore> contactScores) {
        List<PopularContactScoreRoom> newContactScores = new ArrayList<>();
        for (ContactScore contactScore : contactScores) {
            newContactScores.add(map(contactScore));
        }
        return newContactScores;
    }

    private ContactScore map(PopularContactScoreRoom popularContactScore) {
        // Lets loadById and findByContactId return null when the dao finds no row.
        if (popularContactScore == null) {
            return null;
        }

        return new ContactScore(popularContactScore.getId(), popularContactScore.getScore(), popularContactScore.getContactId());
    }

}
