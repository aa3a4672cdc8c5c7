/*
 * Manages the app's local SQLite database, whose name and version come from app resources.
 * onCreate builds the contacts, contact_channel and apps_message_history tables plus the accounts
 * table defined in DBSchema. onUpgrade throws everything away: it clears the stored date
 * preferences, drops the four tables, rebuilds them through onCreate and then tells the
 * CanvyProvider listener.
 */
package com.allelor.dl.local.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.util.CanvyUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;
    private CanvyProvider.DBHelperListener listener;

    /**
     * The context is kept so onUpgrade can clear date preferences, and the listener is kept so the
     * rebuild can be reported afterwards.
     */
    public DatabaseHelper(Context context, CanvyProvider.DBHelperListener listener) {
        super(context, ResourcesUtil.getString(context, R.string.database_name), null,
                ResourcesUtil.getInteger(context, R.integer.database_version));
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The restricted, registered and deleted flags default to 0. The two dates default to the
        // insert time, so callers only need to supply the identity, name, initials and lookup
        // fields.
        db.execSQL(" CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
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
                ");");
        // contact_id links a channel row to a contacts row by value only; no foreign key is
        // declared, so nothing here cascades or enforces the link.
        db.execSQL(" CREATE TABLE contact_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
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
                ");");
        db.execSQL(" CREATE TABLE apps_message_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "package_name TEXT NOT NULL, " +
                "title TEXT, " +
                "text TEXT, " +
                "message_type INTEGER NOT NULL, " +
                "date INTEGER DEFAULT CURRENT_TIMESTAMP, " +
                "read INTEGER DEFAULT 0 " +
                ");");
        // The accounts table's SQL lives in DBSchema, and onUpgrade drops it through the matching
        // DBSchema constant, so the two must stay in step.
        db.execSQL(DBSchema.CREATE_TABLE_ACCOUNTS);
    }

    /**
     * Any version change, up or down in number, discards all local data. It clears the date
     * preferences, drops and rebuilds all four tables empty, and only then notifies the listener.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Preferences are cleared before the tables are dropped, so saved dates cannot outlive the
        // data they describe.
        CanvyUtils.Settings.clearDatePrefs(context);
        db.execSQL("DROP TABLE IF EXISTS contacts");
        db.execSQL("DROP TABLE IF EXISTS contact_channel");
        db.execSQL("DROP TABLE IF EXISTS apps_message_history");
        db.execSQL(DBSchema.DROP_TABLE_ACCOUNTS);
        // Reusing onCreate keeps the rebuilt schema identical to a fresh install.
        onCreate(db);
        // The listener is called last, when the new empty tables already exist, so anything it
        // triggers can write to them.
        listener.onUpgraded();
    }

}
