package com.allelor.pl.features.account;

import static com.allelor.data.server.ServerTestSupport.allowClick;
import static com.allelor.data.server.ServerTestSupport.await;
import static com.allelor.data.server.ServerTestSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.R;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.repos.UserChannelsDataSource;
import com.allelor.data.user.profile.UserProfileDataSource;
import com.allelor.dl.connection.api.Auth;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.repos.ContactRelationDataSource;
import com.allelor.pl.features.account.root.view.AccountViewActivity;
import com.allelor.pl.features.common.authentication.activities.FacebookAuthActivity;
import com.allelor.pl.features.main.auth.AuthBroadcast;
import com.allelor.stubs.StubServer;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.logout.LogoutUsecase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer.User alice;

    private AccountViewActivity open() {
        alice = support.server.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        support.signIn(app, alice);
        new MyProfileInteractor(app).createProfile().toBlocking().first();
        return Robolectric.buildActivity(AccountViewActivity.class).setup().get();
    }

    /** Registration e-mails: add one (with the password), then delete it; change the password. */
    @Test
    public void emailsAndPassword() {
        AccountViewActivity activity = open();
        await(() -> "alice".contentEquals(((TextView) activity.findViewById(R.id.tv_account_username)).getText()));

        activity.findViewById(R.id.b_account_add_email_address).performClick();
        String save = activity.getString(R.string.account_dialog_email_positive);
        await(() -> dialog(save) != null);
        AlertDialog picker = dialog(save);
        ((EditText) picker.findViewById(R.id.et_dialog_email_address_picker)).setText("alice2@example.com");
        ((EditText) picker.findViewById(R.id.et_dialog_email_password_picker)).setText("secret1");
        allowClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView unconfirmed = activity.findViewById(R.id.tv_account_unconfirmed_email_address);
        await(() -> "alice2@example.com".contentEquals(unconfirmed.getText()));
        assertEquals(2, alice.mails.size());

        activity.findViewById(R.id.iv_account_unconfirmed_email_address_delete).performClick();
        await(() -> alice.mails.size() == 1);

        activity.findViewById(R.id.b_account_change_password).performClick();
        String submit = activity.getString(R.string.ap_submit);
        await(() -> dialog(submit) != null);
        AlertDialog change = dialog(submit);
        ((EditText) change.findViewById(R.id.old_password)).setText("secret1");
        ((EditText) change.findViewById(R.id.new_password)).setText("secret2");
        ((EditText) change.findViewById(R.id.confirm_password)).setText("secret2");
        allowClick();
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "secret2".equals(alice.password));
    }

    /** Linking a provider starts its auth screen; logout ends the session and clears Room. */
    @Test
    public void providersAndLogout() {
        AccountViewActivity activity = open();
        RecyclerView providers = activity.findViewById(R.id.rv_account_auth_providers);
        await(() -> providers.getAdapter() != null && providers.getChildCount() == 2);
        providers.getChildAt(0).findViewById(R.id.iv_account_action_ic).performClick();
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(Auth.AuthType.LOG_IN.name(), auth.getStringExtra(Auth.TYPE));

        activity.findViewById(R.id.b_account_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        assertTrue(alice.tokens.isEmpty());
        boolean sent = false;
        for (Intent i : shadowOf(app).getBroadcastIntents())
            sent |= AuthBroadcast.AUTH_ACTION.equals(i.getAction()) && "AUTH_LOGOUT".equals(i.getStringExtra(AuthBroadcast.KEY_COMMAND));
        assertTrue(sent);

        new LogoutUsecase(new ThreadScheduler(Schedulers.immediate()), new ThreadScheduler(Schedulers.immediate()),
                new UserProfileDataSource(CanvyApp.getRoomDb()), new UserChannelsDataSource(CanvyApp.getRoomDb()),
                new ContactRelationDataSource(CanvyApp.getRoomDb())).execute().toBlocking().first();
        assertFalse(new MyProfileInteractor(app).getLocalProfile() != null && new MyProfileInteractor(app).getLocalProfile().username != null);
    }
}
