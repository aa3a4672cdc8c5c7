/*
 * Implements RelationGeneralNotificationDaoRoom against a RoomDatabase for the
 * relation_general_notifications table. The constructor prepares four reusable statement holders
 * (insert, delete by id, update by id, clear the table). The write methods run these inside a
 * begin, mark-successful, end transaction, so a thrown exception rolls the write back. The read
 * methods build a RoomSQLiteQuery and map each cursor row by column name into a
 * RelationGeneralNotificationRoom through its five-argument constructor. They close the cursor and
 * release the query in a finally block.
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

@SuppressWarnings("unchecked")
public class RelationGeneralNotificationDaoRoom_Impl implements RelationGeneralNotificationDaoRoom {
    private final RoomDatabase __db;
    /**
     * Each adapter pairs one SQL string with a bind routine that copies entity getters into
     * numbered placeholders; the same adapter serves both the single and the list variants of its
     * operation.
     */
    private final EntityInsertionAdapter __insertionAdapterOfRelationGeneralNotificationRoom;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRelationGeneralNotificationRoom;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfRelationGeneralNotificationRoom;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public RelationGeneralNotificationDaoRoom_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRelationGeneralNotificationRoom = new EntityInsertionAdapter<RelationGeneralNotificationRoom>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE makes an insert whose id already exists a no-op instead of an error,
                // so the stored row keeps its old counters; callers must use update to change
                // them.
                return "INSERT OR IGNORE INTO `relation_general_notifications`(`id`,`remote_relation_id`,`counter_in`,`counter_out`,`counter_new`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RelationGeneralNotificationRoom value) {
                // Placeholder numbers follow the column list above: 1 is id, then 2 to 5 are
                // remote_relation_id, counter_in, counter_out and counter_new, matching bind calls
                // 2 to 5.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getRelationId());
                stmt.bindLong(3, value.getCounterIn());
                stmt.bindLong(4, value.getCounterOut());
                stmt.bindLong(5, value.getCounterNew());
            }
        };
        this.__deletionAdapterOfRelationGeneralNotificationRoom = new EntityDeletionOrUpdateAdapter<RelationGeneralNotificationRoom>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched only by primary key, so the other fields of the passed entity
                // do not affect which row is removed.
                return "DELETE FROM `relation_general_notifications` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RelationGeneralNotificationRoom value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfRelationGeneralNotificationRoom = new EntityDeletionOrUpdateAdapter<RelationGeneralNotificationRoom>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw; the surrounding transaction is then
                // never marked successful and is rolled back.
                return "UPDATE OR ABORT `relation_general_notifications` SET `id` = ?,`remote_relation_id` = ?,`counter_in` = ?,`counter_out` = ?,`counter_new` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RelationGeneralNotificationRoom value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getRelationId());
                stmt.bindLong(3, value.getCounterIn());
                stmt.bindLong(4, value.getCounterOut());
                stmt.bindLong(5, value.getCounterNew());
                // The WHERE clause reuses the entity's own id as parameter 6, so the row is
                // located by the same id it writes back and an entity cannot move itself to a new
                // id through this statement.
                if (value.getId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Unlike the adapters, this statement has no parameters and removes every row in
                // one execution.
                final String _query = "DELETE FROM relation_general_notifications";
                return _query;
            }
        };
    }

    @Override
    public long insert(RelationGeneralNotificationRoom relationNotificationRoom) {
        // setTransactionSuccessful is reached only if the insert returns normally; endTransaction
        // in finally then commits, otherwise it rolls back, and the same pattern guards every
        // write method here.
        __db.beginTransaction();
        try {
            // When OR IGNORE skips the row, no row id is produced and the returned value is -1
            // rather than an existing row id.
            long _result = __insertionAdapterOfRelationGeneralNotificationRoom.insertAndReturnId(relationNotificationRoom);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(
            List<RelationGeneralNotificationRoom> relationNotificationRooms) {
        __db.beginTransaction();
        try {
            // All inserts share one transaction, so either every list element is attempted or, on
            // an exception, none persist; the returned ids follow list order, with -1 for each
            // skipped duplicate.
            List<Long> _result = __insertionAdapterOfRelationGeneralNotificationRoom.insertAndReturnIdsList(relationNotificationRooms);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(RelationGeneralNotificationRoom relationNotificationRoom) {
        __db.beginTransaction();
        try {
            // A missing id simply affects zero rows and raises no error.
            __deletionAdapterOfRelationGeneralNotificationRoom.handle(relationNotificationRoom);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<RelationGeneralNotificationRoom> relationNotificationRooms) {
        __db.beginTransaction();
        try {
            // Each list element issues its own DELETE inside the single transaction.
            __deletionAdapterOfRelationGeneralNotificationRoom.handleMultiple(relationNotificationRooms);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(RelationGeneralNotificationRoom relationNotificationRoom) {
        __db.beginTransaction();
        try {
            // An entity whose id is not in the table changes nothing and is not inserted.
            __updateAdapterOfRelationGeneralNotificationRoom.handle(relationNotificationRoom);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(List<RelationGeneralNotificationRoom> relationNotificationRooms) {
        __db.beginTransaction();
        try {
            // Every element is updated inside one transaction, so an aborting constraint failure
            // on any element undoes the earlier ones too.
            __updateAdapterOfRelationGeneralNotificationRoom.handleMultiple(relationNotificationRooms);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction starts and handed back in
        // finally, after endTransaction, so it can be reused by later calls.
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
    public List<RelationGeneralNotificationRoom> getAll() {
        final String _sql = "SELECT * FROM relation_general_notifications";
        // The second argument is the number of bind parameters, zero for this unfiltered query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved once by name before iterating; a missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("remote_relation_id");
            final int _cursorIndexOfCounterIn = _cursor.getColumnIndexOrThrow("counter_in");
            final int _cursorIndexOfCounterOut = _cursor.getColumnIndexOrThrow("counter_out");
            final int _cursorIndexOfCounterNew = _cursor.getColumnIndexOrThrow("counter_new");
            // Sizing the list from getCount avoids regrowth; an empty table yields an empty list,
            // never null.
            final List<RelationGeneralNotificationRoom> _result = new ArrayList<RelationGeneralNotificationRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RelationGeneralNotificationRoom _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpRelationId;
                _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
                final long _tmpCounterIn;
                _tmpCounterIn = _cursor.getLong(_cursorIndexOfCounterIn);
                final long _tmpCounterOut;
                _tmpCounterOut = _cursor.getLong(_cursorIndexOfCounterOut);
                final long _tmpCounterNew;
                _tmpCounterNew = _cursor.getLong(_cursorIndexOfCounterNew);
                _item = new RelationGeneralNotificationRoom(_tmpId,_tmpRelationId,_tmpCounterIn,_tmpCounterOut,_tmpCounterNew);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query happen even if row mapping throws,
            // returning the pooled query for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RelationGeneralNotificationRoom loadById(long id) {
        final String _sql = "SELECT * FROM relation_general_notifications WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("remote_relation_id");
            final int _cursorIndexOfCounterIn = _cursor.getColumnIndexOrThrow("counter_in");
            final int _cursorIndexOfCounterOut = _cursor.getColumnIndexOrThrow("counter_out");
            final int _cursorIndexOfCounterNew = _cursor.getColumnIndexOrThrow("counter_new");
            final RelationGeneralNotificationRoom _result;
            // Only the first matching row is read; any further rows are ignored.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpRelationId;
                _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
                final long _tmpCounterIn;
                _tmpCounterIn = _cursor.getLong(_cursorIndexOfCounterIn);
                final long _tmpCounterOut;
                _tmpCounterOut = _cursor.getLong(_cursorIndexOfCounterOut);
                final long _tmpCounterNew;
                _tmpCounterNew = _cursor.getLong(_cursorIndexOfCounterNew);
                _result = new RelationGeneralNotificationRoom(_tmpId,_tmpRelationId,_tmpCounterIn,_tmpCounterOut,_tmpCounterNew);
            } else {
                // No matching row gives null, so callers must check the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RelationGeneralNotificationRoom> loadByIds(List<Long> ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM relation_general_notifications WHERE id IN (");
        final int _inputSize = ids.size();
        // One placeholder is appended per list element, e.g. three ids give "IN (?,?,?)" bound at
        // positions 1 to 3; an empty list appends none, leaving "IN ()".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null element is bound as SQL NULL, which equals nothing in an IN comparison, so it
            // matches no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("remote_relation_id");
            final int _cursorIndexOfCounterIn = _cursor.getColumnIndexOrThrow("counter_in");
            final int _cursorIndexOfCounterOut = _cursor.getColumnIndexOrThrow("counter_out");
            final int _cursorIndexOfCounterNew = _cursor.getColumnIndexOrThrow("counter_new");
            final List<RelationGeneralNotificationRoom> _result = new ArrayList<RelationGeneralNotificationRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RelationGeneralNotificationRoom _item_1;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpRelationId;
                _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
                final long _tmpCounterIn;
                _tmpCounterIn = _cursor.getLong(_cursorIndexOfCounterIn);
                final long _tmpCounterOut;
                _tmpCounterOut = _cursor.getLong(_cursorIndexOfCounterOut);
                final long _tmpCounterNew;
                _tmpCounterNew = _cursor.getLong(_cursorIndexOfCounterNew);
                _item_1 = new RelationGeneralNotificationRoom(_tmpId,_tmpRelationId,_tmpCounterIn,_tmpCounterOut,_tmpCounterNew);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RelationGeneralNotificationRoom> loadByRelationId(long remoteRelationId) {
        final String _sql = "SELECT * FROM relation_general_notifications WHERE remote_relation_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // remote_relation_id carries its own index on the entity, which this lookup filters on; a
        // relation with no rows gives an empty list.
        _statement.bindLong(_argIndex, remoteRelationId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("remote_relation_id");
            final int _cursorIndexOfCounterIn = _cursor.getColumnIndexOrThrow("counter_in");
            final int _cursorIndexOfCounterOut = _cursor.getColumnIndexOrThrow("counter_out");
            final int _cursorIndexOfCounterNew = _cursor.getColumnIndexOrThrow("counter_new");
            final List<RelationGeneralNotificationRoom> _result = new ArrayList<RelationGeneralNotificationRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RelationGeneralNotificationRoom _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final long _tmpRelationId;
                _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
                final long _tmpCounterIn;
                _tmpCounterIn = _cursor.getLong(_cursorIndexOfCounterIn);
                final long _tmpCounterOut;
                _tmpCounterOut = _cursor.getLong(_cursorIndexOfCounterOut);
                final long _tmpCounterNew;
                _tmpCounterNew = _cursor.getLong(_cursorIndexOfCounterNew);
                _item = new RelationGeneralNotificationRoom(_tmpId,_tmpRelationId,_tmpCounterIn,_tmpCounterOut,_tmpCounterNew);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
