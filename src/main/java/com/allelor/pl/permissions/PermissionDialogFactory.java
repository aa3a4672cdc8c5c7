/*
 * Static builders that turn each PermissionRequestCode into a ready PermissionDialog by reading
 * the matching icon, title and description resources from the given Context. Contacts, storage and
 * camera use the plain yes/no dialog. Notifications use the checkbox variant, so its caller must
 * attach a PermissionResolverCheck rather than a PermissionResolver to get the checkbox state.
 */
package com.allelor.pl.permissions;

import android.content.Context;

import com.allelor.R;

/**
 * One builder per PermissionRequestCode, each pairing the code with its icon, title and long
 * description. Each call builds a new dialog.
 */
public class PermissionDialogFactory {
    /**
     * The Context must be able to resolve strings at call time, because both these texts and the
     * shared button labels are read from it.
     */
    public static PermissionDialog buildContactsPermissionDialog(Context context) {
        return PermissionDialog.newInstance(context,
                PermissionDialog.PermissionRequestCode.CONTACTS,
                R.drawable.ic_permission_contacts_white,
                context.getString(R.string.permission_contacts_title),
                context.getString(R.string.permission_contacts_long_description));
    }

    public static PermissionDialog buildStoragePermissionDialog(Context context) {
        return PermissionDialog.newInstance(context,
                PermissionDialog.PermissionRequestCode.STORAGE,
                R.drawable.ic_permission_storage_white,
                context.getString(R.string.permission_storage_title),
                context.getString(R.string.permission_storage_long_description));
    }

    public static PermissionDialog buildCameraPermissionDialog(Context context) {
        return PermissionDialog.newInstance(context,
                PermissionDialog.PermissionRequestCode.CAMERA,
                R.drawable.ic_permission_camera_white,
                context.getString(R.string.permission_camera_title),
                context.getString(R.string.permission_camera_long_description));
    }

    /**
     * The only builder that adds a checkbox message, and the returned dialog reads its checkbox
     * only through setPermissionResolverCheck.
     */
    public static PermissionDialog buildNotificationsPermissionDialog(Context context) {
        return PermissionDialog.newInstanceCheckbox(context,
                PermissionDialog.PermissionRequestCode.NOTIFICATIONS,
                R.drawable.ic_permission_notifications_white,
                context.getString(R.string.permission_notifications_title),
                context.getString(R.string.permission_notifications_long_description),
                context.getString(R.string.permission_notifications_checkbox));
    }

}
