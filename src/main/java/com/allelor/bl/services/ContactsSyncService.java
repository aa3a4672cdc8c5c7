/*
 * Runs contact sync requests on an IntentService worker thread, either on demand or from a daily
 * inexact alarm. Requests are broadcast to ContactsSyncWakefulReceiver, which holds a wake lock
 * and starts this service with the same extras. onHandleIntent makes sure the shared
 * SyncControllers exist, starting CanvySyncService if needed. It then applies the power and
 * already-busy checks, asks the controller for an asynchronous sync and blocks until the
 * controller is idle, so the wake lock lasts through the whole sync. Every exit path after the
 * null check releases the wake lock through completeWakefulIntent.
 */
package com.allelor.bl.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.allelor.R;
import com.allelor.bl.controller.SyncControllers;
import com.allelor.common.utils.CanvyDateUtils;
import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.main.PreCheckPermissionsActivity;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;
import com.allelor.util.PowerUtil;

import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

public class ContactsSyncService extends IntentService {

    private static final String TAG = "ContactsSyncService";

    /**
     * Extra keys shared by createIntent and onHandleIntent; the wakeful receiver copies all extras
     * across unchanged.
     */
    private static final String KEY_SHOW_IN_FOREGROUND = "com.allelor.bl.services.SHOW_IN_FOREGROUND";
    private static final String KEY_SYNC_CONTACTS_ACTIONS = "com.allelor.bl.services.SYNC_CONTACTS_ACTIONS";
    private static final String KEY_RUN_ONLY_WHEN_POWERED = "com.allelor.bl.services.RUN_ONLY_WHEN_POWERED";
    private static final int NOTIFICATION_ID = 55421;

    private Notification notification;

    private EnumSet<ContactsSyncOperation> actions;

    /**
     * Offset added to CanvyDateUtils.today() to get the daily trigger time: 3 hours, 10,800,000
     * ms.
     */
    private static final long TRIGGER_HOUR = TimeUnit.HOURS.toMillis(3);
    /**
     * Alarm period and staleness limit: 24 hours, 86,400,000 ms.
     */
    private static final long REPEAT_INTERVAL = TimeUnit.HOURS.toMillis(24);

    @SuppressWarnings("UnusedDeclaration")
    public ContactsSyncService() {
        this(ContactsSyncService.class.getSimpleName());
    }

    public ContactsSyncService(final String name) {
        super(name);
    }

    public static void start(Context context, EnumSet<ContactsSyncOperation> actions) {
        start(context, actions, false);
    }

    /**
     * Public callers always get showInForeground false and no power requirement. The request goes
     * out as a broadcast, not as a direct service start.
     */
    private static void start(Context context, EnumSet<ContactsSyncOperation> actions, boolean showInForeground) {
        context.sendBroadcast(createIntent(context, actions, showInForeground, false));
    }

    /**
     * Builds the broadcast for the wakeful receiver; the EnumSet travels as a Serializable extra
     * and is read back by onHandleIntent.
     */
    private static Intent createIntent(Context context, EnumSet<ContactsSyncOperation> actions,
                                       boolean showInForeground, boolean runOnlyWhenPowered) {
        Intent intent = new Intent(context, ContactsSyncWakefulReceiver.class);
        intent.putExtra(KEY_SYNC_CONTACTS_ACTIONS, actions);
        intent.putExtra(KEY_SHOW_IN_FOREGROUND, showInForeground);
        intent.putExtra(KEY_RUN_ONLY_WHEN_POWERED, runOnlyWhenPowered);
        return intent;
    }

