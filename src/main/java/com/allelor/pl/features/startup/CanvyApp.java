/*
 * Application subclass that sets up process-wide services when the app starts and keeps the shared
 * ones in static fields for the rest of the code. attachBaseContext installs MultiDex before
 * anything else runs. onCreate then starts, in order, RxJava assembly tracking, Firebase, the Room
 * database, the apps controller, toasts, the sync service, the Facebook SDK, foreground tracking,
 * the Firebase listener service, app time data, analytics and tutorials.
 */
package com.allelor.pl.features.startup;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.allelor.bl.controller.AppsController;
import com.allelor.bl.services.CanvySyncService;
import com.allelor.bl.services.FirebaseListenerService;
import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.data.app.AppTimeDataSource;
import com.allelor.pl.features.analytics.Analytics;
import com.allelor.pl.features.tutorial.TutorialManager;
import com.allelor.util.CanvyToast;
import com.allelor.util.Foreground;
import com.google.firebase.FirebaseApp;

import rx.plugins.RxJavaHooks;

/**
 * Custom application class for when the app launches
 */

@SuppressWarnings("unused")
public class CanvyApp extends Application {

    public static final String CANVY_PACKAGE = "com.allelor";

    /**
     * These are filled in onCreate, and the static getters return null if called before
     * Application.onCreate has run.
     */
    private static CanvyDatabaseRoom ROOM_DB;
    private static AppsController APPS_CONTROLLER;
    private static Analytics ANALYTICS;
    private static Foreground FOREGROUND;

    public static CanvyDatabaseRoom getRoomDb() {
        return ROOM_DB;
    }
    public static AppsController getAppsController() {return APPS_CONTROLLER;}
    public static Analytics getAnalytics() {return ANALYTICS;}
    public static Foreground getForeground() { return FOREGROUND; }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Records where each RxJava observable was assembled, so that errors carry that call site
        // in their stack traces.
        RxJavaHooks.enableAssemblyTracking();
        FirebaseApp.initializeApp(this);
        ROOM_DB = CanvyDatabaseRoom.getDatabase(this);
        APPS_CONTROLLER = AppsController.getInstance(this);

        // Init the toast handler
        CanvyToast.init(this);

        // Start the canvy sync service
        CanvySyncService.start(getApplicationContext());

        // Initialize the facebook sdk
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Set app lifecycle management for the app
        FOREGROUND = Foreground.init(this);

        // Fire off the firebase listener
        FirebaseListenerService.start(this);

        // Init the app time data source
        AppTimeDataSource.init(this);

        ANALYTICS = Analytics.getDefaultInstance(getApplicationContext());
        ANALYTICS.init(this);

        TutorialManager.init(this);

    }

}
