package com.allelor.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The device owner's names and e-mails, read from the "me" profile of the contacts provider.
 */
public class AccountUtils {

    public static class UserProfile {
        private final List<String> possibleFirstNames = new ArrayList<>();
        private final List<String> possibleLastNames = new ArrayList<>();
        private final List<String> possibleEmails = new ArrayList<>();

        public List<String> possibleFirstNames() { return possibleFirstNames; }

        public List<String> possibleLastNames() { return possibleLastNames; }

        public List<String> possibleEmails() { return possibleEmails; }
    }

    /** Returns null when the profile cannot be read (no permission, no provider). */
    public static UserProfile getUserProfile(Context context) {
        UserProfile profile = new UserProfile();
        String[] projection = {ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                ContactsContract.CommonDataKinds.Email.ADDRESS};
        try (Cursor cursor = context.getContentResolver().query(
                ContactsContract.Profile.CONTENT_URI.buildUpon()
                        .appendPath(ContactsContract.Contacts.Data.CONTENT_DIRECTORY).build(),
                projection, null, null, null)) {
            if (cursor == null) return null;
            while (cursor.moveToNext()) {
                String mime = cursor.getString(0);
                if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                    addIfPresent(profile.possibleFirstNames, cursor.getString(1));
                    addIfPresent(profile.possibleLastNames, cursor.getString(2));
                } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime)) {
                    addIfPresent(profile.possibleEmails, cursor.getString(3));
                }
            }
        } catch (Exception e) {
            Log.e("AccountUtils", "cannot read the profile", e);
            return null;
        }
        return profile;
    }

    private static void addIfPresent(List<String> list, String value) {
        if (value != null && !value.trim().isEmpty() && !list.contains(value)) list.add(value);
    }
}
