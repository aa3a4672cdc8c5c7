/*
 * Persists invite notification rows in the invite_general_notifications SQLite table through
 * Room's RoomDatabase. The constructor builds an insert adapter, a delete-by-id adapter, an update
 * adapter and a shared delete-all statement, and each one binds an entity's fields to positional
 * parameters. The write methods wrap those in a transaction. The read methods bind their
 * arguments, walk a cursor and rebuild entities through the six-argument constructor. Column order
 * in the insert and update SQL matches bind indices 1 to 6, so a column change must be made in the
 * SQL text, the bind methods and the cursor readers together.
 */
package com.allelor.data.notifications;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Every write method follows one pattern: beginTransaction, run the statement,
 * setTransactionSuccessful, then endTransaction in finally. An exception skips the success mark,
 * so endTransaction rolls the work back instead of committing it.
 */
public class InviteGeneralNotificationDaoRoom_Impl implements InviteGeneralNotificationDaoRoom {

    /**
     * The database that every adapter and query runs against; it also owns the transaction that
     * each write method opens.
     */
    private final RoomDatabase __db;
    /**
     * Its statement uses OR IGNORE, so a row whose id already exists is skipped rather than
     * replaced.
     */
    private final EntityInsertionAdapter __insertionAdapterOfInviteGeneralNotificationRoom;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInviteGeneralNotificationRoom;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfInviteGeneralNotificationRoom;
    /**
     * A cached DELETE with no WHERE clause, borrowed with acquire and handed back with release so
     * repeat calls reuse one compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public InviteGeneralNotificationDaoRoom_Impl(final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfInviteGeneralNotificationRoom = new EntityInsertionAdapter<InviteGeneralNotificationRoom>(database) {
            @Override
            public String createQuery() {
                // With OR IGNORE a duplicate primary key leaves the stored row untouched; callers
                // that want to overwrite it must call update instead.
                return "INSERT OR IGNORE INTO `invite_general_notifications`(`id`,`remote_relation_id`,`code`,`counter_in`,`counter_out`,`counter_new`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final InviteGeneralNotificationRoom value) {
                // A null id is bound as SQL NULL rather than throwing, and code at index 3 gets
                // the same treatment; the four long fields are primitives, so they bind a number
                // on every call.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getRelationId());
                if (value.getCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCode());
                }
                stmt.bindLong(4, value.getCounterIn());
                stmt.bindLong(5, value.getCounterOut());
                stmt.bindLong(6, value.getCounterNew());
            }
        };
        this.__deletionAdapterOfInviteGeneralNotificationRoom = new EntityDeletionOrUpdateAdapter<InviteGeneralNotificationRoom>(database) {
            @Override
            public String createQuery() {
                // Only the primary key is bound, so the entity's other fields play no part; an id
                // with no matching row deletes nothing.
                return "DELETE FROM `invite_general_notifications` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final InviteGeneralNotificationRoom value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfInviteGeneralNotificationRoom = new EntityDeletionOrUpdateAdapter<InviteGeneralNotificationRoom>(database) {
            @Override
            public String createQuery() {
                // The SET list rewrites all six columns, including id, and the WHERE clause
                // matches on id. Since index 7 is bound from the same getId as index 1, the key
                // stays the same, and an entity whose id is not stored updates no rows. OR ABORT
                // turns a constraint failure into an exception.
                return "UPDATE OR ABORT `invite_general_notifications` SET `id` = ?,`remote_relation_id` = ?,`code` = ?,`counter_in` = ?,`counter_out` = ?,`counter_new` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final InviteGeneralNotificationRoom value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getRelationId());
                if (value.getCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCode());
                }
                stmt.bindLong(4, value.getCounterIn());
                stmt.bindLong(5, value.getCounterOut());
                stmt.bindLong(6, value.getCounterNew());
                // Index 7 feeds the WHERE clause; it must mirror index 1, or the update would
                // rewrite a different row from the one it matched.
                if (value.getId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row of the table is removed.
                final String _query = "DELETE FROM invite_general_notifications";
                return _query;
            }
        };
    }

    @Override
    public long insert(final InviteGeneralNotificationRoom invitation) {
        __db.beginTransaction();
        try {
            // Returns the new row id; when OR IGNORE skips a duplicate, SQLite reports no insert
            // and the result is -1.
            long _result = __insertionAdapterOfInviteGeneralNotificationRoom.insertAndReturnId(invitation);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(final List<InviteGeneralNotificationRoom> invitations) {
        __db.beginTransaction();
        try {
            // The returned list has one entry per element, in input order, with -1 for each
            // element ignored as a duplicate. Because all the inserts share one transaction, an
            // exception part way through leaves none of them stored.
            List<Long> _result = __insertionAdapterOfInviteGeneralNotificationRoom.insertAndReturnIdsList(invitations);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final InviteGeneralNotificationRoom invitation) {
        __db.beginTransaction();
        try {
            // handle binds the entity's id and runs the delete once.
            __deletionAdapterOfInviteGeneralNotificationRoom.handle(invitation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<InviteGeneralNotificationRoom> invitation) {
        __db.beginTransaction();
        try {
            // handleMultiple runs the same compiled statement once for each element, and the
            // shared transaction makes the batch all or nothing.
            __deletionAdapterOfInviteGeneralNotificationRoom.handleMultiple(invitation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final InviteGeneralNotificationRoom invitation) {
        __db.beginTransaction();
        try {
            // If the statement throws, for example on an OR ABORT constraint failure,
            // setTransactionSuccessful is skipped and the row stays as it was.
            __updateAdapterOfInviteGeneralNotificationRoom.handle(invitation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<InviteGeneralNotificationRoom> invitations) {
        __db.beginTransaction();
        try {
            // Each element is updated by its own id inside one transaction, so a failure on any
            // element rolls back the earlier ones too.
            __updateAdapterOfInviteGeneralNotificationRoom.handleMultiple(invitations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction opens and is released only after
        // endTransaction in finally, so it returns to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<InviteGeneralNotificationRoom> getAll() {
        final String _sql = "SELECT * FROM invite_general_notifications";
        // The query takes zero bind arguments. The query object comes from Room's pool and must be
        // released, which the finally block does after closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once, before the loop, instead of for each row.
            // getColumnIndexOrThrow fails at once if the result lacks a column the entity needs.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("remote_relation_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfCounterIn = _cursor.getColumnIndexOrThrow("counter_in");
            final int _cursorIndexOfCounterOut = _cursor.getColumnIndexOrThrow("counter_out");
            final int _cursorIndexOfCounterNew = _cursor.getColumnIndexOrThrow("counter_new");
            // getCount presizes the list to the number of matched rows, and an empty table gives
            // an empty list, not null.
            final List<InviteGeneralNotificationRoom> _result = new ArrayList<InviteGeneralNotificationRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final InviteGeneralNotificationRoom _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpRelationId;
                _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final long _tmpCounterIn;
                _tmpCounterIn = _cursor.getLong(_cursorIndexOfCounterIn);
                final long _tmpCounterOut;
                _tmpCounterOut = _cursor.getLong(_cursorIndexOfCounterOut);
                final long _tmpCounterNew;
                _tmpCounterNew = _cursor.getLong(_cursorIndexOfCounterNew);
                _item = new InviteGeneralNotificationRoom(_tmpId,_tmpRelationId,_tmpCode,_tmpCounterIn,_tmpCounterOut,_tmpCounterNew);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released in finally, so both resources are
            // returned even when building an entity throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public InviteGeneralNotificationRoom loadById(final String id) {
        final String _sql = "SELECT * FROM invite_general_notifications WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and `id = NULL` is never true in SQL, so no row is found and the
        // method returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("remote_relation_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfCounterIn = _cursor.getColumnIndexOrThrow("counter_in");
            final int _cursorIndexOfCounterOut = _cursor.getColumnIndexOrThrow("counter_out");
            final int _cursorIndexOfCounterNew = _cursor.getColumnIndexOrThrow("counter_new");
            final InviteGeneralNotificationRoom _result;
            // moveToFirst reads only the first match. Since id is the primary key there is at most
            // one, and an absent id yields null rather than an exception.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpRelationId;
                _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final long _tmpCounterIn;
                _tmpCounterIn = _cursor.getLong(_cursorIndexOfCounterIn);
                final long _tmpCounterOut;
                _tmpCounterOut = _cursor.getLong(_cursorIndexOfCounterOut);
                final long _tmpCounterNew;
                _tmpCounterNew = _cursor.getLong(_cursorIndexOfCounterNew);
                _result = new InviteGeneralNotificationRoom(_tmpId,_tmpRelationId,_tmpCode,_tmpCounterIn,_tmpCounterOut,_tmpCounterNew);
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
    public List<InviteGeneralNotificationRoom> loadByIds(final List<Long> ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list is sized to the input. For three ids the SQL ends "IN (?,?,?)", _argCount is
        // 3, and the loop binds the values to indices 1, 2 and 3.
        _stringBuilder.append("SELECT * FROM invite_general_notifications WHERE id IN (");
        // ids must not be null, because size is called on it directly.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null element binds NULL, which matches no row; the other elements still match as
            // usual.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            // The index advances for every element, null ones included, which keeps each value
            // aligned with its own placeholder.
            _argIndex ++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("remote_relation_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfCounterIn = _cursor.getColumnIndexOrThrow("counter_in");
            final int _cursorIndexOfCounterOut = _cursor.getColumnIndexOrThrow("counter_out");
            final int _cursorIndexOfCounterNew = _cursor.getColumnIndexOrThrow("counter_new");
            final List<InviteGeneralNotificationRoom> _result = new ArrayList<InviteGeneralNotificationRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final InviteGeneralNotificationRoom _item_1;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpRelationId;
                _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final long _tmpCounterIn;
                _tmpCounterIn = _cursor.getLong(_cursorIndexOfCounterIn);
                final long _tmpCounterOut;
                _tmpCounterOut = _cursor.getLong(_cursorIndexOfCounterOut);
                final long _tmpCounterNew;
                _tmpCounterNew = _cursor.getLong(_cursorIndexOfCounterNew);
                _item_1 = new InviteGeneralNotificationRoom(_tmpId,_tmpRelationId,_tmpCode,_tmpCounterIn,_tmpCounterOut,_tmpCounterNew);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<InviteGeneralNotificationRoom> loadByRelationId(final long jointId) {
        final String _sql = "SELECT * FROM invite_general_notifications WHERE remote_relation_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // jointId is a primitive long, so no null branch is needed; a value with no rows gives an
        // empty list.
        _statement.bindLong(_argIndex, jointId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("remote_relation_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfCounterIn = _cursor.getColumnIndexOrThrow("counter_in");
            final int _cursorIndexOfCounterOut = _cursor.getColumnIndexOrThrow("counter_out");
            final int _cursorIndexOfCounterNew = _cursor.getColumnIndexOrThrow("counter_new");
            final List<InviteGeneralNotificationRoom> _result = new ArrayList<InviteGeneralNotificationRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final InviteGeneralNotificationRoom _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpRelationId;
                _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final long _tmpCounterIn;
                _tmpCounterIn = _cursor.getLong(_cursorIndexOfCounterIn);
                final long _tmpCounterOut;
                _tmpCounterOut = _cursor.getLong(_cursorIndexOfCounterOut);
                final long _tmpCounterNew;
                _tmpCounterNew = _cursor.getLong(_cursorIndexOfCounterNew);
                _item = new InviteGeneralNotificationRoom(_tmpId,_tmpRelationId,_tmpCode,_tmpCounterIn,_tmpCounterOut,_tmpCounterNew);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<InviteGeneralNotificationRoom> loadByCode(final String code) {
        final String _sql = "SELECT * FROM invite_general_notifications WHERE code = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null code binds NULL, and `code = NULL` matches nothing, so the result is empty even
        // when some stored rows have a NULL code.
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("remote_relation_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfCounterIn = _cursor.getColumnIndexOrThrow("counter_in");
            final int _cursorIndexOfCounterOut = _cursor.getColumnIndexOrThrow("counter_out");
            final int _cursorIndexOfCounterNew = _cursor.getColumnIndexOrThrow("counter_new");
            final List<InviteGeneralNotificationRoom> _result = new ArrayList<InviteGeneralNotificationRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final InviteGeneralNotificationRoom _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpRelationId;
                _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final long _tmpCounterIn;
                _tmpCounterIn = _cursor.getLong(_cursorIndexOfCounterIn);
                final long _tmpCounterOut;
                _tmpCounterOut = _cursor.getLong(_cursorIndexOfCounterOut);
                final long _tmpCounterNew;
                _tmpCounterNew = _cursor.getLong(_cursorIndexOfCounterNew);
                _item = new InviteGeneralNotificationRoom(_tmpId,_tmpRelationId,_tmpCode,_tmpCounterIn,_tmpCounterOut,_tmpCounterNew);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
