package com.allelor.bl.services;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.BatteryManager;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.provider.CallLog;

import com.allelor.bl.controller.SyncControllers;
import com.allelor.data.algorithm.contact.AdaptiveTileContactDataSource;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.data.algorithm.contact.PopularTileContactDataSource;
import com.allelor.data.algorithm.contact.RecentTileContactDataSource;
import com.allelor.data.relation.ContactRelationRoom;
import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.local.contact.sync.ContactsSyncController;
import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.dl.local.provider.CanvyContracts;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.contact.TileContact;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.pl.permissions.PermissionManager;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts sync job: CanvySyncService watches the device providers, a change runs
 * ContactsSyncService through ContactsSyncWakefulReceiver, and the ranked tiles in Room follow.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<CanvySyncService> syncService;

    @After
    public void tearDown() {
        if (syncService != null) syncService.destroy();
        else if (SyncControllers.isInit()) SyncControllers.destroy();
    }

    @Test
    public void changeInCallLogReRanksTiles() throws InterruptedException {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann", Collections.singletonList("+14155550101"), null);
        DeviceData.addContact(app, "Bob", Collections.singletonList("+14155550102"), null);
        for (int i = 0; i < 3; i++) call("+14155550102");

        syncService = Robolectric.buildService(CanvySyncService.class).create();
        SyncTestSupport.runPendingSync(app);
        assertEquals(Arrays.asList("Bob", "Ann"), popularNames());
        // the adaptive and recent view modes are ranked too
        assertEquals(2, new AdaptiveTileContactDataSource(CanvyApp.getRoomDb()).getAll("").size());
        assertEquals(2, new RecentTileContactDataSource(CanvyApp.getRoomDb()).getAll("").size());

        for (int i = 0; i < 6; i++) call("+14155550101");
        SyncTestSupport.runPendingSync(app);
        assertEquals(Arrays.asList("Ann", "Bob"), popularNames());
    }

    @Test
    public void newSmsReRanksAndUnknownSenderBecomesOneContact() throws InterruptedException {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann", Collections.singletonList("+14155550101"), null);
        DeviceData.addContact(app, "Bob", Collections.singletonList("+14155550102"), null);
        call("+14155550102");
        syncService = Robolectric.buildService(CanvySyncService.class).create();
        SyncTestSupport.runPendingSync(app);
        assertEquals(Arrays.asList("Bob", "Ann"), popularNames());

        for (int i = 0; i < 3; i++) {
            DeviceData.addSms(app, "+14155550101", Telephony.Sms.MESSAGE_TYPE_INBOX, System.currentTimeMillis(), "hi", true);
            if (i < 2) DeviceData.addSms(app, "+14155550199", Telephony.Sms.MESSAGE_TYPE_INBOX, System.currentTimeMillis(), "ad", true);
            SyncTestSupport.runPendingSync(app);
        }
        assertEquals("Ann", popularNames().get(0));
        try (Cursor unknown = app.getContentResolver().query(CanvyContracts.Contacts.CONTENT_URI, null, "registered = 0", null, null)) {
            assertEquals(1, unknown.getCount());
        }
    }

    @Test
    public void dailyAlarmSyncRunsOnlyWhileCharging() throws InterruptedException {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann", Collections.singletonList("+14155550101"), null);
        call("+14155550101");
        SyncControllers.init(app);
        ContactsSyncService.scheduleContactsSyncService(app);
        Intent alarm = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation).getSavedIntent();

        app.sendBroadcast(alarm);
        SyncTestSupport.runPendingSync(app);
        assertEquals(Collections.emptyList(), popularNames());

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(alarm);
        SyncTestSupport.runPendingSync(app);
        assertEquals(Collections.singletonList("Ann"), popularNames());
    }

    /** The daily alarm that finds CanvySyncService stopped starts it, waits for it and syncs. */
    @Test
    public void dailyAlarmStartsTheStoppedSyncService() throws InterruptedException {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann", Collections.singletonList("+14155550101"), null);
        DeviceData.addContact(app, "Bob", Collections.singletonList("+14155550102"), null);
        call("+14155550101");
        shadowOf(app).grantPermissions(PermissionManager.BASE_PERMISSIONS);
        syncService = Robolectric.buildService(CanvySyncService.class).create();
        SyncTestSupport.runPendingSync(app);
        syncService.destroy();
        syncService = null;

        for (int i = 0; i < 2; i++) call("+14155550102");
        ContactsSyncService.scheduleContactsSyncService(app);
        Intent alarm = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation).getSavedIntent();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(alarm);
        SyncTestSupport.runPendingSync(app);
        assertEquals(Arrays.asList("Bob", "Ann"), popularNames());
    }

    /** Removing a device contact drops its relation joint and leaves the other contacts' joints. */
    @Test
    public void deletedDeviceContactLosesOnlyItsRelationJoint() throws InterruptedException {
        DeviceProviders.install();
        long ann = DeviceData.addContact(app, "Ann", Collections.singletonList("+14155550101"), null);
        DeviceData.addContact(app, "Bob", Collections.singletonList("+14155550102"), null);
        syncService = Robolectric.buildService(CanvySyncService.class).create();
        SyncTestSupport.runPendingSync(app);
        ContactRelationJointInteractor joints = new ContactRelationJointInteractor();
        for (Contact c : new ContactDataSource(CanvyApp.getRoomDb()).getAll()) {
            ContactRelationJoint joint = new ContactRelationJoint();
            joint.contactId = c.getId();
            joint.relationId = c.getId() + 10;
            CanvyApp.getRoomDb().contactRelationsDaoRoom().insert(new ContactRelationRoom(joint.relationId, c.getName(), c.getName()));
            joints.addOrUpdateContactRelationJoint(joint);
        }

        app.getContentResolver().delete(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, ann), null, null);
        SyncTestSupport.runPendingSync(app);
        assertEquals(1, joints.getAll().size());
        assertEquals("Bob", new ContactDataSource(CanvyApp.getRoomDb()).loadById(joints.getAll().get(0).contactId).getName());
    }

    /** Two requests within the debounce window both run: the contact of the first is added too. */
    @Test
    public void requestsWithinTheDebounceWindowAreMerged() throws InterruptedException {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann", Collections.singletonList("+14155550101"), null);
        SyncControllers.init(app);
        ContactsSyncController controller = SyncControllers.getContactsSyncController();

        controller.syncContactsFromPhoneAsync(EnumSet.of(ContactsSyncOperation.CONTACTS_ADD));
        Thread.sleep(200);
        controller.syncContactsFromPhoneAsync(EnumSet.of(ContactsSyncOperation.CONTACTS_CHANGED_CALLS));
        awaitSync(controller);
        assertEquals(1, new ContactDataSource(CanvyApp.getRoomDb()).getAll().size());
    }

    /** A first sync with a contact marked for a relation, while a relation is stored, completes. */
    @Test
    public void firstSyncWithContactMarkedForRelationCompletes() throws InterruptedException {
        DeviceProviders.install();
        long ann = DeviceData.addContact(app, "Ann", Collections.singletonList("+14155550101"), null);
        DeviceData.addData(app, DeviceData.rawContactId(app, ann),
                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, "Canvy Relation", null);
        CanvyApp.getRoomDb().contactRelationsDaoRoom().insert(new ContactRelationRoom(20, "Bob Stone", "Bob Stone"));
        SyncControllers.init(app);
        ContactsSyncController controller = SyncControllers.getContactsSyncController();

        controller.syncContactsFromPhoneAsync(ContactsSyncOperation.defaultActions());
        awaitSync(controller);
        assertEquals(1, new ContactDataSource(CanvyApp.getRoomDb()).getAll().size());
    }

    /** Waits for the debounced sync to start and end, then runs what it posted to the main thread. */
    private void awaitSync(ContactsSyncController controller) throws InterruptedException {
        for (int i = 0; i < 60 && !controller.isSyncing(); i++) Thread.sleep(50);
        for (int i = 0; i < 600 && controller.isSyncing(); i++) Thread.sleep(50);
        shadowOf(app.getMainLooper()).idle();
    }

    private void call(String number) {
        DeviceData.addCall(app, number, CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis() - 60_000, 30, true);
    }

    private static List<String> popularNames() {
        List<String> names = new ArrayList<>();
        for (TileContact tile : new PopularTileContactDataSource(CanvyApp.getRoomDb()).getAll("")) {
            names.add(tile.getName());
        }
        return names;
    }
}
