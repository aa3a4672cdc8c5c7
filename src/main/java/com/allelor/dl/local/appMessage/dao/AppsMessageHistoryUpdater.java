/*
 * Marks message history rows as read by setting read to 1 through a content resolver update. One
 * path matches a contact channel by title within the packages the apps controller lists for the
 * channel type. The other path matches a single package. Both paths touch only rows that are
 * unread and of the Notification type.
 */
package com.allelor.dl.local.appMessage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.allelor.clean.legacy.repository.ChannelLegacyDataSource;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.base.ContentCRUD;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.provider.CanvyContracts;
import com.allelor.entities.channel.Channel;
import com.allelor.pl.features.startup.CanvyApp;

import java.util.ArrayList;
import java.util.List;

class AppsMessageHistoryUpdater extends ContentCRUD {

    AppsMessageHistoryUpdater(Context context) {
        super(context);
    }

    @Override
    protected Uri getDefaultUri() {
        return CanvyContracts.AppsMessageHistory.CONTENT_URI;
    }

    void markAsRead(ContactChannelEntity contact) {

        // With no packages the method returns before any update, because the package clause below
        // would otherwise be an empty "AND ()".
        List<String> packages = CanvyApp.getAppsController().packagesForChannel(contact.getChannelType());
        if (packages.size() == 0) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("read", 1);

        List<String> selectArguments = new ArrayList<>();
        StringBuilder whereBuilder = new StringBuilder();
        // The message type is written into the SQL as an integer literal, while the title and
        // package values are bound through placeholders.
        whereBuilder.append("read = 0 ")
                .append(" AND ")
                .append("message_type = ").append(AppsMessageHistoryEntity.MessageType.Notification.getValue())
                .append(" AND (")
                .append("title = ? COLLATE NOCASE ");
        selectArguments.add(contact.getData());
        whereBuilder.append(" OR ")
                .append("title = ? COLLATE NOCASE ");
        selectArguments.add(contact.getDisplayName());
        whereBuilder.append(")");

        whereBuilder.append(" AND (");
        // Example: packages [a, b] append "(package_name = ? OR package_name = ? )". The arguments
        // become [data, displayName, a, b], in placeholder order.
        for(int i = 0; i < packages.size(); i++){
            whereBuilder.append(i == 0 ? "" : " OR ")
                    .append("package_name").append(" = ? ");

            selectArguments.add(packages.get(i));
        }
        whereBuilder.append(")");

        String selection = whereBuilder.toString();
        String[] stringSelectionArguments = selectArguments.toArray(new String[selectArguments.size()]);

        // The count of updated rows returned by the resolver is not used.
        getContentResolver().update(
                getDefaultUri(),
                contentValues,
                selection,
                stringSelectionArguments
        );
    }

    /**
     * The Channel is converted with ChannelLegacyDataSource and then handled by the contact
     * channel overload.
     */
    void markAsRead(Channel channel) {
        markAsRead(ChannelLegacyDataSource.mapToEntity(channel));
    }

    void markAsReadPackage(String packageName) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("read", 1);

        List<String> selectArguments = new ArrayList<>();
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append("read = 0 ")
                .append(" AND ")
                .append("message_type = ").append(AppsMessageHistoryEntity.MessageType.Notification.getValue())
                .append(" AND ")
                .append("package_name = ? ");
        selectArguments.add(packageName);

        String selection = whereBuilder.toString();
        String[] stringSelectionArguments = selectArguments.toArray(new String[selectArguments.size()]);

        // The rethrown exception puts the package name, values, where clause, arguments and URI in
        // its message. The caught exception is not passed on as its cause.
        try {
            getContentResolver().update(
                    getDefaultUri(),
                    contentValues,
                    selection,
                    stringSelectionArguments
            );
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(String.format("IllegalArgumentException markAsReadPackage: #packageName %s #contentValues %s #whereBuilder %s #whereArgs %s #getDefaultUri %s"
                    , packageName, contentValues, whereBuilder, selectArguments, getDefaultUri()));
        }
    }
}
