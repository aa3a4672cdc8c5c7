// Stand-in for the device's contacts (com.android.contacts), call log (call_log) and SMS (sms)
// providers, which the host (Robolectric) lacks. One SQLite database (in memory, shared by every
// instance in the JVM) holds the tables; the paths and columns are those of ContactsContract,
// CallLog.Calls and Telephony.Sms that the app reads and writes. A contact's photo (photo_id,
// photo_uri, photo_thumb_uri) follows its Photo rows and contacts/ID/photo hands out its bytes.
// Register it under the three authorities (see DeviceProviders in the tests) and fill it with
// DeviceData.
package com.allelor.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceProvider extends ContentProvider {

    public static final String CONTACTS = ContactsContract.AUTHORITY;
    public static final String CALL_LOG = CallLog.AUTHORITY;
    public static final String SMS = "sms";

    private static SQLiteDatabase db;

    private static final String[] SCHEMA = {
            "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT, display_name TEXT,"
                    + " photo_uri TEXT, photo_thumb_uri TEXT, photo_id INTEGER DEFAULT 0, starred INTEGER DEFAULT 0,"
                    + " times_contacted INTEGER DEFAULT 0, last_time_contacted INTEGER DEFAULT 0,"
                    + " contact_last_updated_timestamp INTEGER DEFAULT 0, contact_presence INTEGER DEFAULT 0)",
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                    + " account_name TEXT, account_type TEXT, deleted INTEGER DEFAULT 0)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT,"
                    + " is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0, data_version INTEGER DEFAULT 0,"
                    + " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT,"
                    + " data9 TEXT, data10 TEXT, data11 TEXT, data12 TEXT, data13 TEXT, data14 TEXT, data15 BLOB)",
            "CREATE VIEW v_contacts AS SELECT c.*, (SELECT account_type FROM raw_contacts r WHERE r.contact_id = c._id"
                    + " LIMIT 1) AS account_type, EXISTS (SELECT 1 FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                    + " WHERE r.contact_id = c._id AND d.mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    + "') AS has_phone_number FROM contacts c",
            "CREATE VIEW v_data AS SELECT d.*, r.contact_id AS contact_id, r.account_name AS account_name,"
                    + " r.account_type AS account_type, c.lookup AS lookup, c.display_name AS display_name,"
                    + " c.photo_uri AS photo_uri, c.photo_thumb_uri AS photo_thumb_uri, c.photo_id AS photo_id,"
                    + " c.starred AS starred, c.times_contacted AS times_contacted, c.last_time_contacted AS last_time_contacted,"
                    + " c.contact_last_updated_timestamp AS contact_last_updated_timestamp, c.contact_presence AS contact_presence"
                    + " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id JOIN contacts c ON r.contact_id = c._id",
            "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER, duration INTEGER DEFAULT 0,"
                    + " type INTEGER, new INTEGER DEFAULT 1, is_read INTEGER DEFAULT 0, name TEXT, numbertype INTEGER,"
                    + " numberlabel TEXT, formatted_number TEXT, matched_number TEXT, normalized_number TEXT, lookup_uri TEXT,"
                    + " presentation INTEGER DEFAULT 1, photo_id INTEGER DEFAULT 0, countryiso TEXT)",
            "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER DEFAULT 0, address TEXT, person TEXT,"
                    + " date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER DEFAULT 0, read INTEGER DEFAULT 0,"
                    + " seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER DEFAULT 1, subject TEXT, body TEXT,"
                    + " service_center TEXT, locked INTEGER DEFAULT 0, error_code INTEGER DEFAULT 0)"
    };

    @Override
    public boolean onCreate() {
        db();
        return true;
    }

    static synchronized SQLiteDatabase db() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            for (String sql : SCHEMA) {
                db.execSQL(sql);
            }
        }
        return db;
    }

    /**
     * Drops all device data (e.g. between tests).
     */
    public static synchronized void reset() {
        if (db != null) {
            db.close();
        }
        db = null;
    }

    /** The table or view and the fixed condition a uri stands for. */
    private static final class Target {
        final String table;
        final String where;

        Target(String table, String where) {
            this.table = table;
            this.where = where;
        }
    }

    private static Target target(Uri uri) {
        final List<String> s = uri.getPathSegments();
        final String first = s.isEmpty() ? "" : s.get(0);
        final String last = s.isEmpty() ? "" : s.get(s.size() - 1);
        final String id = isId(last) ? last : null;
        switch (uri.getAuthority()) {
            case CALL_LOG:
                return new Target("calls", id != null ? "_id = " + id : null);
            case SMS:
                if ("inbox".equals(first)) return new Target("sms", and("type = 1", id));
                if ("sent".equals(first)) return new Target("sms", and("type = 2", id));
                if ("outbox".equals(first)) return new Target("sms", and("type = 4", id));
                return new Target("sms", id != null ? "_id = " + id : null);
            case CONTACTS:
                if ("contacts".equals(first)) {
                    if (s.size() >= 3 && "lookup".equals(s.get(1))) {
                        return new Target("v_contacts", "lookup = " + sqlString(s.get(2)));
                    }
                    if (s.size() == 3 && isId(s.get(1)) && "photo".equals(s.get(2))) {
                        return new Target("v_data", "_id = (SELECT photo_id FROM contacts WHERE _id = " + s.get(1) + ")");
                    }
                    return new Target("v_contacts", s.size() >= 2 && isId(s.get(1)) ? "_id = " + s.get(1) : null);
                }
                if ("raw_contacts".equals(first)) return new Target("raw_contacts", id != null ? "_id = " + id : null);
                if ("data".equals(first)) {
                    if (s.size() >= 2 && "phones".equals(s.get(1))) return new Target("v_data", and(mime(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE), id));
                    if (s.size() >= 2 && "emails".equals(s.get(1))) return new Target("v_data", and(mime(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE), id));
                    return new Target("v_data", id != null ? "_id = " + id : null);
                }
                return null;
            default:
                return null;
        }
    }

    private static boolean isId(String segment) {
        return segment.matches("\\d+");
    }

    private static String and(String where, String id) {
        return id == null ? where : where + " AND _id = " + id;
    }

    private static String mime(String mimeType) {
        return "mimetype = " + sqlString(mimeType);
    }

    private static String sqlString(String value) {
        return android.database.DatabaseUtils.sqlEscapeString(value);
    }

    private static String where(String fixed, String selection) {
        if (selection == null || selection.trim().isEmpty()) return fixed;
        return fixed == null ? selection : "(" + fixed + ") AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final List<String> s = uri.getPathSegments();
        if (CONTACTS.equals(uri.getAuthority()) && !s.isEmpty()) {
            if ("phone_lookup".equals(s.get(0)) && s.size() > 1) {
                return phoneLookup(s.get(1), projection);
            }
            if ("profile".equals(s.get(0))) {
                return new MatrixCursor(projection != null ? projection : new String[]{"_id"});
            }
            if ("photo_dimensions".equals(s.get(0))) {
                MatrixCursor c = new MatrixCursor(new String[]{"display_max_dim", "thumbnail_max_dim"});
                c.addRow(new Object[]{720, 96});
                return c;
            }
        }
        final Target t = target(uri);
        if (t == null) {
            return null;
        }
        final String order = sortOrder != null ? sortOrder
                : SMS.equals(uri.getAuthority()) || CALL_LOG.equals(uri.getAuthority()) ? "date DESC" : null;
        Cursor c = db().query(t.table, projection, where(t.where, selection), selectionArgs, null, null, order);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Contacts with a phone number equal (as PhoneNumberUtils compares) to the given one, one row per
     * matching number: the contact's columns plus number, type and label.
     */
    private Cursor phoneLookup(String number, String[] projection) {
        final Cursor all = db().rawQuery("SELECT c.*, d.data1 AS number, d.data2 AS type, d.data3 AS label"
                + " FROM v_contacts c JOIN v_data d ON d.contact_id = c._id WHERE d.mimetype = ?",
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
        final String[] columns = projection != null ? projection : all.getColumnNames();
        final MatrixCursor result = new MatrixCursor(columns);
        final Set<Long> seen = new HashSet<>();
        final int numberIndex = all.getColumnIndex("number");
        while (all.moveToNext()) {
            if (!PhoneNumberUtils.compare(number, all.getString(numberIndex)) || !seen.add(all.getLong(0))) {
                continue;
            }
            final Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                final int index = all.getColumnIndex(columns[i]);
                row[i] = index == -1 ? null : all.getType(index) == Cursor.FIELD_TYPE_INTEGER ? (Object) all.getLong(index) : all.getString(index);
            }
            result.addRow(row);
        }
        all.close();
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** contacts/ID/photo: the bytes of the contact's photo, read from a file as the contacts provider hands them. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        final Target t = CONTACTS.equals(uri.getAuthority()) && uri.getPath().endsWith("/photo") ? target(uri) : null;
        byte[] photo = null;
        if (t != null) {
            final Cursor c = db().query(t.table, new String[]{"data15"}, t.where, null, null, null, null);
            if (c.moveToFirst()) photo = c.getBlob(0);
            c.close();
        }
        if (photo == null) throw new FileNotFoundException(uri.toString());
        try {
            final File file = File.createTempFile("photo", null);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(photo);
            }
            final ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            file.delete();
            return fd;
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final Target t = target(uri);
        if (t == null) {
            return null;
        }
        final ContentValues v = new ContentValues(values);
        final long now = System.currentTimeMillis();
        final long id;
        switch (t.table) {
            case "raw_contacts": {
                ContentValues contact = new ContentValues();
                contact.put("contact_last_updated_timestamp", now);
                long contactId = db().insert("contacts", null, contact);
                db().execSQL("UPDATE contacts SET lookup = ? WHERE _id = ?", new Object[]{"lookup" + contactId, contactId});
                v.put("contact_id", contactId);
                id = db().insert("raw_contacts", null, known("raw_contacts", v));
                break;
            }
            case "v_data":
                id = db().insert("data", null, known("data", v));
                touchContactOfRaw(v.getAsLong("raw_contact_id"), now);
                photoContactsOfData(Collections.singletonList(id));
                if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString("mimetype"))) {
                    db().execSQL("UPDATE contacts SET display_name = ? WHERE _id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)",
                            new Object[]{v.getAsString("data1"), v.getAsLong("raw_contact_id")});
                }
                break;
            case "sms":
                if (t.where != null && t.where.startsWith("type = ") && !v.containsKey("type")) {
                    v.put("type", Integer.parseInt(t.where.substring(7, 8)));
                }
                if (!v.containsKey("date")) v.put("date", now);
                id = db().insert("sms", null, known("sms", v));
                break;
            case "calls":
                if (!v.containsKey("date")) v.put("date", now);
                id = db().insert("calls", null, known("calls", v));
                break;
            default:
                return null;
        }
        notifyChange(uri);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final Target t = target(uri);
        if (t == null) {
            return 0;
        }
        final String base = base(t.table);
        final List<Long> ids = ids(t, selection, selectionArgs);
        if (ids.isEmpty()) {
            return 0;
        }
        final int n = db().update(base, known(base, values), "_id IN (" + join(ids) + ")", null);
        if ("data".equals(base)) {
            touchContactsOfData(ids);
            nameContactsOfData(ids);
            photoContactsOfData(ids);
        }
        notifyChange(uri);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final Target t = target(uri);
        if (t == null) {
            return 0;
        }
        final String base = base(t.table);
        final List<Long> ids = ids(t, selection, selectionArgs);
        if (ids.isEmpty()) {
            return 0;
        }
        final String in = "(" + join(ids) + ")";
        if ("data".equals(base)) {
            touchContactsOfData(ids);
        } else if ("raw_contacts".equals(base)) {
            db().execSQL("DELETE FROM data WHERE raw_contact_id IN " + in);
        } else if ("contacts".equals(base)) {
            db().execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id IN " + in + ")");
            db().execSQL("DELETE FROM raw_contacts WHERE contact_id IN " + in);
        }
        final int n = db().delete(base, "_id IN " + in, null);
        if ("raw_contacts".equals(base)) {
            db().execSQL("DELETE FROM contacts WHERE _id NOT IN (SELECT contact_id FROM raw_contacts)");
        }
        notifyChange(uri);
        return n;
    }

    private static String base(String table) {
        return "v_data".equals(table) ? "data" : "v_contacts".equals(table) ? "contacts" : table;
    }

    private static List<Long> ids(Target t, String selection, String[] selectionArgs) {
        final List<Long> ids = new ArrayList<>();
        final Cursor c = db().query(t.table, new String[]{"_id"}, where(t.where, selection), selectionArgs, null, null, null);
        while (c.moveToNext()) {
            ids.add(c.getLong(0));
        }
        c.close();
        return ids;
    }

    private static String join(List<Long> ids) {
        final StringBuilder b = new StringBuilder();
        for (Long id : ids) {
            b.append(b.length() == 0 ? "" : ",").append(id);
        }
        return b.toString();
    }

    /** Keeps only the values of columns the table has. */
    private static ContentValues known(String table, ContentValues values) {
        final Set<String> columns = new HashSet<>();
        final Cursor c = db().rawQuery("PRAGMA table_info(" + table + ")", null);
        while (c.moveToNext()) {
            columns.add(c.getString(1));
        }
        c.close();
        final ContentValues v = new ContentValues();
        for (String key : values.keySet()) {
            if (columns.contains(key)) {
                final Object o = values.get(key);
                if (o instanceof byte[]) v.put(key, (byte[]) o);
                else if (o instanceof Boolean) v.put(key, (Boolean) o ? 1 : 0);
                else v.put(key, o == null ? null : o.toString());
            }
        }
        return v;
    }

    private static void touchContactOfRaw(Long rawContactId, long now) {
        db().execSQL("UPDATE contacts SET contact_last_updated_timestamp = ? WHERE _id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)",
                new Object[]{now, rawContactId});
    }

    private static void touchContactsOfData(List<Long> dataIds) {
        db().execSQL("UPDATE contacts SET contact_last_updated_timestamp = ? WHERE _id IN (SELECT r.contact_id FROM data d"
                + " JOIN raw_contacts r ON d.raw_contact_id = r._id WHERE d._id IN (" + join(dataIds) + "))",
                new Object[]{System.currentTimeMillis()});
    }

    /** A contact's display name follows its structured name, as the contacts provider derives it. */
    private static void nameContactsOfData(List<Long> dataIds) {
        final String name = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
        db().execSQL("UPDATE contacts SET display_name = (SELECT d.data1 FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                + " WHERE r.contact_id = contacts._id AND d.mimetype = ?) WHERE _id IN (SELECT r.contact_id FROM data d"
                + " JOIN raw_contacts r ON d.raw_contact_id = r._id WHERE d.mimetype = ? AND d._id IN (" + join(dataIds) + "))",
                new Object[]{name, name});
    }

    /**
     * A contact's photo follows its Photo rows that hold a picture (the super-primary one first), as
     * the contacts provider derives it: photo_id is that row, photo_uri and photo_thumb_uri are
     * contacts/ID/photo.
     */
    private static void photoContactsOfData(List<Long> dataIds) {
        final String photo = ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE;
        final String contacts = " WHERE _id IN (SELECT r.contact_id FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                + " WHERE d.mimetype = ? AND d._id IN (" + join(dataIds) + "))";
        db().execSQL("UPDATE contacts SET photo_id = COALESCE((SELECT d._id FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                + " WHERE r.contact_id = contacts._id AND d.mimetype = ? AND d.data15 IS NOT NULL ORDER BY d.is_super_primary DESC"
                + " LIMIT 1), 0)" + contacts, new Object[]{photo, photo});
        final String uri = ContactsContract.Contacts.CONTENT_URI + "/";
        db().execSQL("UPDATE contacts SET photo_uri = CASE WHEN photo_id > 0 THEN ? || _id || '/photo' END,"
                + " photo_thumb_uri = CASE WHEN photo_id > 0 THEN ? || _id || '/photo' END" + contacts, new Object[]{uri, uri, photo});
    }

    /** Notifies the uri written and the uris the app observes for this provider. */
    private void notifyChange(Uri uri) {
        final android.content.ContentResolver resolver = getContext().getContentResolver();
        resolver.notifyChange(uri, null);
        switch (uri.getAuthority()) {
            case CONTACTS:
                resolver.notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
                break;
            case CALL_LOG:
                resolver.notifyChange(CallLog.Calls.CONTENT_URI, null);
                break;
            case SMS:
                resolver.notifyChange(Telephony.Sms.CONTENT_URI, null);
                resolver.notifyChange(Telephony.MmsSms.CONTENT_URI, null);
                break;
            default:
                break;
        }
    }
}
