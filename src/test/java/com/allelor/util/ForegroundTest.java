package com.allelor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The floating icon appears when the app goes to the background: a pause with no resume after it
 * is reported once; moving from one screen to the next is not.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {

    @Test
    public void reportsBackgroundOnlyWhenNoScreenResumes() {
        Foreground foreground = Foreground.init((Application) RuntimeEnvironment.getApplication());
        StringBuilder events = new StringBuilder();
        foreground.setListener(new Foreground.Listener() {
            @Override public void onBecameForeground() { events.append("fg "); }
            @Override public void onBecameBackground() { events.append("bg "); }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("fg ", events.toString());

        first.resume();
        foreground.setLauncher(true);
        first.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(foreground.isBackground());
        assertEquals("fg bg ", events.toString());
    }
}
