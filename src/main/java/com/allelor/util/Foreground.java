package com.allelor.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Tells whether the app is in the foreground (one of its activities resumed) or in the background,
 * and tells a listener when that changes. A pause is treated as going to the background only when
 * no other activity of the app resumes shortly after, so moving between screens tells nothing.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static final long CHECK_DELAY = 500;
    private static Foreground instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground;
    private boolean paused = true;
    private boolean launcher;
    private Listener listener;
    private Runnable check;

    /** Called once by the Application; the instance follows that application's activities. */
    public static Foreground init(Application application) {
        instance = new Foreground();
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public static Foreground getSharedInstance() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised: call init(Application) first");
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Set just before the app opens another app (dialer, SMS, e-mail...): the next pause then
     * counts as going to the background at once, without waiting for the delay.
     */
    public void setLauncher(boolean launcher) {
        this.launcher = launcher;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        launcher = false;
        boolean wasBackground = !foreground;
        foreground = true;
        if (check != null) handler.removeCallbacks(check);
        if (wasBackground && listener != null) listener.onBecameForeground();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (check != null) handler.removeCallbacks(check);
        check = () -> {
            if (foreground && paused) {
                foreground = false;
                if (listener != null) listener.onBecameBackground();
            }
        };
        handler.postDelayed(check, launcher ? 0 : CHECK_DELAY);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override public void onActivityStarted(Activity activity) { }

    @Override public void onActivityStopped(Activity activity) { }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override public void onActivityDestroyed(Activity activity) { }
}
