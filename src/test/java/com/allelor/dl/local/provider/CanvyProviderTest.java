package com.allelor.dl.local.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.allelor.dl.local.appMessage.dao.AppsMessageHistoryHelper;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * CanvyProvider, declared in the manifest under com.allelor.provider, reached through the
 * ContentResolver as the app's helpers reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class CanvyProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void contactsChannelsAndAccountsRoundTrip() {
        ContentValues contact = new ContentValues();
        contact.put("device_contact_id", 7);
        contact.put("lookup_key", "k7");
        contact.put("name", "Ann");
        contact.put("initials", "AN");
        long contactId = ContentUris.parseId(resolver.insert(CanvyContracts.Contacts.CONTENT_URI, contact));
        Uri channel = resolver.insert(CanvyContracts.ContactChannel.CONTENT_URI, channel(contactId, "+14155550101"));
        resolver.insert(CanvyContracts.ContactChannel.CONTENT_URI, channel(contactId, "+14155550109"));

        ContentValues counts = new ContentValues();
        counts.put("interactions_in", 4);
        assertEquals(1, resolver.update(channel, counts, null, null));

        // contact_data joins a contact with each of its channels.
        try (Cursor c = resolver.query(ContentUris.withAppendedId(CanvyContracts.ContactData.CONTENT_URI, contactId),
                new String[]{"name", "data", "interactions_in"}, null, null, "data")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("Ann", c.getString(0));
            assertEquals(4, c.getInt(2));
        }

        // The accounts table the provider serves exists (DatabaseHelper creates it).
        ContentValues account = new ContentValues();
        account.put("name", "user@example.com");
        account.put("type", "com.google");
        assertNotNull(resolver.insert(CanvyContracts.Accounts.CONTENT_URI, account));
        try (Cursor c = resolver.query(CanvyContracts.Accounts.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }

        assertEquals(1, resolver.delete(ContentUris.withAppendedId(CanvyContracts.Contacts.CONTENT_URI, contactId), null, null));
        try (Cursor c = resolver.query(CanvyContracts.Contacts.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // The message history is never deleted through the provider.
        assertEquals(0, resolver.delete(CanvyContracts.AppsMessageHistory.CONTENT_URI, null, null));
    }

    /** A contact's recent messages are the ones its channels sent, newest first. */
    @Test
    public void recentMessagesOfAContact() throws Exception {
        long now = System.currentTimeMillis();
        resolver.insert(CanvyContracts.AppsMessageHistory.CONTENT_URI, message("Bob", now - 3000));
        ContentValues contact = new ContentValues();
        contact.put("device_contact_id", 7);
        contact.put("lookup_key", "k7");
        contact.put("name", "Ann");
        contact.put("initials", "AN");
        long contactId = ContentUris.parseId(resolver.insert(CanvyContracts.Contacts.CONTENT_URI, contact));
        resolver.insert(CanvyContracts.ContactChannel.CONTENT_URI, channel(contactId, "+14155550101"));
        resolver.insert(CanvyContracts.AppsMessageHistory.CONTENT_URI, message("Ann", now - 2000));
        resolver.insert(CanvyContracts.AppsMessageHistory.CONTENT_URI, message("Ann", now - 1000));

        List<AppsMessageHistoryEntity> messages = AppsMessageHistoryHelper.getAppsMessagesHistoryForContact(
                RuntimeEnvironment.getApplication(), contactId, now, 10);
        assertEquals(2, messages.size());
        assertEquals("Ann", messages.get(0).getTitle());
        assertEquals(now - 1000, messages.get(0).getDate());
    }

    private static ContentValues message(String title, long date) {
        ContentValues v = new ContentValues();
        v.put("package_name", "com.whatsapp");
        v.put("title", title);
        v.put("text", "Lunch?");
        v.put("message_type", 0);
        v.put("date", date);
        return v;
    }

    private static ContentValues channel(long contactId, String number) {
        ContentValues v = new ContentValues();
        v.put("contact_id", contactId);
        v.put("data", number);
        v.put("display_name", "Ann");
        v.put("channel_type", 4);
        v.put("account_type", "com.google");
        v.put("mime_type", "vnd.android.cursor.item/phone_v2");
        return v;
    }
}
