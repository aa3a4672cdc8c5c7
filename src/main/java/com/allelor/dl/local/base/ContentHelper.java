/*
 * Copies every key and value of a ContentValues set into a ContentProviderOperation builder, so
 * operations can be built from collected changes.
 */
package com.allelor.dl.local.base;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

public class ContentHelper {

    protected static void addValuesToOperationBuilder(ContentValues values, ContentProviderOperation.Builder builder) {
        for (String key : values.keySet()) {
            builder.withValue(key, values.get(key));
        }
    }
}
