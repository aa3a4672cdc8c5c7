package com.allelor.pl.features.register;

import static com.allelor.data.server.ServerTestSupport.allowClick;
import static com.allelor.data.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.allelor.R;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.pl.features.register.view.RegisterActivity;
import com.allelor.pl.features.register.view.RegistrationEditText;
import com.allelor.stubs.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private RegisterActivity register(String username, String email) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        set(activity, R.id.username_reg_field, username);
        set(activity, R.id.password_reg_field, "secret1");
        set(activity, R.id.retype_password_reg_field, "secret1");
        set(activity, R.id.email_reg_field, email);
        set(activity, R.id.full_name_reg_field, "Carol King");
        set(activity, R.id.phone_reg_field, "+40721000111");
        allowClick();
        activity.findViewById(R.id.register_button).performClick();
        return activity;
    }

    private static void set(RegisterActivity activity, int id, String text) {
        ((RegistrationEditText) activity.findViewById(id)).setText(text);
    }

    /** A basic sign-up creates an inactive account and asks the user to activate it by e-mail. */
    @Test
    public void basicRegisterSendsActivation() {
        RegisterActivity activity = register("carol", "carol@example.com");

        await(() -> support.server.user("carol") != null && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        StubServer.User carol = support.server.user("carol");
        assertFalse(carol.active);
        assertEquals("carol@example.com", carol.mails.get(0).mail);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    /** An e-mail of a social-only account offers the autolink; accepting gives it the password. */
    @Test
    public void autolinkAccepted() {
        StubServer.User dan = support.server.addUser("dan", null, "dan@example.com", "Dan");
        dan.social.put("facebook", "fb-token");

        RegisterActivity activity = register("danny", "dan@example.com");
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && activity.getString(R.string.link).contentEquals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText());
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(activity::isFinishing);
        assertNotNull(dan.password);
        assertEquals("secret1", dan.password);
    }
}
