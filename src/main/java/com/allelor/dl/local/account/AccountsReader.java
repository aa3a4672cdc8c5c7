/*
 * Reads accounts from the app's accounts content URI, with no explicit sort order.
 */
package com.allelor.dl.local.account;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.account.entity.AccountEntity;
import com.allelor.dl.local.base.ContentReader;
import com.allelor.dl.local.provider.CanvyContracts;

import java.util.List;

public class AccountsReader extends ContentReader {

    public AccountsReader(Context context) {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        return CanvyContracts.Accounts.CONTENT_URI;
    }

    @Override
    protected String getDefaultSortOrder() {
        return null;
    }

    public List<AccountEntity> getActiveAccounts() throws DAOException {
        // Only rows with deleted equal to 0 are active; the selection uses no arguments, so an
        // empty array is passed.
        Cursor cursor = getCursorForSelection("(deleted = 0)", new String[0]);
        List<AccountEntity> list = null;
        // With no rows the result is null rather than an empty list, and the cursor is closed in
        // both cases before returning.
        if (cursor.moveToFirst()) {
            list = AccountsMapper.accountsFromCursor(cursor);
        }
        cursor.close();
        return list;
    }
}
