package com.allelor.pl.features.startup;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allelor.Host;
import com.allelor.R;
import com.allelor.common.utils.SharedSettings;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.onboarding.OnboardActivity;
import com.allelor.pl.permissions.PermissionManager;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;
import com.allelor.util.CanvyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start: StartupActivity routes to the main screen or to onboarding. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann Lee", Collections.singletonList("+14155550101"), null);
        DeviceData.addContact(app, "Bob Stone", Collections.singletonList("+14155550102"), null);
    }

    /** The contacts permissions, withdrawn since onboarding, are asked again and granted. */
    @Test
    public void grantedPermissionsReachMainScreenWithContactTiles() throws Exception {
        Host.returningUser();
        shadowOf(app).denyPermissions(Arrays.copyOf(PermissionManager.BASE_PERMISSIONS, 7));
        Activity top = new Host(true).start();

        assertEquals(CanvyActivity.class, top.getClass());
        List<String> names = texts(top.findViewById(R.id.contacts_recycle_view));
        assertTrue(names.toString(), names.contains("Ann Lee") && names.contains("Bob Stone"));
    }

    @Test
    public void deniedPermissionsOrFirstRunReachOnboarding() throws Exception {
        Host.returningUser();
        shadowOf(app).denyPermissions(PermissionManager.BASE_PERMISSIONS);
        Activity denied = new Host(false).start();
        assertTrue(denied instanceof OnboardActivity);
        assertFalse(denied.getIntent().getBooleanExtra(OnboardActivity.START_PRIVACY_KEY, true));

        Host firstRun = new Host(true);
        SharedSettings.saveValueBoolean(app, CanvyUtils.Settings.KEY_BOOTSTRAPPED, false);
        assertEquals(OnboardActivity.class, firstRun.start().getClass());
    }

    private static List<String> texts(RecyclerView list) {
        List<String> names = new ArrayList<>();
        collect(list, names);
        return names;
    }

    private static void collect(android.view.View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
