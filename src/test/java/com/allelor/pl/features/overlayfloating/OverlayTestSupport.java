package com.allelor.pl.features.overlayfloating;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.allelor.Host;
import com.allelor.bl.services.CanvySyncService;
import com.allelor.bl.services.SyncTestSupport;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.pl.features.overlayfloating.service.OverlayService;
import com.allelor.pl.features.overlayfloating.view.FloatingIconView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Waiting helper shared by the overlay tests. */
public class OverlayTestSupport {

    /** Starts OverlayService with the floating icon setting on, as CanvyActivity does in the background. */
    public static OverlayService startOverlay() throws Exception {
        return startOverlay(new Host(true));
    }

    /** The same, run by the given host, which then runs the service's later starts. */
    public static OverlayService startOverlay(Host host) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new SettingsInteractor(app).setQuickFloatingIcon(true);
        return (OverlayService) host.run(new Intent(app, OverlayService.class));
    }

    /** The first overlay window of the given class, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T window(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE));
        for (View view : windows.getViews())
            if (type.isInstance(view)) return (T) view;
        return null;
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setLocation(x, y);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A quick touch down and up in place. */
    public static void tap(FloatingIconView icon) {
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_UP, 10, 10);
    }

    /** Runs CanvySyncService and the contacts sync it starts, so the app knows the device contacts. */
    public static ServiceController<CanvySyncService> syncContacts() throws InterruptedException {
        ServiceController<CanvySyncService> sync = Robolectric.buildService(CanvySyncService.class).create();
        SyncTestSupport.runPendingSync(RuntimeEnvironment.getApplication());
        return sync;
    }

    /** Runs the main looper (and lets IO threads finish) until the condition holds or 5 s pass. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        return await(condition, 5000);
    }

    /** The same with a time limit, for what must not happen (waits the whole limit). */
    public static boolean await(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
