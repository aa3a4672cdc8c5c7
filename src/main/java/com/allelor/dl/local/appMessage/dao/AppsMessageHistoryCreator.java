/*
 * Writes one app message entity as a new row of the message history table. It builds a single
 * insert operation from the entity's fields and applies it as a batch through the content
 * resolver, under the provider authority named in the call.
 */
package com.allelor.dl.local.appMessage.dao;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.base.ContentCRUD;
import com.allelor.dl.local.provider.CanvyContracts;

import java.util.ArrayList;

class AppsMessageHistoryCreator extends ContentCRUD {

    AppsMessageHistoryCreator(Context appContext) {
        super(appContext);
    }

    @Override
    protected Uri getDefaultUri() {
        return CanvyContracts.AppsMessageHistory.CONTENT_URI;
    }

    void insertAppsMessage(AppsMessageHistoryEntity appsMessageHistoryEntity)
            throws RemoteException, OperationApplicationException {

        ArrayList<ContentProviderOperation> ops =
                new ArrayList<>();

        // The message type is stored as its integer value, which is what the reader's message_type
        // filters compare against, so getMessageType must not return null here.
        ops.add(ContentProviderOperation.newInsert(getDefaultUri())
                .withValue("title", appsMessageHistoryEntity.getTitle())
                .withValue("text", appsMessageHistoryEntity.getText())
                .withValue("package_name", appsMessageHistoryEntity.getPackageName())
                .withValue("message_type", appsMessageHistoryEntity.getMessageType().getValue())
                .withValue("date", appsMessageHistoryEntity.getDate())
                .withValue("read", appsMessageHistoryEntity.isRead())
                .build());

        // Nothing is caught here: provider failures reach the caller as RemoteException or
        // OperationApplicationException.
        getContentResolver().applyBatch("com.allelor.provider", ops);
    }

}
