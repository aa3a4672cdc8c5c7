/*
 * Runs the floating overlay for a service: it restores or computes the floating icon's screen
 * position, creates an OverlayLayoutCoordinator with it, and then routes icon clicks, notification
 * requests and trash drops to that coordinator. The coordinator receives this manager, and the
 * public window-manager helpers here add, remove or update views, logging failures instead of
 * throwing. The icon position is kept in default shared preferences under two integer keys.
 * saveFloatingIconPosition writes them, and they are read once at construction. Every method
 * relies on the window manager and coordinator that the constructor sets up.
 */
package com.allelor.pl.features.overlayfloating;

import android.app.Service;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import com.allelor.R;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

/**
 * Handles interactions between view and service
 */
public class OverlayManager {
    private static final String TAG = OverlayManager.class.toString();
    private static final String KEY_DEVICE_X = "device_x";
    private static final String KEY_DEVICE_Y = "device_y";

    /**
     * The owning service supplies resources and the window manager, and stopSelf ends it when the
     * icon is trashed.
     */
    private Service service;

    private SharedPreferences prefs;
    private WindowManager windowManager;
    private OverlayLayoutCoordinator coordinator;

    public OverlayManager(final Service service) {
        this.service = service;
        this.init();
    }

    private void init() {
        prefs = PreferenceManager.getDefaultSharedPreferences(service);

        windowManager = (WindowManager) this.service.getSystemService(Service.WINDOW_SERVICE);
        service.setTheme(R.style.AppTheme);

        // -1 means no saved position. Only x is tested, so x and y fall back to defaults together.
        // For example, on a 1080x1920 screen where 20 dp converts to 60 px, the icon starts at
        // (1020, 384).
        int x = prefs.getInt(KEY_DEVICE_X, -1);
        int y = prefs.getInt(KEY_DEVICE_Y, -1);
        if (x == -1) {
            int screenWidth = service.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = service.getResources().getDisplayMetrics().heightPixels;

            x = screenWidth - CanvyUtils.Metrics.dpToPx(service, 20);
            y = (int) (screenHeight * 0.2f);
        }

        coordinator = new OverlayLayoutCoordinator(service, this, x, y);
    }

    /**
     * With zero notifications the main activity opens. Any other count goes through
     * showNotificationsView.
     */
    public void onFloatingIconClicked() {
        // No notification
        if (coordinator.getNotificationsCount() < 1) {
            coordinator.showCanvyActivity();
        }
        // 1+ notification
        else {
            showNotificationsView();
        }
    }

    public void showSmsNotificationView(String header, String body, HistoryLogEntity historyLogEntity) {
        coordinator.hideFloatingIcon();
        coordinator.showSmsNotificationView(header, body, historyLogEntity);
    }

    public void showSingleHistoryLogNotification(HistoryLogEntity historyLogEntity) {
        coordinator.hideFloatingIcon();
        coordinator.showSingleHistoryLogNotification(historyLogEntity);
    }

    public void showNotificationsView() {
        // The analytics event is sent before the icon is hidden, on every call, whichever
        // notification view follows.
        CanvyApp.getAnalytics().sendOnNotificationEvent();
        coordinator.hideFloatingIcon();
        // Any count other than 1 takes the multiple-notifications path, including 0 when this is
        // called directly.
        if (coordinator.getNotificationsCount() == 1) {
            coordinator.showSingleNotificationView();
        }
        // 2+ notification
        else
            coordinator.showMultipleNotificationsDetail();
    }

    public void onFloatingIconDroppedToTrash() {
        Log.v(TAG, "onFloatingIconDroppedToTrash");
        coordinator.hideFloatingIcon();
        // The icon is hidden before the service is stopped.
        service.stopSelf();
    }

    /**
     * Stored values are read back only by init, so a saved position takes effect the next time a
     * manager is constructed.
     */
    public void saveFloatingIconPosition(int x, int y) {
        prefs.edit().putInt(KEY_DEVICE_X, x).apply();
        prefs.edit().putInt(KEY_DEVICE_Y, y).apply();
    }

    public void addViewToWindowManager(View view, WindowManager.LayoutParams params) {
        try {
            // Removing first means adding an already attached view does not fail. When the view
            // was not attached, the removal failure is only logged and the add still runs.
            removeViewFromWindowManager(view);
            windowManager.addView(view, params);
        } catch (Throwable e) {
            Log.e("OverlayManager", "addViewToWindowManager: " + view);
        }
    }

    public void removeViewFromWindowManager(View view) {
        try {
            windowManager.removeView(view);
        } catch (Throwable e) {
            Log.e("OverlayManager", "removeViewFromWindowManager: " + view);
        }
    }

    public void updateViewFromWindowManager(View view, WindowManager.LayoutParams params) {
        try {
            windowManager.updateViewLayout(view, params);
        } catch (Throwable e) {
            Log.e("OverlayManager", "updateViewFromWindowManager", e);
        }
    }

    public void onDestroy() {
        coordinator.onDestroy();
    }

    public void setNotificationCount(int i) {
        coordinator.setNotificationCount(i);
    }
}
