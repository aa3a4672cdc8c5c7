package com.allelor.pl.features.common.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.allelor.common.errors.ErrorUtils;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.pl.features.main.auth.AuthBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account screens (login, register...) get a missing user or a bad token back from
 * handleError to show their own message; no forced logout is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorAccountViewTest {

    private static ServerApiException error(int code) {
        return new ServerApiException(ErrorUtils.parseJSONString(
                "{\"error\":{\"message\":\"m\",\"type\":\"t\",\"code\":" + code + "}}"));
    }

    @Test
    public void leavesSessionCodesToCaller() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ErrorAccountView view = new ErrorAccountView(activity);
        assertFalse(view.handleError(error(211)));
        assertFalse(view.handleError(error(250)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> AuthBroadcast.AUTH_ACTION.equals(i.getAction())));
    }
}
