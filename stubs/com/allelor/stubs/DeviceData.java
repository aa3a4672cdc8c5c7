// Loader for the device stand-in (DeviceProvider): fills contacts, calls and SMS from code or from
// a JSON file, through the ContentResolver, as the phone's own apps would.
//
// File format (all lists optional; times are "minutesAgo" before now, or "date" in epoch ms):
// {
//   "contacts": [ {"name": "Ann Lee", "phones": ["+15551230001"], "emails": ["ann@example.com"],
//                  "whatsapp": "+15551230001", "starred": false} ],
//   "calls":    [ {"number": "+15551230001", "type": "incoming|outgoing|missed", "minutesAgo": 60,
//                  "duration": 30, "read": true} ],
//   "sms":      [ {"address": "+15551230001", "type": "inbox|sent", "minutesAgo": 5, "body": "hi",
//                  "read": true} ]
// }
// Numbers are best given in international form (+...): the host has no network country to place
// a national number in.
package com.allelor.stubs;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DeviceData {

    static class ContactJson {
        String name;
        List<String> phones;
        List<String> emails;
        String whatsapp;
        boolean starred;
    }

    static class CallJson {
        String number;
        String type;
        Long minutesAgo;
        Long date;
        long duration;
        Boolean read;
    }

    static class SmsJson {
        String address;
        String type;
        Long minutesAgo;
        Long date;
        String body;
        Boolean read;
    }

    static class FileJson {
        List<ContactJson> contacts;
        List<CallJson> calls;
        List<SmsJson> sms;
    }

    public static final String WHATSAPP_MIMETYPE = "vnd.android.cursor.item/vnd.com.whatsapp.voip.call";

    private DeviceData() {
    }

    /** Loads a JSON file in the format above. */
    public static void load(Context context, String path) throws IOException {
        try (Reader reader = new FileReader(path)) {
            load(context, reader);
        }
    }

    public static void load(Context context, Reader reader) {
        final FileJson file = new Gson().fromJson(reader, FileJson.class);
        if (file.contacts != null) {
            for (ContactJson c : file.contacts) {
                long id = addContact(context, c.name, c.phones, c.emails);
                if (c.whatsapp != null) addData(context, rawContactId(context, id), WHATSAPP_MIMETYPE, c.whatsapp, "com.whatsapp");
                if (c.starred) setStarred(context, id);
            }
        }
        if (file.calls != null) {
            for (CallJson c : file.calls) {
                addCall(context, c.number, callType(c.type), time(c.minutesAgo, c.date), c.duration,
                        c.read != null ? c.read : !"missed".equals(c.type));
            }
        }
        if (file.sms != null) {
            for (SmsJson s : file.sms) {
                addSms(context, s.address, "sent".equals(s.type) ? Telephony.Sms.MESSAGE_TYPE_SENT : Telephony.Sms.MESSAGE_TYPE_INBOX,
                        time(s.minutesAgo, s.date), s.body, s.read != null ? s.read : true);
            }
        }
    }

    private static long time(Long minutesAgo, Long date) {
        if (date != null) return date;
        return System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutesAgo != null ? minutesAgo : 0);
    }

    private static int callType(String type) {
        if ("outgoing".equals(type)) return CallLog.Calls.OUTGOING_TYPE;
        if ("missed".equals(type)) return CallLog.Calls.MISSED_TYPE;
        return CallLog.Calls.INCOMING_TYPE;
    }

    /**
     * Adds a contact (one raw contact of a Google account) with its name, phones and e-mails;
     * returns the contact id.
     */
    public static long addContact(Context context, String name, List<String> phones, List<String> emails) {
        final ContentResolver resolver = context.getContentResolver();
        final ContentValues raw = new ContentValues();
        raw.put(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.google");
        raw.put(ContactsContract.RawContacts.ACCOUNT_NAME, "user@example.com");
        final long rawId = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, raw));
        addData(context, rawId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name, null);
        if (phones != null) for (String phone : phones) addData(context, rawId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone, "2");
        if (emails != null) for (String email : emails) addData(context, rawId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, email, "1");
        return contactId(context, rawId);
    }

    /** Adds one data row (data1 = value, data2 = type) to a raw contact. */
    public static void addData(Context context, long rawContactId, String mimeType, String value, String type) {
        final ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        v.put(ContactsContract.Data.MIMETYPE, mimeType);
        v.put(ContactsContract.Data.DATA1, value);
        v.put(ContactsContract.Data.DATA2, type);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
    }

    public static void setStarred(Context context, long contactId) {
        final ContentValues v = new ContentValues();
        v.put(ContactsContract.Contacts.STARRED, 1);
        context.getContentResolver().update(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), v, null, null);
    }

    public static long rawContactId(Context context, long contactId) {
        return firstLong(context, ContactsContract.RawContacts.CONTENT_URI, "contact_id = ?", contactId);
    }

    private static long contactId(Context context, long rawContactId) {
        return firstLong(context, ContactsContract.RawContacts.CONTENT_URI, "_id = ?", rawContactId, "contact_id");
    }

    private static long firstLong(Context context, Uri uri, String selection, long arg) {
        return firstLong(context, uri, selection, arg, "_id");
    }

    private static long firstLong(Context context, Uri uri, String selection, long arg, String column) {
        try (android.database.Cursor c = context.getContentResolver().query(uri, new String[]{column}, selection,
                new String[]{String.valueOf(arg)}, null)) {
            return c != null && c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /** Adds a call-log row; type is a CallLog.Calls.*_TYPE, duration in seconds. */
    public static Uri addCall(Context context, String number, int type, long date, long duration, boolean read) {
        final ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DATE, date);
        v.put(CallLog.Calls.DURATION, duration);
        v.put(CallLog.Calls.IS_READ, read ? 1 : 0);
        v.put(CallLog.Calls.NEW, read ? 0 : 1);
        return context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** Adds an SMS; type is Telephony.Sms.MESSAGE_TYPE_INBOX or _SENT. */
    public static Uri addSms(Context context, String address, int type, long date, String body, boolean read) {
        final ContentValues v = new ContentValues();
        v.put(Telephony.Sms.ADDRESS, address);
        v.put(Telephony.Sms.TYPE, type);
        v.put(Telephony.Sms.DATE, date);
        v.put(Telephony.Sms.BODY, body);
        v.put(Telephony.Sms.READ, read ? 1 : 0);
        return context.getContentResolver().insert(Telephony.Sms.CONTENT_URI, v);
    }
}
