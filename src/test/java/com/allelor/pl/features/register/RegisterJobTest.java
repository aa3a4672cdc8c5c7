package com.allelor.pl.features.register;

import static com.allelor.data.server.ServerTestSupport.allowClick;
import static com.allelor.data.server.ServerTestSupport.await;
import static com.allelor.data.server.ServerTestSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.graphics.Color;

import com.allelor.R;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.pl.features.register.model.entities.RegisterType;
import com.allelor.pl.features.register.view.RegisterActivity;
import com.allelor.pl.features.register.view.RegistrationEditText;
import com.allelor.stubs.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        String ok = activity.getString(android.R.string.ok);
        await(() -> dialog(ok) != null);
        StubServer.User carol = support.server.user("carol");
        assertFalse(carol.active);
        assertEquals("carol@example.com", carol.mails.get(0).mail);
        dialog(ok).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
    }

    /** An e-mail of a social-only account offers the autolink; accepting gives it the password. */
    @Test
    public void autolinkAccepted() {
        StubServer.User dan = support.server.addUser("dan", null, "dan@example.com", "Dan");
        dan.social.put("facebook", "fb-token");

        RegisterActivity activity = register("danny", "dan@example.com");
        String link = activity.getString(R.string.link);
        await(() -> dialog(link) != null);
        dialog(link).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(activity::isFinishing);
        assertNotNull(dan.password);
        assertEquals("secret1", dan.password);
    }

    /** A social sign-up sends the e-mail its provider gave, though that field is hidden. */
    @Test
    public void socialRegisterSendsProviderEmail() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, RegisterActivity.buildSocialRegistrationIntent(
                RuntimeEnvironment.getApplication(), "erin@example.com", "fb-token", "Erin Wood", "", RegisterType.Facebook)).setup().get();
        allowClick();
        activity.findViewById(R.id.register_button).performClick();

        await(() -> dialog(activity.getString(android.R.string.ok)) != null);
        assertEquals("erin@example.com", support.server.users.values().iterator().next().mails.get(0).mail);
    }

    /** A field given its own text color keeps its white background. */
    @Test
    public void textColorLeavesBackground() {
        RegistrationEditText field = new RegistrationEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.regTextColor, "#3F51B5").build());
        field.layout(0, 0, 200, 50);
        assertEquals(Color.WHITE, field.getCardBackgroundColor().getDefaultColor());
    }
}
