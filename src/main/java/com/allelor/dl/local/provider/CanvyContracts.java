/*
 * Defines the content-provider contract for the com.allelor.provider authority. For each exposed
 * table it fixes the content URI, the directory and single-row MIME types, the column names, a
 * default sort order where one is given, and a projection. Each URI is the authority URI with one
 * path segment appended, so a client and the provider must use these same constants to reach the
 * same data. ContactData is the odd one out: it builds a projection over the contacts and
 * contact_channel tables in which each column is table-qualified and renamed with a c_ or cc_
 * prefix. Every member is a static constant or a static helper, so no state is shared beyond these
 * values.
 */
package com.allelor.dl.local.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds only static members, with one nested class for each table or combined view.
 */
public class CanvyContracts {

    public static final String AUTHORITY = "com.allelor.provider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri CANVY_UPDATED_DB_URI = Uri.withAppendedPath(AUTHORITY_URI, "updated_db");


    public static final class Contacts {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "contacts");
        /**
         * This gives "vnd.android.cursor.dir/vnd.com.allelor.provider.contacts_items". The ITEM
         * variant below differs only in the "item" base type, which marks a single row.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd." + AUTHORITY + ".contacts_items";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd." + AUTHORITY + ".contacts_items";
        /**
         * Evaluates to "created_date DESC", an SQL ORDER BY fragment that puts the newest rows
         * first.
         */
        public static final String SORT_ORDER_DEFAULT = Columns.CREATED_DATE + " DESC";

        public static class Columns {
            /**
             * BaseColumns._ID is "_id", the row key name that Android cursor adapters look for.
             */
            public static final String ID = BaseColumns._ID;
            public static final String DEVICE_CONTACT_ID = "device_contact_id";
            public static final String LOOKUP_KEY = "lookup_key";
            public static final String NAME = "name";
            public static final String INITIALS = "initials";
            public static final String PHOTO_URI = "photo_uri";
            public static final String COLOR = "color";
            public static final String CREATED_DATE = "created_date";
            public static final String UPDATED_DATE = "updated_date";
            public static final String RESTRICTED = "restricted";
            public static final String REGISTERED = "registered";
            public static final String DELETED = "deleted";
        }

