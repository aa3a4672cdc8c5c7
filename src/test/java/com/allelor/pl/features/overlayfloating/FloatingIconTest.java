package com.allelor.pl.features.overlayfloating;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allelor.Host;
import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.single.OverlaySingleNotificationView;
import com.allelor.pl.features.overlayfloating.service.OverlayService;
import com.allelor.pl.features.overlayfloating.view.FloatingIconView;
import com.allelor.pl.features.startup.StartupActivity;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Collections;

import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.await;
import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.touch;
import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingIconTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Touch down, then after the tap time two moves (the trash shows on the first) and up at (x, y). */
    private static void drag(FloatingIconView icon, int x, int y) throws Exception {
        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        Thread.sleep(300);
        int dx = x - icon.getWindowParams().x, dy = y - icon.getWindowParams().y;
        touch(icon, MotionEvent.ACTION_MOVE, dx, dy);
        shadowOf(Looper.getMainLooper()).idle();
        touch(icon, MotionEvent.ACTION_MOVE, dx, dy);
        touch(icon, MotionEvent.ACTION_UP, dx, dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void iconShowsWhileTheAppIsInTheBackground() throws Exception {
        DeviceProviders.install();
        Host.returningUser();
        new SettingsInteractor(app).setQuickFloatingIcon(true);
        ShadowSettings.setCanDrawOverlays(true);
        Host host = new Host(true);
        assertEquals(CanvyActivity.class, host.start().getClass());
        assertNull(window(FloatingIconView.class));  // the app is in front
        ActivityController<? extends Activity> main = host.activities.get(host.activities.size() - 1);

        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedService() != null) ;

        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OverlayService.class.getName(), started.getComponent().getClassName());

        while (shadowOf(app).getNextStoppedService() != null) ;
        main.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Run by the host: the icon shown while the app is in the background goes when the app is back in front. */
    @Test
    public void iconGoesWhenTheAppIsBackInFront() throws Exception {
        DeviceProviders.install();
        Host.returningUser();
        new SettingsInteractor(app).setQuickFloatingIcon(true);
        ShadowSettings.setCanDrawOverlays(true);
        Host host = new Host(true);
        host.start();
        ActivityController<? extends Activity> main = host.activities.get(host.activities.size() - 1);
        main.pause().stop();
        host.settle();
        assertNotNull(window(FloatingIconView.class));

        main.restart().resume();
        host.settle();
        assertNull(window(FloatingIconView.class));
    }

    @Test
    public void iconSnapsToTheEdgeOpensTheAppOnTapAndStopsOnTheTrash() throws Exception {
        DeviceProviders.install();
        OverlayService service = OverlayTestSupport.startOverlay();
        FloatingIconView icon = window(FloatingIconView.class);
        assertNotNull(icon);
        assertTrue(await(() -> icon.getWidth() > 0));
        int width = app.getResources().getDisplayMetrics().widthPixels;

        // drag to the left half: snaps 5 px from the left edge and keeps the place
        drag(icon, 40, 50);
        assertEquals(5, icon.getWindowParams().x);
        assertTrue(await(() -> PreferenceManager.getDefaultSharedPreferences(app).getInt("device_x", -1) == 5));

        // a tap with no notifications opens the app
        Thread.sleep(300);
        OverlayTestSupport.tap(icon);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("FLOATING_ICON", launch.getStringExtra("LAUNCHING_APP_SOURCE"));

        // dragged onto the trash at the bottom centre: the service stops itself
        int height = app.getResources().getDisplayMetrics().heightPixels;
        drag(icon, width / 2, height - (int) (0.15f * width));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Turned back to portrait with no notifications, the icon shows no badge. */
    @Test
    public void noBadgeAfterTurningBackToPortrait() throws Exception {
        DeviceProviders.install();
        OverlayTestSupport.startOverlay();
        FloatingIconView icon = window(FloatingIconView.class);
        Configuration portrait = new Configuration(app.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        icon.onConfigurationChanged(portrait);
        assertEquals(0, icon.getNotificationsCount());
        for (int i = 0; i < icon.getChildCount(); i++)
            if (icon.getChildAt(i) instanceof TextView) assertEquals(View.GONE, icon.getChildAt(i).getVisibility());
    }

    /** Call back on the only card clears the badge, and the icon's next tap opens the app. */
    @Test
    public void badgeAndTapFollowTheCardAction() throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann Lee", Collections.singletonList("+14155550101"), null);
        DeviceData.addCall(app, "+14155550101", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 600_000, 0, false);
        Host.returningUser();
        new SettingsInteractor(app).setQuickFloatingIcon(true);
        ShadowSettings.setCanDrawOverlays(true);
        Host host = new Host(true);
        host.start();
        host.activities.get(host.activities.size() - 1).pause().stop();
        host.settle();
        FloatingIconView icon = window(FloatingIconView.class);
        assertTrue(await(() -> icon.getNotificationsCount() == 1));

        OverlayTestSupport.tap(icon);
        OverlaySingleNotificationView card = window(OverlaySingleNotificationView.class);
        assertTrue(await(() -> card.getCurrentLogEntity() != null));
        card.findViewById(R.id.btn1_layout).performClick();
        assertTrue(await(() -> icon.getNotificationsCount() == 0));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        OverlayTestSupport.tap(icon);
        assertEquals(StartupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
