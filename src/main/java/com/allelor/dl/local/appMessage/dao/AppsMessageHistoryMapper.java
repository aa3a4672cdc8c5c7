/*
 * Turns cursor rows from the message history table into entities. The list method walks every row
 * and hands each one to the single-row method. The single-row method fills only the fields whose
 * columns are present in the cursor's projection.
 */
package com.allelor.dl.local.appMessage.dao;

import android.database.Cursor;

import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.appMessage.entity.builders.AppsMessageHistoryBuilder;

import java.util.ArrayList;
import java.util.List;

class AppsMessageHistoryMapper {
    private static final String TAG = "AppsMessageHistoryMapper";

    /**
     * Starts with moveToFirst, so the cursor's position on entry does not matter. A null or empty
     * cursor gives an empty, modifiable list.
     */
    static List<AppsMessageHistoryEntity> toAppsMessageHistoryModelList(Cursor cursor) {
        List<AppsMessageHistoryEntity> appsMessageHistories = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AppsMessageHistoryEntity appsMessageHistory = toAppsMessageHistoryModel(cursor);
                appsMessageHistories.add(appsMessageHistory);
            } while (cursor.moveToNext());
        }
        return appsMessageHistories;
    }

    /**
     * Reads the cursor's current row. A column missing from the projection gives index -1, and its
     * field keeps the builder's default, so a date-only cursor still maps with just the date set.
     */
    static AppsMessageHistoryEntity toAppsMessageHistoryModel(Cursor cursor) {

        int idIndex = cursor.getColumnIndex("_id");
        int packageNameIndex = cursor.getColumnIndex("package_name");
        int titleIndex = cursor.getColumnIndex("title");
        int textIndex = cursor.getColumnIndex("text");
        int messageTypeIndex = cursor.getColumnIndex("message_type");
        int dateIndex = cursor.getColumnIndex("date");
        int readIndex = cursor.getColumnIndex("read");

        AppsMessageHistoryEntity appsMessageHistoryEntity = new AppsMessageHistoryBuilder()
                .createAppsMessageHistory();

        if (idIndex != -1) {
            appsMessageHistoryEntity.setId(cursor.getLong(idIndex));
        }
        
        if (packageNameIndex != -1) {
            appsMessageHistoryEntity.setPackageName(cursor.getString(packageNameIndex));
        }

        if (titleIndex != -1) {
            appsMessageHistoryEntity.setTitle(cursor.getString(titleIndex));
        }
        if (textIndex != -1) {
            appsMessageHistoryEntity.setText(cursor.getString(textIndex));
        }

        if (messageTypeIndex != -1) {
            appsMessageHistoryEntity.setMessageType(AppsMessageHistoryEntity.MessageType.fromInteger(cursor.getInt(messageTypeIndex)));
        }

        if (dateIndex != -1) {
            appsMessageHistoryEntity.setDate(cursor.getLong(dateIndex));
        }

        if (readIndex != -1) {
            // read is kept as an integer flag: 0 maps to false and any other value, such as 1,
            // maps to true.
            appsMessageHistoryEntity.setRead(cursor.getShort(readIndex) != 0);
        }

        return appsMessageHistoryEntity;
    }
}
