/*
 * Runs a long-lived foreground service that watches the contacts, call log, SMS/MMS and
 * app-message stores and turns each reported change into a ContactsSyncOperation. Changes collect
 * in a shared EnumSet and are debounced on a Handler created in onCreate, then go as one batch to
 * ContactsSyncService. If the contacts sync controller is busy, the batch waits until the
 * controller broadcasts that its sync finished. Login and logout broadcasts start or stop the
 * relation-monitor listener, whose callback queues the default operations and rebroadcasts a
 * data-monitor command. onCreate must finish its setup before observers fire, and onDestroy undoes
 * each registration.
 */
package com.allelor.bl.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.allelor.R;
import com.allelor.bl.controller.SyncControllers;
import com.allelor.clean.legacy.repository.SmsDataSource;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.local.contact.sync.ContactsSyncController;
import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.dl.local.provider.CanvyContracts;
import com.allelor.dl.local.provider.observers.AppsMessagesHistoryContentObserver;
import com.allelor.dl.local.provider.observers.CallsContentObserver;
import com.allelor.dl.local.provider.observers.CanvyUpgradedContentObserver;
import com.allelor.dl.local.provider.observers.ContactsContentObserver;
import com.allelor.dl.local.provider.observers.SmsContentObserver;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListener;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.pl.permissions.PermissionManager;
import com.allelor.util.BroadcastUtils;
import com.allelor.util.CanvyUtils;

import java.util.EnumSet;

import rx.subscriptions.CompositeSubscription;

