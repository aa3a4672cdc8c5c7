/*
 * Names the four tables the provider reads and writes, and holds the SQL text that creates and
 * drops each of them for a database helper to run.
 */
package com.allelor.dl.local.provider;

public class DBSchema {
    static final String TABLE_CONTACTS = "contacts";
    static final String TABLE_CONTACT_CHANNEL = "contact_channel";
    static final String TABLE_ACCOUNTS = "accounts";
    static final String TABLE_APPS_MESSAGE_HISTORY = "apps_message_history";

    /**
     * The four NOT NULL columns without defaults are the keys insertContacts demands. Every table
     * here uses an AUTOINCREMENT _id, so ids start at 1 and a deleted row's id is never reused,
     * which the provider's > 0 insert check depends on. CURRENT_TIMESTAMP fills the date columns
     * with UTC text of the form YYYY-MM-DD HH:MM:SS, only on insert.
     */
    static final String CREATE_TABLE_CONTACTS = " CREATE TABLE " + TABLE_CONTACTS + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "device_contact_id INTEGER NOT NULL, " +
            "lookup_key Text NOT NULL, " +
            "name Text NOT NULL, " +
            "initials Text NOT NULL, " +
            "photo_uri TEXT, " +
            "color INTEGER DEFAULT 0, " +
            "created_date DATE DEFAULT CURRENT_TIMESTAMP, " +
            "updated_date DATE DEFAULT CURRENT_TIMESTAMP, " +
            "restricted INTEGER DEFAULT 0, " +
            "registered INTEGER DEFAULT 0, " +
            "deleted INTEGER DEFAULT 0 " +
            ");";

    /**
     * contact_id links each row to contacts._id for the provider's join; no FOREIGN KEY clause is
     * declared, so SQLite neither checks nor removes channel rows when a contact changes.
     */
    static final String CREATE_TABLE_CONTACT_CHANNEL = " CREATE TABLE " + TABLE_CONTACT_CHANNEL + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "contact_id INTEGER NOT NULL, " +
            "data TEXT NOT NULL, " +
            "display_name Text NOT NULL, " +
            "channel_type INTEGER NOT NULL, " +
            "account_type TEXT, " +
            "mime_type TEXT NOT NULL, " +
            "protocol INTEGER DEFAULT NULL, " +
            "interactions_in INTEGER DEFAULT 0, " +
            "interactions_out INTEGER DEFAULT 0, " +
            "interactions_new INTEGER DEFAULT NULL, " +
            "last_event_date DATE DEFAULT NULL, " +
            "last_missed_date DATE DEFAULT NULL, " +
            "deleted INTEGER DEFAULT 0 " +
            ");";

    static final String CREATE_TABLE_ACCOUNTS = " CREATE TABLE " + TABLE_ACCOUNTS + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "name TEXT NOT NULL, " +
            "type TEXT NOT NULL, " +
            "sync_server INTEGER DEFAULT 0, " +
            "deleted INTEGER DEFAULT 0 " +
            ");";

    static final String CREATE_TABLE_APPS_MESSAGE_HISTORY = " CREATE TABLE " + TABLE_APPS_MESSAGE_HISTORY + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "package_name TEXT NOT NULL, " +
            "title TEXT, " +
            "text TEXT, " +
            "message_type INTEGER NOT NULL, " +
            "date INTEGER DEFAULT CURRENT_TIMESTAMP, " +
            "read INTEGER DEFAULT 0 " +
            ");";

    /**
     * IF EXISTS makes each drop a no-op when the table is absent, so running these on a fresh
     * database does not fail.
     */
    static final String DROP_TABLE_CONTACTS = "DROP TABLE IF EXISTS " + TABLE_CONTACTS;
    static final String DROP_TABLE_CONTACT_CHANNEL = "DROP TABLE IF EXISTS " + TABLE_CONTACT_CHANNEL;
    static final String DROP_TABLE_ACCOUNTS = "DROP TABLE IF EXISTS " + TABLE_ACCOUNTS;
    static final String DROP_TABLE_APPS_MESSAGE_HISTORY = "DROP TABLE IF EXISTS " + TABLE_APPS_MESSAGE_HISTORY;

}
