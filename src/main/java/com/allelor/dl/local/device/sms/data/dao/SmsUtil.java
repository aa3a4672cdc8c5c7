/*
 * Supplies the SMS provider's content URIs, column names, message type codes and default sort
 * order to the reader and updater in this package. Each method returns the Telephony.Sms constant
 * on KitKat and later, and a literal fallback on older releases. Callers can therefore build
 * queries without version checks of their own.
 */
package com.allelor.dl.local.device.sms.data.dao;

import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

/**
 * Holds only static methods and no state, so every result is worked out again on each call.
 */
public class SmsUtil {
    public static Uri getContentUri() {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uri = Telephony.Sms.CONTENT_URI;
        } else {
            uri = Uri.parse("content://sms");
        }
        return uri;
    }

    public static Uri getContentInboxUri() {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uri = Telephony.Sms.Inbox.CONTENT_URI;
        } else {
            uri = Uri.parse("content://sms/inbox");
        }
        return uri;
    }

    /**
     * This getter and the column-name getters below return names for use in selections and
     * projections. SmsReader builds its SQL strings by concatenating them.
     */
    public static String getRead() {
        String uri = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uri = Telephony.Sms.READ;
        } else {
            uri = "read";
        }
        return uri;
    }

    public static String getType() {
        String uri = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uri = Telephony.Sms.TYPE;
        } else {
            uri = "type";
        }
        return uri;
    }

    public static String getBody() {
        String uri = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uri = Telephony.Sms.BODY;
        } else {
            uri = "body";
        }
        return uri;
    }

    public static String getPerson() {
        String uri = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uri = Telephony.Sms.PERSON;
        } else {
            uri = "person";
        }
        return uri;
    }

    public static String getAddress() {
        String uri = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uri = Telephony.Sms.ADDRESS;
        } else {
            uri = "address";
        }
        return uri;
    }

    public static String getDate() {
        String uri = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uri = Telephony.Sms.DATE;
        } else {
            uri = "date";
        }
        return uri;
    }

    public static int getMessageTypeInbox() {
        int type = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            type = Telephony.Sms.MESSAGE_TYPE_INBOX;
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * Returns the same value as getMessageTypeInbox. As a result, counts of incoming messages and
     * queries for new inbox messages filter on one type code.
     */
    public static int getMessageTypeIncoming() {
        int type = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            type = Telephony.Sms.MESSAGE_TYPE_INBOX;
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * The sent type is the one SmsReader.getAllOutgoingSmsCount counts as outgoing.
     */
    public static int getMessageTypeOutgoing() {
        int type = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            type = Telephony.Sms.MESSAGE_TYPE_SENT;
        } else {
            type = 2;
        }
        return type;
    }

    /**
     * SmsReader appends a LIMIT clause to this string, so it must remain a plain ORDER BY
     * expression.
     */
    public static String getDefaultSortOrder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Telephony.Sms.DEFAULT_SORT_ORDER;
        } else {
            return "date DESC";
        }
    }
}
