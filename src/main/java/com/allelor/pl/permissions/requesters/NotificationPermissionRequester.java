/*
 * Adapts notification listener access to PermissionRequester. request opens the settings screen
 * only when access is missing, and checkGranted reads the enabled-listener setting on each call,
 * so it reflects changes made in settings.
 */
package com.allelor.pl.permissions.requesters;

import android.app.Activity;

import com.allelor.pl.permissions.PermissionManager;

public class NotificationPermissionRequester implements PermissionRequester {
    private final Activity activity;

    public NotificationPermissionRequester(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void request() {
        PermissionManager.requestNotificationAccess(activity);
    }

    @Override
    public boolean checkGranted() {
        return PermissionManager.checkNotificationAccessGranted(activity);
    }
}
