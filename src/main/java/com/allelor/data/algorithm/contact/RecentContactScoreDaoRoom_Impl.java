/*
 * Carries out the recent-score DAO against SQLite. The constructor builds three statement
 * adapters, for insert, delete and update, each pairing SQL text with a method that binds a row
 * object's fields. The write methods wrap each adapter call in a transaction. The read methods
 * bind their arguments, walk a cursor over the id, score and contact_id columns, and build a
 * RecentContactScoreRoom from each row.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class RecentContactScoreDaoRoom_Impl implements RecentContactScoreDaoRoom {
    private final RoomDatabase db;

    /**
     * Each adapter pairs its SQL from createQuery with a bind method that fills that SQL's
     * parameters from one row object.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public RecentContactScoreDaoRoom_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<RecentContactScoreRoom>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next row id. For
                // example, inserting (id 0, score 2.5, contact 7) stores a fresh id and returns
                // it, while a nonzero id replaces the row with that id.
                return "INSERT OR REPLACE INTO `recent_contact_score`(`id`,`score`,`contact_id`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentContactScoreRoom value) {
                // Positions 1 to 3 follow the column order id, score, contact_id in the INSERT.
                stmt.bindLong(1, value.id);
                stmt.bindDouble(2, value.score);
                stmt.bindLong(3, value.contactId);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RecentContactScoreRoom>(database) {
            @Override
            public String createQuery() {
                // Deletes match on id only, so the score and contact_id of the passed object play
                // no part.
                return "DELETE FROM `recent_contact_score` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentContactScoreRoom value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RecentContactScoreRoom>(database) {
            @Override
            public String createQuery() {
                // The id is bound twice, once as the new value and once in WHERE, so a row keeps
                // its id. An object whose id has no row changes nothing. OR ABORT makes a
                // constraint conflict throw.
                return "UPDATE OR ABORT `recent_contact_score` SET `id` = ?,`score` = ?,`contact_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentContactScoreRoom value) {
                stmt.bindLong(1, value.id);
                stmt.bindDouble(2, value.score);
                stmt.bindLong(3, value.contactId);
                // Position 4 fills the WHERE clause with the same id as position 1.
                stmt.bindLong(4, value.id);
            }
        };
    }

    @Override
    public long insert(final RecentContactScoreRoom contactScore) {
        long _result = 0;
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        db.beginTransaction();
        try {
            _result = insertionAdapter.insertAndReturnId(contactScore);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(final List<RecentContactScoreRoom> contactScores) {
        List<Long> _result = null;
        db.beginTransaction();
        try {
            // One transaction covers the whole list, so a failure on any element also undoes the
            // earlier ones. Ids come back in list order.
            _result = insertionAdapter.insertAndReturnIdsList(contactScores);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(final RecentContactScoreRoom contactScore) {
        db.beginTransaction();
        try {
            // Removes the row whose id matches, inside its own transaction.
            deletionAdapter.handle(contactScore);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<RecentContactScoreRoom> contactScores) {
        db.beginTransaction();
        try {
            // Each element is updated by its own id, all within this one transaction.
            updateAdapter.handleMultiple(contactScores);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<RecentContactScoreRoom> getAll() {
        final String _sql = "SELECT * FROM recent_contact_score ORDER BY score DESC";
        // No bind parameters, but the statement still has to be released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
            // Column indices are looked up once by name; a missing column throws before any row is
            // read.
            final List<RecentContactScoreRoom> _result = new ArrayList<RecentContactScoreRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RecentContactScoreRoom _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final double _tmpScore;
                _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
                final long _tmpContactId;
                _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
                _item = new RecentContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RecentContactScoreRoom> getPaged(int offset, int pageSize) {
        final String _sql = "SELECT * FROM recent_contact_score ORDER BY score DESC LIMIT ?,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Offset and page size fill the two placeholders of LIMIT ?,? in that order.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 2;
        _statement.bindLong(_argIndex, pageSize);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
            final List<RecentContactScoreRoom> _result = new ArrayList<RecentContactScoreRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RecentContactScoreRoom _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final double _tmpScore;
                _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
                final long _tmpContactId;
                _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
                _item = new RecentContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RecentContactScoreRoom loadById(long id) {
        final String _sql = "SELECT * FROM recent_contact_score WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
            final RecentContactScoreRoom _result;
            // Only the first row is read; an id with no row yields null.
            if(_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final double _tmpScore;
                _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
                final long _tmpContactId;
                _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
                _result = new RecentContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RecentContactScoreRoom findByContactId(long contactId) {
        // The long is bound as the LIKE pattern. A number contains no wildcard characters, so this
        // selects rows whose contact_id reads as the same text, for example 7 matches 7 but not
        // 17.
        final String _sql = "SELECT * FROM recent_contact_score WHERE contact_id LIKE ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, contactId);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
            final RecentContactScoreRoom _result;
            // LIMIT 1 together with moveToFirst yields a single row, or null when nothing matches.
            if(_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final double _tmpScore;
                _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
                final long _tmpContactId;
                _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
                _result = new RecentContactScoreRoom(_tmpId,_tmpScore,_tmpContactId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
