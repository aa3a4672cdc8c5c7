package com.allelor.bl.controller;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.allelor.bl.services.CanvySyncService;
import com.allelor.bl.services.SyncTestSupport;
import com.allelor.dl.local.provider.CanvyContracts;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * Captured messages: a WhatsApp notification that NotificationService rebroadcasts is stored in
 * apps_message_history, counts on the contact's WhatsApp channel after the sync it triggers, and is
 * marked read when the notification goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class CapturedMessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<CanvySyncService> syncService;

    @After
    public void tearDown() {
        if (syncService != null) syncService.destroy();
    }

    @Test
    public void whatsAppNotificationIsStoredCountedAndMarkedRead() throws InterruptedException {
        DeviceProviders.install();
        long ann = DeviceData.addContact(app, "Ann", Collections.singletonList("+14155550101"), null);
        DeviceData.addData(app, DeviceData.rawContactId(app, ann), DeviceData.WHATSAPP_MIMETYPE, "14155550101@s.whatsapp.net", null);
        syncService = Robolectric.buildService(CanvySyncService.class).create();
        SyncTestSupport.runPendingSync(app);

        app.sendBroadcast(notification("notification_operation_add"));
        SyncTestSupport.runPendingSync(app);
        assertEquals(1, count("read = 0"));
        assertEquals("1/1", whatsAppInteractions());

        app.sendBroadcast(notification("notification_operation_remove"));
        SyncTestSupport.runPendingSync(app);
        assertEquals(0, count("read = 0"));
        assertEquals("1/0", whatsAppInteractions());
    }

    private Intent notification(String operation) {
        return new Intent(NotificationsSyncController.CANVY_NOTIFICATION_LISTENER).setPackage(app.getPackageName())
                .putExtra("notification_operation_type", operation)
                .putExtra("notification_event_package", "com.whatsapp")
                .putExtra("notification_event_title", "Ann")
                .putExtra("notification_event_text", "Lunch?")
                .putExtra("notification_event_post_time", System.currentTimeMillis());
    }

    private int count(String selection) {
        try (Cursor c = app.getContentResolver().query(CanvyContracts.AppsMessageHistory.CONTENT_URI, null, selection, null, null)) {
            return c.getCount();
        }
    }

    /** interactions_in/interactions_new of the saved WhatsApp channel. */
    private String whatsAppInteractions() {
        try (Cursor c = app.getContentResolver().query(CanvyContracts.ContactChannel.CONTENT_URI,
                new String[]{"interactions_in", "interactions_new"}, "channel_type = 10", null, null)) {
            c.moveToFirst();
            return c.getInt(0) + "/" + c.getInt(1);
        }
    }
}
