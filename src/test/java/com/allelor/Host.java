package com.allelor;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allelor.bl.services.ContactsSyncService;
import com.allelor.common.utils.SharedSettings;
import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.pl.features.startup.StartupActivity;
import com.allelor.pl.permissions.PermissionManager;
import com.allelor.util.CanvyUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as the system would: launches StartupActivity as the launcher
 * does, then starts what it starts (activities, services) and answers permission prompts as a user
 * would, granting or denying them. Used by AppLauncher, the start tests and the test helpers that
 * run what the app starts.
 */
public class Host {

    private final Application app = RuntimeEnvironment.getApplication();

    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /** Activities started for a result, with the activity the result goes to. */
    private final Map<Activity, Activity> resultTo = new HashMap<>();
    /** The IntentService whose worker runs, and its starts made meanwhile: they wait, as in its queue. */
    private Class<?> working;
    private final List<Intent> queued = new ArrayList<>();
    private final Set<Object> answered = new HashSet<>();
    private final boolean grant;

    public Host(boolean grant) {
        this.grant = grant;
    }

    /**
     * A user who went through onboarding before: privacy accepted, first run done, and the first
     * contacts sync that onboarding runs (it runs at the next settle).
     */
    public static void returningUser() {
        Application app = RuntimeEnvironment.getApplication();
        SharedSettings.saveValueBoolean(app, CanvyUtils.Settings.KEY_BOOTSTRAPPED, true);
        new OnboardDataSource(app).writeAcceptPrivacy(true);
        ContactsSyncService.start(app, ContactsSyncOperation.defaultActions());
    }

    /**
     * Launches StartupActivity as the launcher does and runs the app until it settles. The device
     * has an id and its clock (SystemClock, what the framework reads as the time) is the wall clock.
     */
    public Activity start() throws Exception {
        // A phone keeps its id: one the user already signed in with stays.
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null)
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, StartupActivity.class);
        activities.add(Robolectric.buildActivity(StartupActivity.class, launch).setup());
        settle();
        return top();
    }

    /** The newest activity that has not finished. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing()) return a;
        }
        return activities.get(activities.size() - 1).get();
    }

    /** Runs the main looper, started activities and services and permission prompts until idle. */
    public void settle() throws Exception {
        int quiet = 0;
        while (quiet < 6) {
            shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(500));
            boolean busy = answerPermissions() | startActivities() | runServices();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    private boolean answerPermissions() {
        boolean any = false;
        for (ActivityController<? extends Activity> c : activities) {
            ShadowActivity shadow = shadowOf(c.get());
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request == null || c.get().isFinishing() || !answered.add(request)) continue;
            int[] results = new int[request.requestedPermissions.length];
            if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            any = true;
        }
        return any;
    }

    /**
     * Starts what the app started as Android does: the activity in front pauses before the next
     * one resumes and stops after; a start of a running activity whose manifest launch mode is
     * singleTask or whose intent has CLEAR_TOP finishes the activities above it, and that activity (or
     * the one in front, started single top) gets the intent in onNewIntent; in standard mode without
     * SINGLE_TOP it finishes too and a new one starts. A finished activity pauses, hands its result to
     * the activity that started it for one, and the activity below it comes back to the front unless
     * it is there already.
     */
    @SuppressWarnings("unchecked")
    private boolean startActivities() throws Exception {
        boolean any = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) continue;
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            int mode = app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode;
            boolean clearTop = mode >= ActivityInfo.LAUNCH_SINGLE_TASK || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            boolean singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            Activity target = null;
            for (ActivityController<? extends Activity> c : activities) {
                if (c.get().getClass() == cls && !c.get().isFinishing()) target = c.get();
            }
            if (target != null && (clearTop || singleTop && target == top())) {
                for (int i = activities.indexOf(controller(target)) + 1; i < activities.size(); i++) {
                    if (!activities.get(i).get().isFinishing()) activities.get(i).get().finish();
                }
                if (!singleTop) {
                    target.finish();
                } else if (target.isResumed()) {
                    controller(target).pause().newIntent(next).resume();
                    cls = null;
                } else {
                    controller(target).newIntent(next);
                    cls = null;
                }
            }
            if (cls != null) {
                Activity front = top();
                boolean covers = front.isResumed();
                if (covers) controller(front).pause();
                ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next).setup();
                activities.add(started);
                if (covers) controller(front).stop();
                for (ShadowActivity.IntentForResult r; (r = shadowOf(front).getNextStartedActivityForResult()) != null; ) {
                    if (r.intent == next) {
                        if (r.requestCode >= 0) resultTo.put(started.get(), front);
                        break;
                    }
                }
            }
            any = true;
        }
        for (ActivityController<? extends Activity> c : activities) {
            Activity finished = c.get();
            if (finished.isFinishing() && !finished.isDestroyed()) {
                boolean inFront = finished.isResumed();
                if (inFront) c.pause();
                Activity caller = resultTo.remove(finished);
                if (caller != null && !caller.isDestroyed()) {
                    shadowOf(caller).receiveResult(c.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                Activity below = top();
                if (inFront && !below.isFinishing() && !below.isResumed()) {
                    if (ReflectionHelpers.<Boolean>getField(below, "mStopped")) controller(below).restart();
                    controller(below).resume();
                }
                c.stop().destroy();
                any = true;
            }
        }
        return any;
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get() == activity) return c;
        }
        throw new IllegalStateException("not run by the host: " + activity);
    }

    private boolean runServices() throws Exception {
        boolean any = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() == null) continue;
            run(next);
            any = true;
        }
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = stopped.getComponent() == null ? null
                    : services.remove(Class.forName(stopped.getComponent().getClassName()));
            if (service != null) service.destroy();
        }
        for (Class<?> cls : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(cls).get()).isStoppedBySelf()) services.remove(cls).destroy();
        }
        return any;
    }

    /**
     * Delivers a service start the app made, as Android does: creates the service if it is not
     * running, then onStartCommand, or for an IntentService onHandleIntent on its worker thread for
     * this start and those queued meanwhile, after which it stops.
     */
    @SuppressWarnings("unchecked")
    public Service run(Intent start) throws Exception {
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(start.getComponent().getClassName());
        if (cls == working) {
            queued.add(start);
            return null;
        }
        ServiceController<? extends Service> service = services.get(cls);
        if (service == null) {
            service = Robolectric.buildService(cls, start).create();
            services.put(cls, service);
        }
        if (service.get() instanceof IntentService) {
            handleOnWorker((IntentService) service.get(), start);
            while (!queued.isEmpty()) handleOnWorker((IntentService) service.get(), queued.remove(0));
            services.remove(cls).destroy();
        } else {
            service.get().onStartCommand(start, 0, 1);
        }
        return service.get();
    }

    /**
     * Runs onHandleIntent on a worker thread, as IntentService does, and keeps the main looper
     * (with the framework clock following the wall clock) going until it returns. What it throws
     * ends the run, as it ends the app on a phone.
     */
    private void handleOnWorker(IntentService service, Intent intent) throws Exception {
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                handle.invoke(service, intent);
            } catch (InvocationTargetException e) {
                failure[0] = e.getCause();
            } catch (IllegalAccessException e) {
                failure[0] = e;
            }
        }, "IntentService[" + service.getClass().getSimpleName() + "]");
        worker.start();
        working = service.getClass();
        try {
            while (worker.isAlive()) {
                worker.join(10);
                shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(10));
                runServices();
            }
        } finally {
            working = null;
        }
        if (failure[0] != null) throw new AssertionError("onHandleIntent failed on its worker thread", failure[0]);
    }

    public static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0
                ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
