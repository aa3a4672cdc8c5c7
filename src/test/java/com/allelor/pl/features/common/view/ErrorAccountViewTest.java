package com.allelor.pl.features.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.allelor.common.errors.ErrorUtils;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.pl.features.main.auth.AuthBroadcast;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.CanvyToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A bad server token logs the user out from ordinary screens (the AUTH broadcast reaches a
 * receiver registered with Context.registerReceiver, as CanvyActivity's is), while the account
 * screens leave it to their presenter and stay logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorAccountViewTest {

    private Activity activity;
    private final List<String> commands = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        CanvyToast.init(activity);
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commands.add(intent.getStringExtra(AuthBroadcast.KEY_COMMAND));
            }
        }, new IntentFilter(AuthBroadcast.AUTH_ACTION));
    }

    private static ServerApiException error(int code) {
        return new ServerApiException(ErrorUtils.parseJSONString(
                "{\"error\":{\"message\":\"m\",\"type\":\"t\",\"code\":" + code + "}}"));
    }

    @Test
    public void baseViewForcesLogout() {
        assertTrue(new ErrorBaseView(activity).handleError(error(211)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, commands.size());
        assertEquals(AuthBroadcast.COMMAND_AUTH_LOGOUT, commands.get(0));
    }

    @Test
    public void accountViewLeavesSessionCodesToCaller() {
        ErrorAccountView view = new ErrorAccountView(activity);
        assertFalse(view.handleError(error(211)));
        assertFalse(view.handleError(error(250)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(commands.isEmpty());
    }
}
