package com.allelor.stubs;

import android.app.Application;

import com.allelor.pl.permissions.PermissionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Registers the device stand-in (DeviceProvider) under Robolectric for the contacts, call-log and
 * SMS authorities, empty, and grants the app's critical permissions (contacts, call log, SMS, ...). Fill it with DeviceData.
 */
public final class DeviceProviders {

    private DeviceProviders() {
    }

    public static void install() {
        DeviceProvider.reset();
        for (String authority : new String[]{DeviceProvider.CONTACTS, DeviceProvider.CALL_LOG, DeviceProvider.SMS}) {
            Robolectric.setupContentProvider(DeviceProvider.class, authority);
        }
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PermissionManager.BASE_PERMISSIONS);
    }
}
