/*
 * Converts rows of an accounts cursor into AccountEntity objects, reading columns by name so any
 * subset of the columns can be present.
 */
package com.allelor.dl.local.account;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.allelor.dl.local.account.entity.AccountEntity;

import java.util.ArrayList;
import java.util.List;

public class AccountsMapper {

    private static final String TAG = AccountsMapper.class.getSimpleName();

    public static List<AccountEntity> accountsFromCursor(Cursor cursor) {
        List<AccountEntity> list = new ArrayList<>();
        // A null cursor or one with no rows gives an empty list; otherwise every row from the
        // first is mapped, and the cursor is left past the last row.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                final AccountEntity account = accountFromCursor(cursor);
                list.add(account);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Maps only the current row; a column missing from the cursor has index -1 and its setter is
     * skipped, leaving the entity's default.
     */
    public static AccountEntity accountFromCursor(Cursor cursor) {
        final int columnId = cursor.getColumnIndex(BaseColumns._ID);
        final int columnName = cursor.getColumnIndex("name");
        final int columnType = cursor.getColumnIndex("type");
        final int columnSyncServerType = cursor.getColumnIndex("sync_server");
        final int columnDeleted = cursor.getColumnIndex("deleted");

        AccountEntity account = new AccountEntity();
        if (columnId != -1) {
            account.setId(cursor.getLong(columnId));
        }
        if (columnName != -1) {
            account.setName(cursor.getString(columnName));
        }
        if (columnType != -1) {
            account.setType(cursor.getString(columnType));
        }
        if (columnSyncServerType != -1) {
            account.setSyncServer(cursor.getInt(columnSyncServerType));
        }
        if (columnDeleted != -1) {
            account.setDeleted(cursor.getInt(columnDeleted));
        }
        return account;
    }
}
