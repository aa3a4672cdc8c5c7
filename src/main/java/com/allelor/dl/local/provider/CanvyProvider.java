/*
 * Routes content-provider queries, inserts, updates and deletes for four SQLite tables to
 * per-table helpers that share one DatabaseHelper created in onCreate. query, insert, update and
 * delete each first pick a table by comparing the URI's scheme, authority and leading path
 * segments with a contract URI. The chosen helper then asks URI_MATCHER whether the URI names the
 * whole table or one numeric row id, and builds the SQL from that. Successful writes notify
 * observers of the affected URI, and query cursors are registered for notifications on the
 * requested URI when a context exists. applyBatch wraps the platform's operation-by-operation
 * dispatch in one transaction, and a schema upgrade reported by the helper notifies a separate
 * database-updated URI.
 */
package com.allelor.dl.local.provider;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes the contacts, contact channels, accounts and app message history tables under the
 * "com.allelor.provider" authority, backed by one DatabaseHelper.
 */
public class CanvyProvider extends ContentProvider {
    private static final String TAG = CanvyProvider.class.getSimpleName();

    /**
     * Codes returned by URI_MATCHER: each odd value names a whole table or join, and the even
     * value after it names the same path with a trailing numeric id.
     */
    private static final int PATH_CONTACTS = 1;
    private static final int PATH_CONTACT_ID = 2;

    private static final int PATH_CONTACT_CHANNEL = 3;
    private static final int PATH_CONTACT_CHANNEL_ID = 4;

    /**
     * For the contact data join the trailing number is a contacts row id, not a channel row id, as
     * queryContactData shows.
     */
    private static final int PATH_CONTACT_DATA = 5;
    private static final int PATH_CONTACT_DATA_CONTACT_ID = 6;

    private static final int PATH_ACCOUNTS = 7;
    private static final int PATH_ACCOUNT_ID = 8;

    private static final int PATH_APPS_MESSAGE_HISTORY = 9;
    private static final int PATH_APPS_MESSAGE_HISTORY_ID = 10;

    /**
     * Filled once in the static block below; match() returns NO_MATCH (-1) for any unregistered
     * shape, which the switches below send to their default branch and an
     * IllegalArgumentException.
     */
    private static final UriMatcher URI_MATCHER;

    /**
     * Created in onCreate; every query and write method reads it, so none of them can run before
     * onCreate has set it.
     */
    private DatabaseHelper dbHelper;

    static {
        // A '#' in a pattern matches one path segment made only of digits, so contacts/42 maps to
        // PATH_CONTACT_ID while contacts/abc and contacts/42/x map to NO_MATCH.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.allelor.provider", "contacts", PATH_CONTACTS);
        URI_MATCHER.addURI("com.allelor.provider", "contacts/#", PATH_CONTACT_ID);

        URI_MATCHER.addURI("com.allelor.provider", "contact_channel", PATH_CONTACT_CHANNEL);
        URI_MATCHER.addURI("com.allelor.provider", "contact_channel/#", PATH_CONTACT_CHANNEL_ID);

        // Only the last segment of the contract URI is registered, so these patterns match that
        // URI when it has a single path segment under the authority.
        URI_MATCHER.addURI("com.allelor.provider", CanvyContracts.ContactData.CONTENT_URI.getLastPathSegment(), PATH_CONTACT_DATA);
        URI_MATCHER.addURI("com.allelor.provider", CanvyContracts.ContactData.CONTENT_URI.getLastPathSegment() + "/#", PATH_CONTACT_DATA_CONTACT_ID);

        URI_MATCHER.addURI("com.allelor.provider", "accounts", PATH_ACCOUNTS);
        URI_MATCHER.addURI("com.allelor.provider", "accounts/#", PATH_ACCOUNT_ID);

        URI_MATCHER.addURI("com.allelor.provider", "apps_message_history", PATH_APPS_MESSAGE_HISTORY);
        URI_MATCHER.addURI("com.allelor.provider", "apps_message_history/#", PATH_APPS_MESSAGE_HISTORY_ID);
    }

    /**
     * Null-tolerant equality: two nulls are equal, null never equals a non-null, and otherwise the
     * first argument's equals decides. For example oEquals(null, null) is true, while
     * oEquals(null, "a") and oEquals("a", null) are both false.
     */
    public static boolean oEquals(Object one, Object two) {
        if (one == null) {
            return two == null;
        } else {
            return one.equals(two);
        }
    }

