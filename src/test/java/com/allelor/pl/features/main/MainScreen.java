package com.allelor.pl.features.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allelor.Host;
import com.allelor.R;
import com.allelor.bl.services.CanvySyncService;
import com.allelor.bl.services.ContactsSyncService;
import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.pl.permissions.PermissionManager;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app from StartupActivity with device contacts synced into the main screen. */
public class MainScreen {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
    public final Host host = new Host(true);
    public CanvyActivity activity;

    /** Device contacts "Ann Lee" +14155550101 (with an e-mail) and "Bob Stone" +14155550102. */
    public static void addContacts() {
        DeviceProviders.install();
        DeviceData.addContact(app(), "Ann Lee", Arrays.asList("+14155550101"), Arrays.asList("ann@example.com"));
        DeviceData.addContact(app(), "Bob Stone", Arrays.asList("+14155550102"), null);
    }

    public MainScreen start() throws Exception {
        Host.returningUser();
        shadowOf(app()).grantPermissions(PermissionManager.BASE_PERMISSIONS);
        CanvySyncService.start(app());  // as CanvyApp does when the app starts with the permissions granted
        host.start();
        ContactsSyncService.start(app(), ContactsSyncOperation.allActions());
        host.settle();
        activity = (CanvyActivity) host.top();
        return this;
    }

    public RecyclerView tiles() {
        return activity.findViewById(R.id.contacts_recycle_view);
    }

    /** Visible texts under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The clickable view (the text's view or a parent) showing the text, or null. */
    public static View row(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable()) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The tile (list child) showing the name. */
    public View tile(String name) {
        RecyclerView list = tiles();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no tile " + name + " in " + texts(list));
    }

    public static void touch(View view, int action, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 5, 5, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A single tap, confirmed once the double-tap time has passed. */
    public static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down);
        touch(view, MotionEvent.ACTION_UP, down);
        idle(400);
    }

    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down);
        idle(800);
        touch(view, MotionEvent.ACTION_UP, down);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (letting io threads finish) until the condition holds or 5 s pass. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle(50);
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits for the app to start an activity, then lets the host run it. */
    public Activity openedNext() throws Exception {
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        host.settle();
        return host.top();
    }

    /** The next activity the app started with this action (null: any), waiting for it. */
    public static Intent nextStarted(String action) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (action == null ? i.getComponent() != null : action.equals(i.getAction())) {
                    next[0] = i;
                    return true;
                }
                System.out.println("skipped started " + i);
            }
            return false;
        });
        return next[0];
    }
}
