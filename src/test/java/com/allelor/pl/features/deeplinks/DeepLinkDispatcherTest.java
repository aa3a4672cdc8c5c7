package com.allelor.pl.features.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;


import com.allelor.common.utils.SharedSettings;
import com.allelor.pl.features.deeplinks.view.DeepLinkDispatcherActivity;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.util.CanvyUtils;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.main.deeplinks.SendContactDeepLink;
import com.allelor.pl.features.onboarding.OnboardActivity;
import com.allelor.pl.features.sharecontact.view.DeepLinkSendContactDialogView;
import com.allelor.pl.features.startup.StartupActivity;
import com.allelor.pl.features.startup.deeplinks.CampaignDeepLink;
import com.allelor.pl.permissions.PermissionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkDispatcherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent dispatch(String link) {
        Activity activity = Robolectric.buildActivity(DeepLinkDispatcherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** canvy://campaign reaches StartupActivity, which reports the campaign to analytics. */
    @Test
    public void campaignLinkIsReported() throws Exception {
        shadowOf(app).grantPermissions(PermissionManager.BASE_PERMISSIONS);
        Intent startup = dispatch("canvy://campaign?utm_source=mail&utm_campaign=spring");
        assertEquals(StartupActivity.class.getName(), startup.getComponent().getClassName());
        assertEquals(CampaignDeepLink.class, startup.getSerializableExtra(DeepLinkInteractor.PARAM_DEEP_LINK_CLASS));

        SharedSettings.saveValueBoolean(app, CanvyUtils.Settings.KEY_BOOTSTRAPPED, true);
        new OnboardDataSource(app).writeAcceptPrivacy(true);
        Robolectric.buildActivity(StartupActivity.class, startup).create();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        assertTrue(await(() -> {
            synchronized (analytics) {
                for (Pair<String, Bundle> event : analytics.events) {
                    if ("spring".equals(event.second.getString("utm_campaign"))) return true;
                }
            }
            return false;
        }));
    }

    /** The send-contact link opens the main screen with the send-contact dialog for its token. */
    @Test
    public void sendContactLinkShowsDialog() throws Exception {
        shadowOf(app).grantPermissions(PermissionManager.BASE_PERMISSIONS);
        Intent main = dispatch("https://contacts-app.example/send-contact?token=abc123");
        assertEquals(CanvyActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(SendContactDeepLink.class, main.getSerializableExtra(DeepLinkInteractor.PARAM_DEEP_LINK_CLASS));

        org.robolectric.android.controller.ActivityController<CanvyActivity> controller =
                Robolectric.buildActivity(CanvyActivity.class, main);
        java.util.List<android.support.v4.app.Fragment> created = new java.util.ArrayList<>();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentCreated(android.support.v4.app.FragmentManager fm, android.support.v4.app.Fragment f, Bundle state) {
                        created.add(f);
                    }
                }, true);
        controller.setup();
        assertTrue(await(() -> {
            for (android.support.v4.app.Fragment f : created) {
                if (f instanceof DeepLinkSendContactDialogView
                        && "abc123".equals(f.getArguments().getString("PARAM_TOKEN"))) return true;
            }
            return false;
        }));
    }

    /** Without the app's permissions, a link goes to onboarding; links of other hosts open nothing. */
    @Test
    public void deniedOrUnknownLinks() {
        assertEquals(OnboardActivity.class.getName(),
                dispatch("canvy://campaign").getComponent().getClassName());
        shadowOf(app).grantPermissions(PermissionManager.BASE_PERMISSIONS);
        assertEquals(null, dispatch("https://contacts-app.example/other?token=1"));
    }
}
