/*
 * Stores and reads RelationStatusNotificationRoom rows in the relation_status_notifications table
 * through Room's support classes. The constructor builds an insertion adapter, a delete adapter,
 * an update adapter and a shared delete-all statement, each tied to the database passed in. Every
 * write method wraps its adapter call in a transaction that is marked successful only after the
 * call returns, so an exception skips that mark and endTransaction rolls the write back. Read
 * methods acquire a pooled RoomSQLiteQuery, bind arguments, rebuild entities column by column from
 * the cursor, and close the cursor and release the query in finally.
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
public class RelationStatusNotificationDaoRoom_Impl implements RelationStatusNotificationDaoRoom {
    /**
     * Database that every adapter, shared statement and query in this class runs on; all
     * transactions begin and end on it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfRelationStatusNotificationRoom;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRelationStatusNotificationRoom;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfRelationStatusNotificationRoom;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public RelationStatusNotificationDaoRoom_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR IGNORE makes a row whose id already exists get skipped rather than replaced or
        // raising an error, so an existing row keeps its old operation, joint id and data.
        this.__insertionAdapterOfRelationStatusNotificationRoom = new EntityInsertionAdapter<RelationStatusNotificationRoom>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `relation_status_notifications`(`id`,`notification_operation`,`remote_joint_id`,`data`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RelationStatusNotificationRoom value) {
                // Placeholder positions follow the column list: id is 1, operation 2, joint id 3,
                // data 4. Null strings need bindNull because Android's bindString rejects a null
                // value.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getNotificationOperation() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getNotificationOperation());
                }
                // The joint id is a primitive long, so it needs no null branch; it is always bound
                // as a number.
                stmt.bindLong(3, value.getJointId());
                if (value.getData() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getData());
                }
            }
        };
        // Deletes match on id alone; the other fields of the passed entity play no part, and an id
        // with no row deletes nothing without error.
        this.__deletionAdapterOfRelationStatusNotificationRoom = new EntityDeletionOrUpdateAdapter<RelationStatusNotificationRoom>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `relation_status_notifications` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RelationStatusNotificationRoom value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        // UPDATE OR ABORT makes a constraint violation throw, which leaves the surrounding
        // transaction unsuccessful. Placeholder 5 is the WHERE key and is bound from the same id
        // as placeholder 1, so the key is written back with its own value and an update can never
        // move a row to a new id.
        this.__updateAdapterOfRelationStatusNotificationRoom = new EntityDeletionOrUpdateAdapter<RelationStatusNotificationRoom>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `relation_status_notifications` SET `id` = ?,`notification_operation` = ?,`remote_joint_id` = ?,`data` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RelationStatusNotificationRoom value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getNotificationOperation() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getNotificationOperation());
                }
                stmt.bindLong(3, value.getJointId());
                if (value.getData() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getData());
                }
                // With a null id the WHERE clause becomes id = NULL, which SQL never treats as
                // true, so no row is updated.
                if (value.getId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getId());
                }
            }
        };
        // Unconditional delete of every row in the table; kept as a SharedSQLiteStatement so one
        // compiled statement can be reused between calls.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM relation_status_notifications";
                return _query;
            }
        };
    }

    /**
     * Returns the SQLite row id of the inserted row; Android's executeInsert reports -1 when no
     * row was written, as when OR IGNORE skips a duplicate id.
     */
    @Override
    public long insert(RelationStatusNotificationRoom notification) {
        long _result;
        __db.beginTransaction();
        try {
            _result = __insertionAdapterOfRelationStatusNotificationRoom.insertAndReturnId(notification);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }

    /**
     * One transaction covers the whole list, so an exception on any element rolls back the earlier
     * ones. The returned list holds one id per input, in input order.
     */
    @Override
    public List<Long> insertAll(List<RelationStatusNotificationRoom> notifications) {
        List<Long> _result;
        __db.beginTransaction();
        try {
            _result = __insertionAdapterOfRelationStatusNotificationRoom.insertAndReturnIdsList(notifications);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }

    @Override
    public void delete(RelationStatusNotificationRoom notification) {
        __db.beginTransaction();
        try {
            // handle binds the entity's id and runs the delete once.
            __deletionAdapterOfRelationStatusNotificationRoom.handle(notification);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<RelationStatusNotificationRoom> notifications) {
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per element, all inside this single transaction.
            __deletionAdapterOfRelationStatusNotificationRoom.handleMultiple(notifications);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The row is found by the entity's id; an unknown id updates no rows and throws nothing.
     */
    @Override
    public void update(RelationStatusNotificationRoom notification) {
        __db.beginTransaction();
        try {
            __updateAdapterOfRelationStatusNotificationRoom.handle(notification);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(List<RelationStatusNotificationRoom> notifications) {
        __db.beginTransaction();
        try {
            // Each element is updated in turn; an abort on any of them undoes all earlier updates
            // in the list.
            __updateAdapterOfRelationStatusNotificationRoom.handleMultiple(notifications);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned to the shared slot even when the delete throws.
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
    public List<RelationStatusNotificationRoom> getAll() {
        // Reads every row; an empty table gives an empty list, never null.
        final String _sql = "SELECT * FROM relation_status_notifications";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if the table lacks one of these columns.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
            final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("remote_joint_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            // The list is presized to the cursor's row count, so adding rows does not grow it.
            final List<RelationStatusNotificationRoom> _result = new ArrayList<RelationStatusNotificationRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RelationStatusNotificationRoom _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpNotificationOperation;
                _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
                final long _tmpJointId;
                _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                // Constructor arguments follow the entity's order: id, operation, joint id, data.
                _item = new RelationStatusNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the query keeps the pooled query from being
            // reused while the cursor still refers to it.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RelationStatusNotificationRoom getById(String id) {
        // id is the primary key, so at most one row matches; the method returns it or null when
        // none is found. A null id binds NULL, and id = NULL matches nothing, so null input always
        // yields null.
        final String _sql = "SELECT * FROM relation_status_notifications WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
            final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("remote_joint_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final RelationStatusNotificationRoom _result;
            // moveToFirst is false on an empty result, which is what selects the null return.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpNotificationOperation;
                _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
                final long _tmpJointId;
                _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _result = new RelationStatusNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData);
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
    public List<RelationStatusNotificationRoom> loadByIds(List<String> ids) {
        // Builds an IN clause with one placeholder per id: for three ids the SQL ends in IN
        // (?,?,?) and three arguments are bound at indexes 1 to 3. A null list throws at
        // ids.size().
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM relation_status_notifications WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The query has no parameters besides the ids, so the argument count equals the list size.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Null entries bind NULL, which never matches an id, so they add no rows.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
            final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("remote_joint_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final List<RelationStatusNotificationRoom> _result = new ArrayList<RelationStatusNotificationRoom>(_cursor.getCount());
            // Rows come back in the order the query returns them, not the order of ids; an id with
            // no row is absent, and an id listed twice still yields its row once.
            while(_cursor.moveToNext()) {
                final RelationStatusNotificationRoom _item_1;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpNotificationOperation;
                _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
                final long _tmpJointId;
                _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item_1 = new RelationStatusNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RelationStatusNotificationRoom> loadByJointId(long jointId) {
        // Returns every row with this joint id, possibly none; the entity declares an index on
        // remote_joint_id for this lookup.
        final String _sql = "SELECT * FROM relation_status_notifications WHERE remote_joint_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A single long parameter at index 1; no null case exists for a primitive.
        _statement.bindLong(_argIndex, jointId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNotificationOperation = _cursor.getColumnIndexOrThrow("notification_operation");
            final int _cursorIndexOfJointId = _cursor.getColumnIndexOrThrow("remote_joint_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final List<RelationStatusNotificationRoom> _result = new ArrayList<RelationStatusNotificationRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RelationStatusNotificationRoom _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpNotificationOperation;
                _tmpNotificationOperation = _cursor.getString(_cursorIndexOfNotificationOperation);
                final long _tmpJointId;
                _tmpJointId = _cursor.getLong(_cursorIndexOfJointId);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item = new RelationStatusNotificationRoom(_tmpId,_tmpNotificationOperation,_tmpJointId,_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
