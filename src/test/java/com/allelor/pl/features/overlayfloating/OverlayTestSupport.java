package com.allelor.pl.features.overlayfloating;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Waiting helper shared by the part E tests. */
public class OverlayTestSupport {

    /** Runs the main looper (and lets IO threads finish) until the condition holds or 5 s pass. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
