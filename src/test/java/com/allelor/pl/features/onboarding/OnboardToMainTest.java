package com.allelor.pl.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.allelor.R;
import com.github.paolorotolo.appintro.AppIntroViewPager;


import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.main.PreCheckPermissionsActivity;
import com.allelor.pl.features.settings.view.SettingsActivity;
import com.allelor.pl.permissions.PermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnboardToMainTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent startedBy(Intent intent, Class<? extends android.app.Activity> cls) {
        android.app.Activity activity = Robolectric.buildActivity(cls, intent).create().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Done on the last slide reaches the main screen through PreCheckPermissionsActivity. */
    @Test
    public void doneOpensMainScreen() {
        shadowOf(app).grantPermissions(PermissionManager.BASE_PERMISSIONS);
        Intent onboard = new Intent(app, OnboardActivity.class)
                .putExtra(OnboardActivity.START_MAIN_ACTIVITY_KEY, true);
        OnboardActivity activity = Robolectric.buildActivity(OnboardActivity.class, onboard).setup().get();

        activity.onDonePressed(null);

        Intent precheck = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreCheckPermissionsActivity.class.getName(), precheck.getComponent().getClassName());
        Intent main = startedBy(precheck, PreCheckPermissionsActivity.class);
        assertEquals(CanvyActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A target stopped for missing permissions goes through onboarding and is opened after it. */
    @Test
    public void preCheckTargetSurvivesOnboarding() {
        Intent toOnboard = startedBy(PreCheckPermissionsActivity.getNewIntent(app, SettingsActivity.class),
                PreCheckPermissionsActivity.class);
        assertEquals(OnboardActivity.class.getName(), toOnboard.getComponent().getClassName());

        shadowOf(app).grantPermissions(PermissionManager.BASE_PERMISSIONS);
        OnboardActivity activity = Robolectric.buildActivity(OnboardActivity.class, toOnboard).setup().get();
        activity.onDonePressed(null);

        Intent target = startedBy(shadowOf(activity).getNextStartedActivity(), PreCheckPermissionsActivity.class);
        assertEquals(SettingsActivity.class.getName(), target.getComponent().getClassName());
    }

    /** The first slide lets the user page on only once the privacy policy is accepted. */
    @Test
    public void privacyMustBeAccepted() throws Exception {
        shadowOf(app).grantPermissions(PermissionManager.BASE_PERMISSIONS);
        OnboardActivity activity = Robolectric.buildActivity(OnboardActivity.class,
                new Intent(app, OnboardActivity.class)).setup().get();
        AppIntroViewPager pager = activity.findViewById(R.id.view_pager);
        ShadowLooper.idleMainLooper();
        assertFalse(pager.isNextPagingEnabled());

        ((CheckBox) activity.findViewById(R.id.ckAgree)).setChecked(true);
        for (int i = 0; i < 250 && !pager.isNextPagingEnabled(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(pager.isNextPagingEnabled());
    }
}