        /**
         * Lists all twelve Columns constants in declaration order, so a cursor queried with it has
         * NAME at index 3 and DELETED at index 11.
         */
        public static final String[] PROJECTION_ALL = {Columns.ID, Columns.DEVICE_CONTACT_ID, Columns.LOOKUP_KEY, Columns.NAME, Columns.INITIALS, Columns.PHOTO_URI, Columns.COLOR, Columns.CREATED_DATE, Columns.UPDATED_DATE, Columns.RESTRICTED, Columns.REGISTERED, Columns.DELETED};
    }


    public static final class ContactChannel {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "contact_channel");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd." + AUTHORITY + ".contact_channel_items";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd." + AUTHORITY + ".contact_channel_items";
        /**
         * Evaluates to "last_event_date DESC", so the channel with the latest event comes first.
         */
        public static final String SORT_ORDER_DEFAULT = Columns.LAST_EVENT_DATE + " DESC";

        public static class Columns {
            public static final String ID = BaseColumns._ID;
            public static final String CONTACT_ID = "contact_id";
            public static final String DATA = "data";
            public static final String DISPLAY_NAME = "display_name";
            public static final String CHANNEL_TYPE = "channel_type";
            public static final String ACCOUNT_TYPE = "account_type";
            public static final String MIME_TYPE = "mime_type";
            public static final String PROTOCOL = "protocol";
            public static final String INTERACTIONS_IN = "interactions_in";
            public static final String INTERACTIONS_OUT = "interactions_out";
            public static final String INTERACTIONS_NEW = "interactions_new";
            public static final String LAST_EVENT_DATE = "last_event_date";
            public static final String LAST_MISSED_DATE = "last_missed_date";
            public static final String DELETED = "deleted";
        }

        /**
         * Holds 13 names, and cursor positions follow this array rather than the Columns
         * declarations: DISPLAY_NAME is not in it, so CHANNEL_TYPE sits at index 3.
         */
        public static final String[] PROJECTION_ALL = {Columns.ID, Columns.CONTACT_ID, Columns.DATA, Columns.CHANNEL_TYPE, Columns.ACCOUNT_TYPE, Columns.MIME_TYPE, Columns.PROTOCOL, Columns.INTERACTIONS_IN, Columns.INTERACTIONS_OUT, Columns.INTERACTIONS_NEW, Columns.LAST_EVENT_DATE, Columns.LAST_MISSED_DATE, Columns.DELETED};
    }


    /**
     * Defines no columns of its own. Its URI and MIME types address combined rows, and its helpers
     * name the columns taken from contacts and contact_channel.
     */
    public static final class ContactData {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "contact_data");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd." + AUTHORITY + ".contact_data_items";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd." + AUTHORITY + ".contact_data_items";

        /**
         * Builds the name a reader uses on the combined cursor: column("c_", "name") gives
         * "c_name", which matches the alias that tableColumn produces.
         */
        public static String column(String prefix, String column) {
        	return prefix + column;
        }
        /**
         * Builds one projection entry that qualifies the column by its table and renames it:
         * ("contacts", "c_", "_id") gives "contacts._id AS c__id". Both tables have _id and
         * deleted, so without the qualifier and the alias those names would be ambiguous when the
         * two tables are queried together.
         */
        public static String tableColumn(String table, String prefix, String column) {
        	return table + '.' + column + " AS " + prefix + column;
        }

        /**
         * Inside ContactData this class shadows the outer CanvyContracts.Contacts, so the outer
         * column constants have to be written fully qualified, as PROJECTION_ALL does.
         */
        public static class Contacts {
        	public static final String PREFIX = "c_";
        	
        	public static String column(String column) {
        		return ContactData.column(PREFIX, column);
        	}
        	public static String tableColumn(String column) {
        		// The literal "contacts" is the SQL table qualifier and is independent of the URI
        		// path segment, so it must match the table's real name.
        		return ContactData.tableColumn("contacts", PREFIX, column);
        	}
        }
        public static final class ContactChannel {
        	/**
        	 * The cc_ prefix must differ from c_ so that aliases from the two tables never
        	 * collide; for example, the two ids become c__id and cc__id.
        	 */
        	public static final String PREFIX = "cc_";

        	public static String column(String column) {
        		return ContactData.column(PREFIX, column);
        	}
        	public static String tableColumn(String column) {
        		return ContactData.tableColumn("contact_channel", PREFIX, column);
        	}
        }

        /**
         * Each entry is a "table.column AS prefixcolumn" string, such as "contact_channel.data AS
         * cc_data", and rows are read back through the prefixed names that column() builds. The 11
         * contact entries come first and the 14 channel entries follow, for 25 in all; COLOR is
         * not among the contact entries.
         */
        public static final String[] PROJECTION_ALL = {
            Contacts.tableColumn(CanvyContracts.Contacts.Columns.ID),
            Contacts.tableColumn(CanvyContracts.Contacts.Columns.DEVICE_CONTACT_ID), 
            Contacts.tableColumn(CanvyContracts.Contacts.Columns.LOOKUP_KEY), 
            Contacts.tableColumn(CanvyContracts.Contacts.Columns.NAME), 
            Contacts.tableColumn(CanvyContracts.Contacts.Columns.INITIALS), 
            Contacts.tableColumn(CanvyContracts.Contacts.Columns.PHOTO_URI), 
            Contacts.tableColumn(CanvyContracts.Contacts.Columns.CREATED_DATE), 
            Contacts.tableColumn(CanvyContracts.Contacts.Columns.UPDATED_DATE), 
            Contacts.tableColumn(CanvyContracts.Contacts.Columns.RESTRICTED), 
            Contacts.tableColumn(CanvyContracts.Contacts.Columns.REGISTERED), 
            Contacts.tableColumn(CanvyContracts.Contacts.Columns.DELETED),
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.ID), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.CONTACT_ID), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.DATA), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.DISPLAY_NAME), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.CHANNEL_TYPE), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.ACCOUNT_TYPE), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.MIME_TYPE), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.PROTOCOL), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.INTERACTIONS_IN), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.INTERACTIONS_OUT),
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.INTERACTIONS_NEW), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.LAST_EVENT_DATE), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.LAST_MISSED_DATE), 
            ContactChannel.tableColumn(CanvyContracts.ContactChannel.Columns.DELETED)
        };
    }


    public static final class Accounts {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "accounts");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd." + AUTHORITY + ".accounts_items";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd." + AUTHORITY + ".accounts_items";
        /**
         * Evaluates to "_id ASC", ordering accounts by ascending row id.
         */
        public static final String SORT_ORDER_DEFAULT = Columns.ID + " ASC";

        public static class Columns {
            public static final String ID = BaseColumns._ID;
            public static final String NAME = "name";
            public static final String TYPE = "type";
            public static final String SYNC_SERVER = "sync_server";
            public static final String DELETED = "deleted";
        }

        /**
         * Five names in Columns declaration order, so SYNC_SERVER is at index 3.
         */
        public static final String[] PROJECTION_ALL = {Columns.ID, Columns.NAME, Columns.TYPE, Columns.SYNC_SERVER, Columns.DELETED};
    }

    public static final class AppsMessageHistory {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "apps_message_history");
        /**
         * The MIME subtype is built from notification_history_items while the URI path is
         * apps_message_history; the type strings and the path are set separately, so changing one
         * does not change the other.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd." + AUTHORITY + ".notification_history_items";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd." + AUTHORITY + ".notification_history_items";
        public static final String SORT_ORDER_DEFAULT = Columns.ID + " ASC";

        public static class Columns {
            public static final String ID = BaseColumns._ID;
            public static final String PACKAGE_NAME = "package_name";
            public static final String TITLE = "title";
            public static final String TEXT = "text";
            public static final String MESSAGE_TYPE = "message_type";
            public static final String DATE = "date";
            public static final String READ = "read";
        }

        /**
         * Seven names in declaration order, so READ is at index 6.
         */
        public static final String[] PROJECTION_ALL = {Columns.ID, Columns.PACKAGE_NAME, Columns.TITLE, Columns.TEXT, Columns.MESSAGE_TYPE, Columns.DATE, Columns.READ};
    }
}
