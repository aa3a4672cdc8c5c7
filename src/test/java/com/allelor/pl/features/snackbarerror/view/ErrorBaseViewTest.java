package com.allelor.pl.features.snackbarerror.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.common.errors.ErrorUtils;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.pl.features.main.auth.AuthBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The shared error view: a server failure shows the icon snackbar, a bad token logs out. */
@RunWith(RobolectricTestRunner.class)
public class ErrorBaseViewTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void unknownErrorShowsServerErrorSnackbar() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        new ErrorBaseView(activity).forceHandleError(new IllegalStateException());
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        assertTrue(shows(decor, activity.getString(R.string.error_server_error)));
        assertTrue(shows(decor, activity.getString(R.string.snackbar_dismiss)));
    }

    @Test
    public void badServerTokenForcesLogout() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<String> commands = new ArrayList<>();
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commands.add(intent.getStringExtra(AuthBroadcast.KEY_COMMAND));
            }
        }, new IntentFilter(AuthBroadcast.AUTH_ACTION));
        ServerApiException badToken = new ServerApiException(ErrorUtils.parseJSONString(
                "{\"error\":{\"message\":\"m\",\"type\":\"t\",\"code\":211}}"));
        assertTrue(new ErrorBaseView(activity).handleError(badToken));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, commands.size());
        assertEquals(AuthBroadcast.COMMAND_AUTH_LOGOUT, commands.get(0));
    }
}
