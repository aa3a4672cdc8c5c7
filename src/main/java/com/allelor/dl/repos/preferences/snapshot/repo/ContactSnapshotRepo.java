/*
 * Stores the contact snapshot list as a single Gson JSON string in shared preferences and parses
 * it back, with set, get and remove all working on the same key.
 */
package com.allelor.dl.repos.preferences.snapshot.repo;

import android.content.Context;

import com.allelor.dl.repos.PreferencesRepoBase;
import com.allelor.dl.repos.model.contact.ContactSnapshot;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ContactSnapshotRepo extends PreferencesRepoBase<List<ContactSnapshot>> {

    private static String KEY = "CONTACTS_SNAPSHOT";

    public ContactSnapshotRepo(Context context) {
        super(context);
    }

    @Override
    public void set(List<ContactSnapshot> contactSnapshots) {
        Gson gson = new Gson();
        String json = gson.toJson(contactSnapshots);
        editor.putString(ContactSnapshotRepo.KEY, json).apply();
    }

    @Override
    public void remove() {
        editor.remove(ContactSnapshotRepo.KEY).apply();
    }

    @Override
    public List<ContactSnapshot> get() {
        String contactSnapshotsJson = preferences.getString(KEY, null);
        // With nothing stored, callers get an empty list instead of null.
        if (contactSnapshotsJson == null)
            return new ArrayList<>();

        Gson gson = new Gson();
        List<ContactSnapshot> contactSnapshots;
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ContactSnapshot objects rather than untyped maps.
            contactSnapshots = gson.fromJson(contactSnapshotsJson, new TypeToken<List<ContactSnapshot>>(){}.getType());
        } catch (JsonParseException ex) {
            // Malformed JSON is swallowed and reported as an empty list, the same as having no
            // snapshot at all.
            contactSnapshots = new ArrayList<>();
        }

        return contactSnapshots;
    }
}
