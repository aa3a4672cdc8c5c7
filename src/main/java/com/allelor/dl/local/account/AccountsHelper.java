/*
 * Exposes the active local accounts through a static call that builds an AccountsReader for the
 * given context and returns its result, which is null when no stored account is active.
 */
package com.allelor.dl.local.account;

import android.content.Context;
import android.net.Uri;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.account.entity.AccountEntity;
import com.allelor.dl.local.base.ContentCRUD;

import java.util.List;

public class AccountsHelper extends ContentCRUD {

    public AccountsHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        return null;
    }

    public static List<AccountEntity> getActiveAccounts(Context context) throws DAOException{
        AccountsReader reader = new AccountsReader(context);

        return reader.getActiveAccounts();
    }
}
