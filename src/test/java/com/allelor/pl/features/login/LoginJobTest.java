package com.allelor.pl.features.login;

import static com.allelor.data.server.ServerTestSupport.allowClick;
import static com.allelor.data.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.allelor.R;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.pl.features.login.view.FinishLoginActivity;
import com.allelor.pl.features.login.view.LoginViewActivity;
import com.allelor.pl.features.register.view.RegistrationEditText;
import com.allelor.pl.features.setup.view.SetupUserViewActivity;
import com.allelor.stubs.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    private LoginViewActivity login(String username, String password) {
        LoginViewActivity activity = Robolectric.buildActivity(LoginViewActivity.class).setup().get();
        ((RegistrationEditText) activity.findViewById(R.id.username_reg_field)).setText(username);
        ((RegistrationEditText) activity.findViewById(R.id.password_reg_field)).setText(password);
        allowClick();
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    /** Username and password log in, sign in to Firebase and open the setup screen. */
    @Test
    public void basicLoginOpensSetup() {
        support.server.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        LoginViewActivity activity = login("alice", "secret1");

        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(SetupUserViewActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserConnectionManager.isLoggedIn(app));
        assertEquals(String.valueOf(support.server.user("alice").id), UserConnectionManager.getUser(app).getUserId());
    }

    /** The server's refusals reach the screen as the code maps them; an empty field shows its message and sends nothing. */
    @Test
    public void loginErrors() {
        StubServer.User bob = support.server.addUser("bob", "secret1", "bob@example.com", "Bob");

        LoginViewActivity wrong = login("bob", "wrong12");
        RegistrationEditText field = wrong.findViewById(R.id.password_reg_field);
        await(() -> wrong.getString(R.string.UsernameOrPasswordError).equals(errorOf(field)));

        bob.active = false;
        LoginViewActivity inactive = login("bob", "secret1");
        await(() -> shadowOf(inactive).peekNextStartedActivity() != null);
        Intent finish = shadowOf(inactive).getNextStartedActivity();
        assertEquals(FinishLoginActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(app.getString(R.string.login_user_inactive), finish.getStringExtra(FinishLoginActivity.TEXT));

        LoginViewActivity empty = login("", "secret1");
        await(() -> errorOf(empty.findViewById(R.id.username_reg_field)) != null);
        assertEquals(app.getString(R.string.register_username_invalid), errorOf(empty.findViewById(R.id.username_reg_field)));
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertFalse(UserConnectionManager.isLoggedIn(app));
    }

    /** A blocked user's login ends in the blocked-account dialog and leaves the user logged out. */
    @Test
    public void blockedUserSeesBlockedDialog() {
        support.server.addUser("dan", "secret1", "dan@example.com", "Dan").blocked = true;
        login("dan", "secret1");
        await(() -> titleOf(ServerTestSupport.anyDialog()) != null);
        assertEquals(app.getString(R.string.account_blocked_dialog_title), titleOf(ServerTestSupport.anyDialog()));
        assertFalse(UserConnectionManager.isLoggedIn(app));
    }

    /** The reset dialog refuses an invalid e-mail without a request; a known one gets the e-mail-sent answer. */
    @Test
    public void resetPassword() {
        support.server.addUser("carol", "secret1", "carol@example.com", "Carol");
        LoginViewActivity activity = Robolectric.buildActivity(LoginViewActivity.class).setup().get();
        allowClick();
        activity.findViewById(R.id.forgot_password_layout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // runs the show listener that sets the button's check
        android.support.v7.app.AlertDialog reset = ServerTestSupport.dialog(app.getString(R.string.reset));
        android.widget.EditText input = reset.findViewById(R.id.input);

        input.setText("carol@example");
        allowClick();
        reset.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(reset.isShowing());
        assertEquals(app.getString(R.string.invalid_email), String.valueOf(input.getError()));

        input.setText("carol@example.com");
        allowClick();
        reset.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(reset.isShowing());
        await(() -> app.getString(R.string.email_sent_dialog_title).equals(titleOf(ServerTestSupport.anyDialog())));
    }

    /** The title of a dialog made from a layout with title_text_view, or null. */
    private static String titleOf(android.support.v7.app.AlertDialog d) {
        android.widget.TextView t = d == null ? null : d.findViewById(R.id.title_text_view);
        return t == null ? null : t.getText().toString();
    }

    /** The error the field shows, or null while it shows none. */
    private static String errorOf(RegistrationEditText field) {
        try {
            java.lang.reflect.Field f = RegistrationEditText.class.getDeclaredField("mErrorTextView");
            f.setAccessible(true);
            android.widget.TextView error = (android.widget.TextView) f.get(field);
            return error.getVisibility() == android.view.View.VISIBLE ? error.getText().toString() : null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
