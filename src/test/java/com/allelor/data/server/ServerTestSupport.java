package com.allelor.data.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.allelor.bl.services.CanvySyncService;
import com.allelor.bl.services.SyncTestSupport;
import com.allelor.common.utils.DeviceInfo;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.model.UserBuilder;
import com.allelor.dl.connection.firebase.FirebaseAuthentication;
import com.allelor.entities.login.Provider;
import com.allelor.pl.features.setup.model.SetupUserModel;
import com.allelor.stubs.StubServer;
import com.allelor.util.CanvyUtils;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the stub server for a test and points R.string.server_url at it; helpers to wait for the
 * app's background calls and to act as a signed-in user.
 */
public class ServerTestSupport extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        if (System.getProperty("c.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        server = StubServer.start(0);
        System.setProperty("server_url", StubServer.baseUrl());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
    }

    @Override
    protected void after() {
        System.clearProperty("server_url");
        StubServer.stop();
    }

    /**
     * Syncs the device contacts into Room (the real sync that CanvySyncService starts) and matches
     * the signed-in user's relations to them, as setup does.
     */
    public static void syncAndMatchRelations(Application app) throws InterruptedException {
        Robolectric.buildService(CanvySyncService.class).create();
        SyncTestSupport.runPendingSync(app);
        List<Object> matched = new ArrayList<>();
        new SetupUserModel(app).matchRelations().subscribe(matched::add);
        await(() -> !matched.isEmpty());
    }

    /** Runs the main looper until the condition holds (the app's calls run on other threads). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The last shown support AlertDialog still showing whose positive button reads text, or null. */
    public static android.support.v7.app.AlertDialog dialog(String positiveText) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof android.support.v7.app.AlertDialog && shown.get(i).isShowing()) {
                android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) shown.get(i);
                android.widget.Button b = d.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
                if (b != null && positiveText.contentEquals(b.getText())) return d;
            }
        }
        return null;
    }

    /** The last shown support AlertDialog still showing, or null. */
    public static android.support.v7.app.AlertDialog anyDialog() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof android.support.v7.app.AlertDialog && shown.get(i).isShowing())
                return (android.support.v7.app.AlertDialog) shown.get(i);
        return null;
    }

    /** Taps a view through touch events (tiles listen to gestures, not clicks). */
    public static void tap(android.view.View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The first RecyclerView in a view tree, or null. */
    public static android.support.v7.widget.RecyclerView findRecycler(android.view.View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) return (android.support.v7.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    /** Lets the next click through CanvyUtils.ClickUtil's 1.5 s throttle. */
    public static void allowClick() {
        try {
            Field f = CanvyUtils.ClickUtil.class.getDeclaredField("LAST_CLICK_MILLIS");
            f.setAccessible(true);
            f.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls the stub server as another user's app would (serverToken from StubServer.login). */
    public static String call(String token, String method, String path, String json) {
        try {
            okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(StubServer.baseUrl() + path)
                    .header("serverToken", token);
            okhttp3.RequestBody body = json == null ? null
                    : okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json);
            b.method(method, body);
            try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(b.build()).execute()) {
                String out = r.body().string();
                if (!r.isSuccessful()) throw new AssertionError(method + " " + path + ": " + out);
                return out;
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs the user in on the server for this device and stores it as the app's user. */
    public StubServer.User signIn(Context context, StubServer.User user) {
        JsonObject login = server.login(user, DeviceInfo.deviceId(context));
        UserConnectionManager.saveUser(context, new UserBuilder().setLoggedIn(true).setProvider(Provider.canvy)
                .setUserId(login.get("uid").getAsString())
                .setServerToken(login.get("serverToken").getAsString())
                .setFirebaseToken(login.get("firebaseToken").getAsString()).createUser());
        FirebaseAuthentication.INSTANCE.signIn(login.get("firebaseToken").getAsString()).subscribe();
        await(() -> FirebaseAuthentication.INSTANCE.getUid() != null);
        return user;
    }

    /**
     * As a returning user from StartupActivity: the drawer's Register opens login, the user logs in,
     * takes setup's import when offered, and setup ends on the main screen, which is returned.
     */
    public static android.app.Activity loginThroughApp(com.allelor.Host host, String username, String password) throws Exception {
        com.allelor.Host.returningUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.allelor.pl.permissions.PermissionManager.BASE_PERMISSIONS);
        android.app.Activity main = host.start();
        android.support.v4.widget.DrawerLayout drawer = main.findViewById(com.allelor.R.id.dl_container);
        main.findViewById(com.allelor.R.id.navigation_menu).performClick();
        for (int i = 0; i < 100; i++) { com.allelor.pl.features.main.MainScreen.idle(16); drawer.computeScroll(); }
        com.allelor.pl.features.main.MainScreen.row(main.findViewById(com.allelor.R.id.rv_drawer_options), "Register").performClick();
        for (int i = 0; i < 100; i++) { com.allelor.pl.features.main.MainScreen.idle(16); drawer.computeScroll(); }
        host.settle();
        android.app.Activity login = host.top();
        ((com.allelor.pl.features.register.view.RegistrationEditText) login.findViewById(com.allelor.R.id.username_reg_field)).setText(username);
        ((com.allelor.pl.features.register.view.RegistrationEditText) login.findViewById(com.allelor.R.id.password_reg_field)).setText(password);
        allowClick();
        login.findViewById(com.allelor.R.id.login_button).performClick();
        android.view.View imported = null;
        for (int i = 0; i < 300 && !(login.isFinishing() && host.top() == main); i++) {
            host.settle();
            android.view.View importButton = host.top().findViewById(com.allelor.R.id.bt_fragment_relation_import_import);
            if (importButton != null && importButton != imported && importButton.isShown()) (imported = importButton).performClick();
            Thread.sleep(50);
        }
        host.settle();
        return host.top();
    }
}