    @Override
    @NonNull
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // Run the whole batch inside a single transaction
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // beginTransaction takes an exclusive lock, so other writers on this database wait until
        // endTransaction below.
        db.beginTransaction();
        try {
            // The base implementation calls this provider's insert, update or delete for each
            // operation in list order; those calls open their database through the same dbHelper,
            // so their writes belong to this transaction.
            ContentProviderResult[] results = super.applyBatch(operations);
            // Reached only when every operation returned normally; an exception from any one skips
            // this line, so endTransaction in the finally block rolls back all writes of the
            // batch.
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only constructs the helper and returns true so the platform treats the provider as loaded;
     * no database file is opened until a query or write asks dbHelper for a database.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext(), new DBHelperListener() {
            @Override
            public void onUpgraded() {
                ContentResolver resolver = getContext().getContentResolver();
                resolver.notifyChange(CanvyContracts.CANVY_UPDATED_DB_URI, null);
            }
        });

        return true;
    }

    /**
     * Tries the contract prefixes in order and hands the call to the first that matches; a URI
     * under none of them yields null rather than an exception, while a URI under a known prefix
     * but of an unregistered shape makes the helper throw. For example a contacts URI with
     * segments contacts/7/extra passes the prefix test, then URI_MATCHER returns NO_MATCH and
     * queryContacts throws IllegalArgumentException.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        doAnalytics(uri, "query");

        Cursor cursor = null;

        if (isPathPrefixMatch(uri, CanvyContracts.Contacts.CONTENT_URI)) {
            return queryContacts(uri, projection, selection, selectionArgs, sortOrder);

        } else if (isPathPrefixMatch(uri, CanvyContracts.ContactChannel.CONTENT_URI)) {
            return queryContactChannel(uri, projection, selection, selectionArgs, sortOrder);

        } else if (isPathPrefixMatch(uri, CanvyContracts.ContactData.CONTENT_URI)) {
            return queryContactData(uri, projection, selection, selectionArgs, sortOrder);

        } else if (isPathPrefixMatch(uri, CanvyContracts.Accounts.CONTENT_URI)) {
            return queryAccounts(uri, projection, selection, selectionArgs, sortOrder);

        } else if (isPathPrefixMatch(uri, CanvyContracts.AppsMessageHistory.CONTENT_URI)) {
            return queryAppsMessageHistory(uri, projection, selection, selectionArgs, sortOrder);
        }

        return cursor;
    }

    /**
     * Registers the cursor so that a change notified on uri, or on a URI beneath it such as a row
     * URI the write methods notify, marks the cursor for reload; without a context nothing is
     * registered and the cursor is still returned.
     */
    private void notifyUri(Cursor cursor, Uri uri) {
        if (getContext() == null) return;
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
    }

    /**
     * Whole-table queries default to newest created_date first; single-row queries keep the
     * caller's sort order, which may be null. SQLiteQueryBuilder joins the appendWhere text and
     * the caller's selection with AND, each in parentheses, so contacts/5 with selection "name =
     * ?" runs WHERE (_id = 5) AND (name = ?).
     */
    private Cursor queryContacts(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        switch (URI_MATCHER.match(uri)) {
            case PATH_CONTACTS:
                builder.setTables(DBSchema.TABLE_CONTACTS);
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "created_date DESC";
                }
                break;
            case PATH_CONTACT_ID:
                builder.setTables(DBSchema.TABLE_CONTACTS);
                // limit results to a certain contact
                String id = uri.getLastPathSegment();
                // PATH_CONTACT_ID matches only when this last segment is all digits, so the
                // concatenated clause is always a numeric comparison on _id.
                builder.appendWhere("_id = " + id);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        logQuery(builder, projection, selection, sortOrder);

        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        notifyUri(cursor, uri);
        return cursor;
    }

    /**
     * Joins each contact with its channel rows through contact_channel.contact_id; LEFT OUTER
     * keeps a contact that has no channels as one row with null channel columns, and a contact
     * with three channels appears three times. Both tables have _id and deleted columns, so a
     * projection, selection or sort order using those names must qualify them with a table name or
     * SQLite reports them as ambiguous.
     */
    private Cursor queryContactData(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        switch (URI_MATCHER.match(uri)) {
            case PATH_CONTACT_DATA:
                builder.setTables(DBSchema.TABLE_CONTACTS + " LEFT OUTER JOIN " + DBSchema.TABLE_CONTACT_CHANNEL + " ON (" + DBSchema.TABLE_CONTACTS + "." + "_id" + " = " + DBSchema.TABLE_CONTACT_CHANNEL + "." + "contact_id" + ")");
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "created_date DESC";
                }
                break;
            case PATH_CONTACT_DATA_CONTACT_ID:
                builder.setTables(DBSchema.TABLE_CONTACTS + " LEFT OUTER JOIN " + DBSchema.TABLE_CONTACT_CHANNEL + " ON (" + DBSchema.TABLE_CONTACTS + "." + "_id" + " = " + DBSchema.TABLE_CONTACT_CHANNEL + "." + "contact_id" + ")");
                // limit results to a certain contact
                String id = uri.getLastPathSegment();
                // Qualified with the contacts table name because both joined tables have an _id
                // column; for a URI ending in 5 the result is every channel row of contact 5, or
                // one null-filled row if it has none.
                builder.appendWhere(DBSchema.TABLE_CONTACTS + "." + "_id" + " = " + id);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        logQuery(builder, projection, selection, sortOrder);

        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        notifyUri(cursor, uri);
        return cursor;
    }


    /**
     * Same shape as queryContacts for the channel table; whole-table reads default to the latest
     * last_event_date first, and since SQLite sorts NULL below every value, channels with no
     * recorded event come last.
     */
    private Cursor queryContactChannel(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        switch (URI_MATCHER.match(uri)) {
            case PATH_CONTACT_CHANNEL:
                builder.setTables(DBSchema.TABLE_CONTACT_CHANNEL);

                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "last_event_date DESC";
                }
                break;
            case PATH_CONTACT_CHANNEL_ID:
                builder.setTables(DBSchema.TABLE_CONTACT_CHANNEL);

                // limit results to a certain id
                String id = uri.getLastPathSegment();
                builder.appendWhere("_id = " + id);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        logQuery(builder, projection, selection, sortOrder);

        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        notifyUri(cursor, uri);
        return cursor;
    }

    /**
     * The URI is not matched against the id patterns here; it is used only to register the cursor
     * for notifications. Without a caller sort order, rows come back in ascending _id, which for
     * AUTOINCREMENT keys is insertion order.
     */
    private Cursor queryAccounts(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        builder.setTables(DBSchema.TABLE_ACCOUNTS);

        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = "_id ASC";
        }
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        notifyUri(cursor, uri);
        return cursor;
    }

    /**
     * Reads the message history table with the same rules as queryAccounts: no URI matching,
     * ascending _id unless the caller sorts, and notification registration on the requested URI.
     */
    private Cursor queryAppsMessageHistory(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        builder.setTables(DBSchema.TABLE_APPS_MESSAGE_HISTORY);

        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = "_id ASC";
        }

        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        if (getContext() != null) {
            notifyUri(cursor, uri);
        }
        return cursor;
    }


    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Dispatches by prefix as query does, but only to the four tables; a URI matching none of
     * these prefixes returns null. The helpers never look at the URI, so a row URI under a table
     * prefix inserts a new row just as the table URI would.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (isPathPrefixMatch(uri, CanvyContracts.Contacts.CONTENT_URI)) {
            return insertContacts(values);
        } else if (isPathPrefixMatch(uri, CanvyContracts.ContactChannel.CONTENT_URI)) {
            return insertContactChannel(values);
        } else if (isPathPrefixMatch(uri, CanvyContracts.Accounts.CONTENT_URI)) {
            return insertAccounts(values);
        } else if (isPathPrefixMatch(uri, CanvyContracts.AppsMessageHistory.CONTENT_URI)) {
            return insertAppsMessageHistory(values);
        }

        return null;
    }

    /**
     * Throws before any database access when one of the four NOT NULL columns without a default is
     * absent; values must not be null because containsKey is called on it. A key that is present
     * but holds null passes these checks, after which the NOT NULL constraint makes insert return
     * -1 and this method return null.
     */
    private Uri insertContacts(ContentValues values) {
        if (!values.containsKey("device_contact_id")) {
            throw new IllegalArgumentException("A [device_contact_id] is required!");
        }
        if (!values.containsKey("lookup_key")) {
            throw new IllegalArgumentException("A [lookup_key] is required!");
        }
        if (!values.containsKey("name")) {
            throw new IllegalArgumentException("A [name] is required!");
        }
        if (!values.containsKey("initials")) {
            throw new IllegalArgumentException("A [initials] is required!");
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert(DBSchema.TABLE_CONTACTS, null, values);
        // insert returns the new rowid, or -1 when the insert fails; AUTOINCREMENT ids start at 1,
        // so the > 0 test separates success from failure.
        if (id > 0L) {
            // For id 12 this is the contacts content URI with /12 appended; notifying it also
            // reaches observers registered on the table URI with descendants enabled, such as
            // cursors from queryContacts.
            Uri uri = ContentUris.withAppendedId(CanvyContracts.Contacts.CONTENT_URI, id);
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return uri;
        }

        return null;
    }

    /**
     * Throws before any database access when one of these five keys is absent; values must not be
     * null. Success and failure are reported as in insertContacts, with the new row's URI or null.
     */
    private Uri insertContactChannel(ContentValues values) {
        if (!values.containsKey("contact_id")) {
            throw new IllegalArgumentException("A [contact_id] is required!");
        }
        if (!values.containsKey("data")) {
            throw new IllegalArgumentException("A [data] is required!");
        }
        if (!values.containsKey("channel_type")) {
            throw new IllegalArgumentException("A [channel_type] is required!");
        }
        if (!values.containsKey("account_type")) {
            throw new IllegalArgumentException("A [account_type] is required!");
        }
        if (!values.containsKey("mime_type")) {
            throw new IllegalArgumentException("A [mime_type] is required!");
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert(DBSchema.TABLE_CONTACT_CHANNEL, null, values);
        if (id > 0L) {
            Uri uri = ContentUris.withAppendedId(CanvyContracts.ContactChannel.CONTENT_URI, id);
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return uri;
        }

        return null;
    }


    /**
     * Performs no key checks, so the NOT NULL name and type columns are enforced only by SQLite; a
     * row missing either makes insert return -1 and this method return null.
     */
    private Uri insertAccounts(ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert(DBSchema.TABLE_ACCOUNTS, null, values);
        if (id > 0L) {
            Uri uri = ContentUris.withAppendedId(CanvyContracts.Accounts.CONTENT_URI, id);
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return uri;
        }
        return null;
    }

    /**
     * As insertAccounts, with package_name and message_type as the NOT NULL columns SQLite
     * enforces; date and read fall back to their column defaults when absent.
     */
    private Uri insertAppsMessageHistory(ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert(DBSchema.TABLE_APPS_MESSAGE_HISTORY, null, values);
        if (id > 0L) {
            Uri uri = ContentUris.withAppendedId(CanvyContracts.AppsMessageHistory.CONTENT_URI, id);
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return uri;
        }
        return null;
    }

    /**
     * Handles contacts, contact channels and accounts; any other URI deletes nothing and returns 0
     * without throwing.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        doAnalytics(uri, "delete");

        int rowsDeleted = 0;
        if (isPathPrefixMatch(uri, CanvyContracts.Contacts.CONTENT_URI)) {
            rowsDeleted = deleteContacts(uri, selection, selectionArgs);
        } else if (isPathPrefixMatch(uri, CanvyContracts.ContactChannel.CONTENT_URI)) {
            rowsDeleted = deleteContactChannel(uri, selection, selectionArgs);
        } else if (isPathPrefixMatch(uri, CanvyContracts.Accounts.CONTENT_URI)) {
            rowsDeleted = deleteAccounts(uri, selection, selectionArgs);
        }

        return rowsDeleted;
    }

    /**
     * A whole-table URI passes the caller's selection straight to SQLite, and a null selection
     * deletes every contacts row. A row URI prepends its id, so contacts/8 with selection "name =
     * ?" deletes WHERE _id = 8 AND name = ?, and selectionArgs bind only to the caller's
     * placeholders because the id is written inline. Observers are notified only when at least one
     * row was removed.
     */
    public int deleteContacts(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String rowId;
        int rowsDeleted;
        switch (URI_MATCHER.match(uri)) {
            case PATH_CONTACTS:
                rowsDeleted = db.delete(DBSchema.TABLE_CONTACTS, selection, selectionArgs);
                break;

            case PATH_CONTACT_ID:
                rowId = uri.getLastPathSegment();
                String where = "_id = " + rowId;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND " + selection;
                }
                rowsDeleted = db.delete(DBSchema.TABLE_CONTACTS, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        if (rowsDeleted > 0) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }

        return rowsDeleted;
    }

    /**
     * Same selection, id and notification rules as deleteContacts, applied to the channel table.
     */
    public int deleteContactChannel(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String rowId;
        int rowsDeleted;
        switch (URI_MATCHER.match(uri)) {
            case PATH_CONTACT_CHANNEL:
                rowsDeleted = db.delete(DBSchema.TABLE_CONTACT_CHANNEL, selection, selectionArgs);
                break;

            case PATH_CONTACT_CHANNEL_ID:
                rowId = uri.getLastPathSegment();
                String where = "_id = " + rowId;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND " + selection;
                }
                rowsDeleted = db.delete(DBSchema.TABLE_CONTACT_CHANNEL, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        if (rowsDeleted > 0) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }

        return rowsDeleted;
    }

    /**
     * Same selection, id and notification rules as deleteContacts, applied to the accounts table.
     */
    public int deleteAccounts(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String rowId;
        int rowsDeleted;
        switch (URI_MATCHER.match(uri)) {
            case PATH_ACCOUNTS:
                rowsDeleted = db.delete(DBSchema.TABLE_ACCOUNTS, selection, selectionArgs);
                break;
            case PATH_ACCOUNT_ID:
                rowId = uri.getLastPathSegment();
                String where = "_id = " + rowId;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND " + selection;
                }
                rowsDeleted = db.delete(DBSchema.TABLE_ACCOUNTS, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        if (rowsDeleted > 0) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }

        return rowsDeleted;
    }

    /**
     * Dispatches by prefix as insert does, with message history rows going to updateNotifications;
     * a URI under none of the four prefixes updates nothing and returns 0.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        int rowsUpdated = 0;

        if (isPathPrefixMatch(uri, CanvyContracts.Contacts.CONTENT_URI)) {
            rowsUpdated = updateContacts(uri, values, selection, selectionArgs);
        } else if (isPathPrefixMatch(uri, CanvyContracts.ContactChannel.CONTENT_URI)) {
            rowsUpdated = updateContactChannel(uri, values, selection, selectionArgs);
        } else if (isPathPrefixMatch(uri, CanvyContracts.Accounts.CONTENT_URI)) {
            rowsUpdated = updateAccounts(uri, values, selection, selectionArgs);
        } else if (isPathPrefixMatch(uri, CanvyContracts.AppsMessageHistory.CONTENT_URI)) {
            rowsUpdated = updateNotifications(uri, values, selection, selectionArgs);
        }

        return rowsUpdated;
    }

    /**
     * Whole-table URIs update every row the selection matches, or every row when it is null; row
     * URIs prepend the id as in deleteContacts. values must hold at least one column, since
     * SQLiteDatabase.update throws IllegalArgumentException for null or empty values. updated_date
     * has only an insert-time default, so it changes only when the caller puts it in values.
     */
    public int updateContacts(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        doAnalytics(uri, "updateContacts");

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int rowsUpdated;
        String rowId;

        switch (URI_MATCHER.match(uri)) {
            case PATH_CONTACTS:
                rowsUpdated = db.update(DBSchema.TABLE_CONTACTS, values, selection, selectionArgs);
                break;

            case PATH_CONTACT_ID:
                rowId = uri.getLastPathSegment();
                String where = "_id = " + rowId;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND " + selection;
                }
                rowsUpdated = db.update(DBSchema.TABLE_CONTACTS, values, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        if (rowsUpdated > 0) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }

        return rowsUpdated;
    }

    /**
     * Same rules as updateContacts, applied to the channel table.
     */
    public int updateContactChannel(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        doAnalytics(uri, "updateContactChannel");

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int rowsUpdated;
        String rowId;

        switch (URI_MATCHER.match(uri)) {
            case PATH_CONTACT_CHANNEL:
                rowsUpdated = db.update(DBSchema.TABLE_CONTACT_CHANNEL, values, selection, selectionArgs);
                break;

            case PATH_CONTACT_CHANNEL_ID:
                rowId = uri.getLastPathSegment();
                String where = "_id = " + rowId;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND " + selection;
                }
                rowsUpdated = db.update(DBSchema.TABLE_CONTACT_CHANNEL, values, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        if (rowsUpdated > 0) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }

        return rowsUpdated;
    }

    /**
     * Same rules as updateContacts, applied to the accounts table.
     */
    public int updateAccounts(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        doAnalytics(uri, "updateAccounts");

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int rowsUpdated;
        String rowId;

        switch (URI_MATCHER.match(uri)) {
            case PATH_ACCOUNTS:
                rowsUpdated = db.update(DBSchema.TABLE_ACCOUNTS, values, selection, selectionArgs);
                break;
            case PATH_ACCOUNT_ID:
                rowId = uri.getLastPathSegment();
                String where = "_id = " + rowId;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND " + selection;
                }
                rowsUpdated = db.update(DBSchema.TABLE_ACCOUNTS, values, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        if (rowsUpdated > 0) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }

        return rowsUpdated;
    }

    /**
     * Same rules as updateContacts, applied to the message history table, followed by a debug log
     * of the row count.
     */
    public int updateNotifications(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        doAnalytics(uri, "updateNotifications");

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int rowsUpdated;
        String rowId;

        switch (URI_MATCHER.match(uri)) {
            case PATH_APPS_MESSAGE_HISTORY:
                rowsUpdated = db.update(DBSchema.TABLE_APPS_MESSAGE_HISTORY, values, selection, selectionArgs);
                break;
            case PATH_APPS_MESSAGE_HISTORY_ID:
                rowId = uri.getLastPathSegment();
                String where = "_id = " + rowId;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND " + selection;
                }
                rowsUpdated = db.update(DBSchema.TABLE_APPS_MESSAGE_HISTORY, values, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        if (rowsUpdated > 0) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        Log.d(TAG, "UPDATE COUNT " + rowsUpdated);

        return rowsUpdated;
    }

    private void doAnalytics(Uri uri, String operation) {

    }

    private void logQuery(SQLiteQueryBuilder builder, String[] projection, String selection, String sortOrder) {

    }

    /**
     * Outside a binder call Binder.getCallingPid returns this process's own pid, so the lookup
     * then finds this process.
     */
    private String detectCaller() {
        int pid = Binder.getCallingPid();
        return getProcessNameFromPid(pid);
    }

    /**
     * Searches running app processes first, then running services, returning the first name whose
     * pid matches; an empty string means there is no context and null means no entry matched.
     */
    private String getProcessNameFromPid(int pid) {

        if (getContext() == null) return "";
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) return process.processName;
        }

        // Integer.MAX_VALUE as the limit asks for every running service the platform will report.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.pid == pid) return service.process;
        }

        return null;
    }

    /**
     * Do the uris match? This checks that all sections of the prefix
     * match (scheme, host, port, path segments). It does NOT do any
     * matching based on the URI's query string (if any)
     */
    public boolean isPathPrefixMatch(Uri uri, Uri prefix) {
        if (!oEquals(uri.getScheme(), prefix.getScheme())) return false;
        if (!oEquals(uri.getAuthority(), prefix.getAuthority())) return false;

        List<String> uriSegs = uri.getPathSegments();
        List<String> prefixSegs = prefix.getPathSegments();

        // Extra URI segments beyond the prefix are allowed, but a URI with fewer segments than the
        // prefix can never match.
        int prefixSize = prefixSegs.size();
        if (uriSegs.size() < prefixSize) return false;

        for (int i = 0; i < prefixSize; i++) {
            if (!oEquals(uriSegs.get(i), prefixSegs.get(i))) return false;
        }

        return true;
    }

    /**
     * Implemented in onCreate, where onUpgraded becomes a change notification on the
     * database-updated URI; when it is called is decided by DatabaseHelper.
     */
    interface DBHelperListener {
        void onUpgraded();
    }
}