    /**
     * Picks the first alarm time from the last recorded sync. Let T = today() + 3 h. If T is more
     * than 24 h after the last sync, the alarm moves to T − 24 h. Otherwise, if T is already past,
     * whole days are added until it is not. Example: now = today() + 10 h and last sync at today()
     * + 1 h give a delta of 2 h, so T becomes today() + 27 h.
     */
    public static void scheduleContactsSyncService(Context context) {
        long triggerAt = CanvyDateUtils.today() + TRIGGER_HOUR;

        long now = System.currentTimeMillis();
        long lastSynced = CanvyUtils.Settings.getSynced(context);
        long delta = triggerAt - lastSynced;

        if (delta > REPEAT_INTERVAL) {
            triggerAt -= REPEAT_INTERVAL;
        } else if (triggerAt < now) {
            do {
                triggerAt += REPEAT_INTERVAL;
            } while (triggerAt < now);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The daily run covers every operation except relations and runs only while the device is
        // powered.
        EnumSet<ContactsSyncOperation> actions = ContactsSyncOperation.allExceptRelations();

        Intent updateServiceIntent = createIntent(context, actions, false, true);

        // the intent targets the wakeful receiver, so it must be delivered as a broadcast
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, updateServiceIntent, PendingIntent.FLAG_IMMUTABLE);

        // Wakes the device near triggerAt and every 24 h after; being inexact lets the system
        // shift the exact time.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerAt, REPEAT_INTERVAL, pendingIntent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        if (!SyncControllers.isInit()) {
            // The controllers live in CanvySyncService, which the daily alarm may find stopped.
            CanvySyncService.start(this);
            // Polls for up to 5000 ms for the controllers to appear; if they still do not, the
            // request is dropped just below.
            waitFor(false, 5000);
        }
        if (!SyncControllers.isInit()) {
            ContactsSyncWakefulReceiver.completeWakefulIntent(intent);
            return;
        }

        // Requests carrying the power flag, which only the daily alarm sets, are skipped while the
        // device is not powered.
        boolean runOnlyWhenPowered = intent.getBooleanExtra(KEY_RUN_ONLY_WHEN_POWERED, false);
        if (runOnlyWhenPowered && !PowerUtil.isPowered(this)) {
            ContactsSyncWakefulReceiver.completeWakefulIntent(intent);
            return;
        }

        // Unchecked cast back to the set that createIntent stored.
        actions = (EnumSet<ContactsSyncOperation>) intent.getSerializableExtra(KEY_SYNC_CONTACTS_ACTIONS);

        Log.d(TAG, "The service wants to start " + actions);

        // A sync is already running. This reports that through the controller's broadcast and
        // drops the request without queuing its operations.
        if (SyncControllers.getContactsSyncController().isSyncing()) {
            Log.d(TAG, "The service is already started " + actions);
            SyncControllers.getContactsSyncController().sendBroadcast(this, "contacts_sync_already_started", false);

            ContactsSyncWakefulReceiver.completeWakefulIntent(intent);
            return;
        }

        boolean showForeground = intent.getBooleanExtra(KEY_SHOW_IN_FOREGROUND, false);

        // The controller syncs asynchronously, so the worker thread waits here. Returning early
        // would release the wake lock mid-sync and let the next queued intent start at once.
        syncDB(actions, showForeground);
        waitUntilSynced();

        ContactsSyncWakefulReceiver.completeWakefulIntent(intent);
    }

    /**
     * Waits for SyncControllers to be initialised (syncing false) or for the controller to be busy
     * (syncing true), at most timeout ms.
     */
    private void waitFor(boolean syncing, long timeout) {
        // Polls every 50 ms until the condition holds or the deadline passes. A timeout returns
        // silently, so callers check the state again themselves.
        final long end = System.currentTimeMillis() + timeout;
        while (System.currentTimeMillis() < end && !(SyncControllers.isInit()
                && (!syncing || SyncControllers.getContactsSyncController().isSyncing()))) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void waitUntilSynced() {
        // The controller debounces a request for 500 ms before it marks itself busy.
        waitFor(true, 2000);
        // Then polls every 100 ms, with no time limit, until the controller is no longer syncing.
        // If the controller never became busy within 2000 ms, the loop ends at once.
        while (SyncControllers.getContactsSyncController().isSyncing()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        // The notification is built once per service instance, before any intent is handled, so
        // syncDB can post it.
        super.onCreate();

        createNotification();
    }

    private void syncDB(final EnumSet<ContactsSyncOperation> actions, final boolean forceForeground) {
        // Foreground mode is used only when the intent asked for it, which the public start never
        // does.
        if (forceForeground) {
            startForeground(NOTIFICATION_ID, notification);
        }

        Log.d(TAG, "syncDB " + actions);

        SyncControllers.getContactsSyncController().syncContactsFromPhoneAsync(actions);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    private void createNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setTicker(getString(R.string.service_sync_contacts));
        builder.setContentText(getString(R.string.service_sync_contacts));

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                PreCheckPermissionsActivity.getNewIntent(this, CanvyActivity.class), PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);

        notification = builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the foreground notification if one was shown.
        stopForeground(true);
    }
}
