/*
 * Requests a fixed set of runtime permissions through PermissionManager with the given request
 * code, and reports whether every one of them is currently granted.
 */
package com.allelor.pl.permissions.requesters;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.allelor.pl.permissions.PermissionManager;

public class ManifestPermissionRequester implements PermissionRequester {
    private final String[] permissions;
    private final int requestCode;
    private final Activity activity;

    public ManifestPermissionRequester(String[] permissions, int requestCode, Activity activity) {
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void request() {
        PermissionManager.requestPermissions(permissions, requestCode, activity);
    }

    @Override
    public boolean checkGranted() {
        // Unlike PermissionManager's checks there is no version test here. An empty array counts
        // as granted, and the first denied permission returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }
}
