package com.allelor.pl.features.friendship;

import static com.allelor.data.server.ServerTestSupport.await;
import static com.allelor.data.server.ServerTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.allelor.R;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.pl.features.main.MainScreen;
import com.allelor.pl.features.widgets.WidgetTestSupport;
import com.allelor.pl.features.friendship.invite.view.InviteAcceptActivity;
import com.allelor.pl.features.friendship.invite.view.InviteActivity;
import com.allelor.pl.features.friendship.invite.view.InviteDirectDialog;
import com.allelor.stubs.StubServer;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer.User alice;
    private StubServer.User bob;
    private String code;

    @Before
    public void aliceInvitesBob() {
        alice = support.server.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        bob = support.server.addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        String aliceToken = support.server.login(alice, "device-2").get("serverToken").getAsString();
        String sent = call(aliceToken, "POST", "user/" + alice.id + "/invite/send",
                "{\"contactId\":7,\"language\":\"en\",\"sharedProfile\":[{\"type\":\"fullName\",\"value\":\"Alice Doe\"}],"
                        + "\"sharedActivity\":[],\"contactChannels\":[],\"sharedChannels\":[]}");
        code = new JsonParser().parse(sent).getAsJsonObject().get("code").getAsString();
    }

    /** The friend enters the code, sees the invitation, and rejects it; the inviter is told. */
    @Test
    public void codeLookupAndReject() {
        support.signIn(app, bob);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InviteDirectDialog.showExternalCodeInvitation(host, code);
        Intent[] accept = new Intent[1];
        await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && InviteAcceptActivity.class.getName().equals(i.getComponent().getClassName()))
                    accept[0] = i;
            return accept[0] != null;
        });
        assertEquals("NOTIFIED", support.server.invites.get(code).status);

        InviteAcceptActivity activity = Robolectric.buildActivity(InviteAcceptActivity.class, accept[0]).setup().get();
        ServerTestSupport.allowClick();
        activity.findViewById(R.id.reject_button).performClick();
        await(() -> support.server.invites.isEmpty());
    }

    /** The friend types the code the server made into the main screen's drawer, which finds the invitation. */
    @Test
    public void codeEnteredInTheDrawer() throws Exception {
        MainScreen.addContacts();
        support.signIn(app, bob);
        MainScreen main = new MainScreen().start();
        ((android.widget.EditText) main.activity.findViewById(R.id.et_accept_code)).setText(code);
        WidgetTestSupport.click(main.activity.findViewById(R.id.fl_accept_code));
        await(() -> "NOTIFIED".equals(support.server.invites.get(code).status));
    }

    /** Accepting the code and creating a new contact makes the two users friends. */
    @Test
    public void acceptCreatesContact() {
        com.allelor.stubs.DeviceProviders.install();
        support.signIn(app, bob);
        Intent intent = new Intent(app, InviteActivity.class).putExtra("code", code).putExtra("type", 2);
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.view_pager);
        await(() -> activity.getSupportFragmentManager().getFragments().size() >= 4);
        for (int i = 0; i < 3 && pager.getCurrentItem() != InviteActivity.FRAGMENT_MERGE; i++) {
            ServerTestSupport.allowClick();
            activity.findViewById(R.id.fab_button).performClick();
            ServerTestSupport.await(() -> true);
        }
        assertEquals(InviteActivity.FRAGMENT_MERGE, pager.getCurrentItem());
        android.support.v4.app.Fragment merge = activity.getSupportFragmentManager().getFragments().get(InviteActivity.FRAGMENT_MERGE);
        android.support.v7.widget.RecyclerView tiles = ServerTestSupport.findRecycler(merge.getView());
        await(() -> tiles.getChildCount() > 0);
        ServerTestSupport.tap(tiles.getChildAt(0));
        ServerTestSupport.allowClick();
        activity.findViewById(R.id.fab_button).performClick();
        await(() -> bob.friends.contains(alice.id));
        assertTrue(alice.friends.contains(bob.id));
        try (android.database.Cursor c = app.getContentResolver().query(android.provider.ContactsContract.RawContacts.CONTENT_URI,
                null, null, null, null)) {
            assertTrue(c != null && c.getCount() > 0);
        }
    }

    /** The inviter postpones, then dismisses the invitation. */
    @Test
    public void postponeAndDismiss() {
        support.signIn(app, alice);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InviteDirectDialog.showPostPoneInvitation(host, 7, code);
        await(() -> support.server.invites.get(code).postponed);
        InviteDirectDialog.showDismissInvitation(host, 7, code, false);
        await(() -> support.server.invites.isEmpty());
        assertTrue(alice.friends.isEmpty());
    }
}
