/*
 * Checks and requests the runtime, overlay and notification-listener permissions the app relies
 * on, all through static methods. Runtime checks go through checkPermissionsGranted, which treats
 * devices below Marshmallow as granted. Runtime requests come back through the activity's
 * permission-result callback with the given code, and the overlay screen comes back through the
 * activity result with REQUEST_OVERLAY_PERMISSION. Notification access opens settings with no
 * result, so it has to be checked again afterwards.
 */
package com.allelor.pl.permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.allelor.bl.services.NotificationService;
import com.allelor.util.Log;

import java.util.List;

public class PermissionManager {
    private static final String TAG = "PermissionManager";

    public static final int REQUEST_CODE_ALL_PERMISSIONS = 22;

    /**
     * Kept apart from BASE_PERMISSIONS, so checkCriticalPermissionsGranted can pass without the
     * camera while requestCriticalPermissions still asks for it.
     */
    public static final String[] ADDITIONAL_PERMISSIONS = {Manifest.permission.CAMERA};

    public static final String[] BASE_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Must stay declared after both source arrays, because static fields initialise in order and
     * join would otherwise read null. The result is the ten base entries followed by the camera,
     * eleven in all.
     */
    public static final String[] ALL_PERMISSIONS = join(BASE_PERMISSIONS, ADDITIONAL_PERMISSIONS);


    /**
     * Short-circuits in order, so the first missing group stops the remaining checks. It covers
     * runtime permissions, notification listener access and overlay drawing.
     */
    public static boolean checkAllPermissionsGranted(Activity activity) {
        return checkCriticalPermissionsGranted(activity) && checkAdditionalPermissionsGranted(activity)
                && checkNotificationAccessGranted(activity) && checkDrawOverOtherApps(activity);
    }

    public static boolean checkCriticalPermissionsGranted(Context context) {
        return checkPermissionsGranted(context, BASE_PERMISSIONS);
    }

    public static boolean checkAdditionalPermissionsGranted(Context context) {
        return checkPermissionsGranted(context, ADDITIONAL_PERMISSIONS);
    }

    /**
     * Returns false at the first permission not granted. An empty array yields true, and any
     * exception from the check is logged and counted as not granted.
     */
    private static boolean checkPermissionsGranted(Context context, String[] permissions) {
        // Below Marshmallow permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        try {
            for (String permission : permissions) {
                final boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "checkPermissionsGranted", e);
            return false;
        }
    }

    public static void requestCriticalPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Filters the combined list down to what is still missing. For example, with only
            // CAMERA denied the request carries that single permission.
            List<String> permissionsNotGranted = Stream.of(ALL_PERMISSIONS)
                    .filter(permission -> ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED).collect(Collectors.toList());

            // Skips the system request when nothing is missing, so no result callback arrives in
            // that case.
            if (permissionsNotGranted.size() > 0) {
                ActivityCompat.requestPermissions(activity, permissionsNotGranted.toArray(new String[permissionsNotGranted.size()]), REQUEST_CODE_ALL_PERMISSIONS);
            }
        }
    }
    /**
     * Passes the caller's array and code through unchanged, without filtering out entries already
     * granted.
     */
    public static void requestPermissions(String[] permissions, int requestCode, Activity activity){
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    //Request code for the screen granting permission to show up on top of other apps
    public static final int REQUEST_OVERLAY_PERMISSION = 222;

    public static boolean checkDrawOverOtherApps(Context context) {
        boolean permission = true;
        //Only needed from Marshmallow onwards
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                permission = true;
            } else {
                permission = false;
            }
        }
        return permission;
    }

    public static boolean checkContactsPermission(Context context) {
        return checkPermissionsGranted(context, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS});
    }

    public static boolean checkPhonePermission(Context context) {
        return checkPermissionsGranted(context, new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE});
    }

    public static boolean checkSmsPermission(Context context) {
        return checkPermissionsGranted(context, new String[]{Manifest.permission.READ_SMS});
    }

    public static boolean checkStoragePermission(Context context) {
        return checkPermissionsGranted(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * The overlay settings action only exists from Marshmallow, so call this only on that level or
     * later.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestDrawOverOtherApps(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
    }

    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    private static final String ENABLE_NOTIFICATION_LISTENER_ACTION = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

    public static boolean checkNotificationAccessGranted(Context context) {
        // Notification listener access starts at API 18, so older devices are reported as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        }
        String enabledListeners = Settings.Secure.getString(context.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        // The secure setting is null when no listener is enabled, which counts as not granted.
        // Otherwise it must contain this app's package and NotificationService's canonical name
        // joined by a slash.
        return enabledListeners != null && enabledListeners.contains(context.getPackageName() + "/" + NotificationService.class.getCanonicalName());
    }

    public static void requestNotificationAccess(Activity activity) {
        // Opens the listener settings screen only when access is missing. startActivity gives no
        // result, so the caller must check again with checkNotificationAccessGranted.
        if (!checkNotificationAccessGranted(activity)) {
            Intent intent = new Intent(ENABLE_NOTIFICATION_LISTENER_ACTION);
            activity.startActivity(intent);
        }
    }

    private static String[] join(String[] array1, String[] array2) {
        String[] result = new String[array1.length + array2.length];
        System.arraycopy(array1, 0, result, 0, array1.length);
        System.arraycopy(array2, 0, result, array1.length, array2.length);

        return result;
    }

}
