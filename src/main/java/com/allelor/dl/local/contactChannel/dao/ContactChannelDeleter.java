/*
 * Package-private deleter reached through ContactChannelHelper. Passing null selection and
 * arguments removes every row under the contact channel URI, whichever contact it belongs to.
 */
package com.allelor.dl.local.contactChannel.dao;

import android.content.Context;
import android.net.Uri;

import com.allelor.dl.local.base.ContentCRUD;
import com.allelor.dl.local.provider.CanvyContracts;

class ContactChannelDeleter extends ContentCRUD
{
    ContactChannelDeleter(Context context)
    {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        return CanvyContracts.ContactChannel.CONTENT_URI;
    }

    void deleteAllContactAccounts()
    {
        getContentResolver().delete(getDefaultUri(), null, null);
    }
}