public class CanvySyncService extends Service
        implements ContactsContentObserver.OnContactsContentObserver, CallsContentObserver.OnCallsContentObserver,
        AppsMessagesHistoryContentObserver.OnAppsMessagesHistoryContentObserver, SmsContentObserver.OnSmsContentObserver,
        CanvyUpgradedContentObserver.OnCanvyUpgradedContentObserver, RelationMonitorChangeListener.OnRelationMonitorChange {

    /**
     * Action of the broadcasts this service sends; the command travels under KEY_COMMAND, as built
     * in sendBroadcast below.
     */
    public static final String SYNC_ACTION = "com.allelorSYNC_ACTION";
    public static final String KEY_COMMAND = "command";
    public static final String COMMAND_ON_DATA_MONITOR_CHANGED = "ON_DATA_MONITOR_CHANGED";

    public static final String TAG = "CanvySyncService";

    /**
     * Acts on auth broadcasts by their command. Login starts the relation listener, which does
     * nothing if one already exists. Logout drops every relation listener, queues the default
     * operations and calls syncContacts at once, skipping both the debounce and the busy check
     * that handleChange applies.
     */
    BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(KEY_COMMAND).equals("AUTH_LOGIN")) {
                startRelationMonitorChangeListener();
            } else if (intent.getStringExtra(KEY_COMMAND).equals("AUTH_LOGOUT")) {
                stopRelationMonitorChangeListener();
                operations.addAll(ContactsSyncOperation.defaultActions());
                syncContacts();
            }
        }
    };

    /**
     * Id of the foreground notification posted in onCreate on API 26 and later.
     */
    private static final int ID_SERVICE = 10101;
    /**
     * Debounce delay in milliseconds used by syncContactsWithWait.
     */
    private static final int BOUNCE_TIMEOUT = 2000;
    private Handler handler;
    private Context context;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ContactsContentObserver contactsContentObserver;
    private CallsContentObserver callsContentObserver;
    private AppsMessagesHistoryContentObserver appsMessagesHistoryContentObserver;
    private SmsContentObserver smsContentObserver;
    private CanvyUpgradedContentObserver canvyUpgradedContentObserver;
    private ContactsSyncController contactsSyncController;
    /**
     * Set when a change arrives while the controller is syncing; the finished broadcast then
     * triggers one more debounced sync, and syncContacts clears it again.
     */
    private boolean reSyncContacts;
    /**
     * Operations collected since the last dispatch. syncContacts hands this set to
     * ContactsSyncService and then replaces it with a new empty set, so later additions never
     * touch the set already sent.
     */
    private EnumSet<ContactsSyncOperation> operations;
    /**
     * Kept in one field so removeCallbacks in syncContactsWithWait matches the exact Runnable
     * posted earlier; a fresh method reference on each call would never be removed.
     */
    private Runnable syncContactsRunnable = CanvySyncService.this::syncContacts;

    private RelationMonitorChangeListener relationListener;


    /**
     * Starts the service only when the critical permissions are granted; otherwise the call does
     * nothing. startForegroundService obliges the service to call startForeground, which onCreate
     * does on API 26 and later.
     */
    public static void start(Context context) {
        if (PermissionManager.checkCriticalPermissionsGranted(context)) {
            Intent service = new Intent(context, CanvySyncService.class);
            ContextCompat.startForegroundService(context, service);
        }
    }


    private static void sendBroadcast(Context context, String command) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMMAND, command);
        BroadcastUtils.sendBroadcast(context, SYNC_ACTION, bundle);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Order matters. SyncControllers must be initialised before the controller is fetched.
        // operations must exist before observers are registered or postInit runs, since both paths
        // add to it.
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler();
        SyncControllers.init(context);
        contactsSyncController = SyncControllers.getContactsSyncController();
        initOperations();
        registerObservers();
        registerContactsSyncControllerReceiver();
        postInit();
        // Listens for relation changes right away if a user is already logged in; otherwise
        // authReceiver starts the listener on login.
        if (UserConnectionManager.isLoggedIn(this)) {
            startRelationMonitorChangeListener();
        }
        registerAuthReceiver();

        //Foreground service needs a notification from api 26; it goes to a silent channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = createNotificationChannel(notificationManager);
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            startForeground(ID_SERVICE, notification);
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(NotificationManager notificationManager) {
        String channelId = CanvySyncService.class.getSimpleName();
        String channelName = CanvySyncService.class.getSimpleName();
        NotificationChannel notificationChannel =
                new NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_HIGH
                );

        notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;
    }

    private void registerAuthReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allelorAUTH_ACTION");
        registerOwnReceiver(authReceiver, filter);
    }

    /**
     * Creates and registers at most one listener; repeated login broadcasts leave the existing one
     * in place.
     */
    private void startRelationMonitorChangeListener() {
        if (relationListener == null) {
            relationListener = new RelationMonitorChangeListenerImpl(this);
            RelationMonitorChangeManager.INSTANCE.addListener(relationListener);
        }
    }

    /**
     * Clears every listener held by the manager, not only this service's, and forgets the local
     * one so a later login can register anew.
     */
    private void stopRelationMonitorChangeListener() {
        RelationMonitorChangeManager.INSTANCE.removeAll();
        relationListener = null;
    }

    /**
     * Until a first sync is recorded, queues the default operations and schedules a debounced
     * sync.
     */
    private void postInit() {
        if (!CanvyUtils.Settings.hasSynced(this)) {
            operations.addAll(ContactsSyncOperation.defaultActions());
            syncContactsWithWait();
        }
    }

    private void initOperations() {
        operations = EnumSet.noneOf(ContactsSyncOperation.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (!CanvyUtils.Settings.hasSynced(this)) {
            operations.addAll(ContactsSyncOperation.defaultActions());
            syncContactsWithWait();
        }
        return START_STICKY;
    }

    /**
     * Each observer is registered with notifyForDescendants true, so changes under any child URI
     * are reported too. The contacts and SMS observers share the subscriptions that onDestroy
     * unsubscribes.
     */
    private void registerObservers() {
        contactsContentObserver = new ContactsContentObserver(context, subscriptions, this);
        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsContentObserver);

        callsContentObserver = new CallsContentObserver(context, this);
        context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callsContentObserver);

        smsContentObserver = new SmsContentObserver(new SmsDataSource(context), subscriptions, this);
        Uri mmsSmsUri;
        // Before KitKat the Telephony.MmsSms constant is unavailable, so the combined MMS/SMS URI
        // is parsed from its string form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mmsSmsUri = Telephony.MmsSms.CONTENT_URI;
        } else {
            mmsSmsUri = Uri.parse("content://mms-sms/");
        }
        context.getContentResolver().registerContentObserver(mmsSmsUri, true, smsContentObserver);

        appsMessagesHistoryContentObserver = new AppsMessagesHistoryContentObserver(context, this);
        context.getContentResolver().registerContentObserver(CanvyContracts.AppsMessageHistory.CONTENT_URI,
                true, appsMessagesHistoryContentObserver);

        canvyUpgradedContentObserver = new CanvyUpgradedContentObserver(context, this);
        context.getContentResolver().registerContentObserver(CanvyContracts.CANVY_UPDATED_DB_URI,
                true, canvyUpgradedContentObserver);
    }

    /**
     * Own broadcasts with this action reach contactsSyncControllerReceiver, which learns when a
     * controller sync ends.
     */
    private void registerContactsSyncControllerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allelor.CANVY_CONTACTS_SYNC_CONTROLLER");
        registerOwnReceiver(contactsSyncControllerReceiver, filter);
    }

    /**
     * Both receivers get the app's own broadcasts only; from Android 14 on an exported flag is required.
     */
    private void registerOwnReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unRegisterObservers();
        unRegisterContactsSyncControllerReceiver();
        SyncControllers.destroy();
        stopRelationMonitorChangeListener();
        unregisterReceiver(authReceiver);
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    private void unRegisterObservers() {
        context.getContentResolver().unregisterContentObserver(contactsContentObserver);
        context.getContentResolver().unregisterContentObserver(callsContentObserver);
        context.getContentResolver().unregisterContentObserver(smsContentObserver);
        context.getContentResolver().unregisterContentObserver(appsMessagesHistoryContentObserver);
        context.getContentResolver().unregisterContentObserver(canvyUpgradedContentObserver);
    }

    private void unRegisterContactsSyncControllerReceiver() {
        unregisterReceiver(contactsSyncControllerReceiver);
    }

    /**
     * Runs the postponed sync once the controller announces contacts_sync_finished; other commands
     * are ignored.
     */
    private BroadcastReceiver contactsSyncControllerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(KEY_COMMAND)
                    .equals("contacts_sync_finished")) {
                contactsSyncControllerSyncFinished();
            }
        }
    };

    /**
     * Only schedules another sync when a change was postponed during the last one; the queued
     * operations have stayed in the set meanwhile.
     */
    private void contactsSyncControllerSyncFinished() {
        if (reSyncContacts) {
            syncContactsWithWait();
        }
    }

    private void postPoneSyncContacts() {
        reSyncContacts = true;
    }

    /**
     * Dispatches the batch, then resets the postpone flag and the pending set, so the next change
     * starts a fresh batch.
     */
    private void syncContacts() {
        ContactsSyncService.start(context, operations);
        reSyncContacts = false;
        initOperations();
    }

    /**
     * Debounces: each call cancels the pending run and posts a new one 2000 ms out. Changes at 0,
     * 1500 and 3000 ms therefore produce a single sync at 5000 ms carrying all three operations.
     */
    private void syncContactsWithWait() {
        handler.removeCallbacks(syncContactsRunnable);
        handler.postDelayed(syncContactsRunnable, BOUNCE_TIMEOUT);
    }

    /**
     * Common path for every observer callback. The operation joins the pending set, then either
     * waits for the running sync to finish or schedules a debounced sync.
     */
    private void handleChange(ContactsSyncOperation operation) {
        operations.add(operation);
        if (contactsSyncController.isSyncing()) {
            CanvySyncService.this.postPoneSyncContacts();
        } else {
            syncContactsWithWait();
        }
    }

    @Override
    public void onRelationMonitorChange() {
        for (ContactsSyncOperation operation : ContactsSyncOperation.defaultActions()) {
            onContactsChange(operation);
        }
        sendBroadcast(this, COMMAND_ON_DATA_MONITOR_CHANGED);
    }


    /**
     * Contacts, calls, app-message and SMS callbacks all feed handleChange with the operation
     * their observer chose.
     */
    @Override
    public void onContactsChange(ContactsSyncOperation operation) {
        handleChange(operation);
    }

    @Override
    public void onCallsChange(ContactsSyncOperation operation) {
        handleChange(operation);
    }

    @Override
    public void onAppsMessagesChange(ContactsSyncOperation operation) {
        handleChange(operation);
    }

    @Override
    public void onSmsChange(ContactsSyncOperation operationUpload) {
        handleChange(operationUpload);
    }
}
