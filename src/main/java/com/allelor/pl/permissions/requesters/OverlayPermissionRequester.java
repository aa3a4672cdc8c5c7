/*
 * Adapts the overlay drawing permission to PermissionRequester. request opens the system overlay
 * screen, which only exists from Marshmallow, and checkGranted reports true on older versions.
 */
package com.allelor.pl.permissions.requesters;

import android.app.Activity;

import com.allelor.pl.permissions.PermissionManager;

public class OverlayPermissionRequester implements PermissionRequester {
    private final Activity activity;

    public OverlayPermissionRequester(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void request() {
        PermissionManager.requestDrawOverOtherApps(activity);
    }

    @Override
    public boolean checkGranted() {
        return PermissionManager.checkDrawOverOtherApps(activity);
    }
}
