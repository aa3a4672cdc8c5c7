package com.allelor.pl.features.friendship;

import static com.allelor.data.server.ServerTestSupport.await;
import static com.allelor.data.server.ServerTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.allelor.Host;
import com.allelor.R;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.repos.ContactRelationJointDataSource;
import com.allelor.pl.features.friendship.invite.view.InviteAcceptActivity;
import com.allelor.pl.features.friendship.invite.view.InviteActivity;
import com.allelor.pl.features.friendship.invite.view.InviteDirectDialog;
import com.allelor.pl.features.startup.CanvyApp;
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

    /**
     * From the drawer's code field, accepting with a new contact makes the two users friends, and
     * the relation is linked in Room to the new contact.
     */
    @Test
    public void acceptCreatesContact() throws Exception {
        com.allelor.stubs.DeviceProviders.install();
        support.signIn(app, bob);
        Host.returningUser();
        Host host = new Host(true);
        Activity main = host.start();
        ((EditText) main.findViewById(R.id.et_accept_code)).setText(code);
        main.findViewById(R.id.fl_accept_code).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        host.settle();
        ServerTestSupport.allowClick();
        host.top().findViewById(R.id.accept_button).performClick();
        host.settle();
        InviteActivity activity = (InviteActivity) host.top();
        android.support.v7.widget.RecyclerView tiles = ServerTestSupport.findRecycler(
                activity.getSupportFragmentManager().getFragments().get(InviteActivity.FRAGMENT_MERGE).getView());
        await(() -> tiles.getChildCount() > 0);
        for (int i = 0; i < 2; i++) {
            ServerTestSupport.allowClick();
            activity.findViewById(R.id.fab_button).performClick();
            await(() -> true);
        }
        assertEquals(InviteActivity.FRAGMENT_MERGE, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        ServerTestSupport.tap(tiles.getChildAt(0));
        ServerTestSupport.allowClick();
        activity.findViewById(R.id.fab_button).performClick();
        await(() -> bob.friends.contains(alice.id));
        assertEquals("ACCEPT", support.server.invites.get(code).status);
        ContactRelationJointDataSource joints = new ContactRelationJointDataSource(CanvyApp.getRoomDb());
        await(() -> !joints.getAll().isEmpty());
        assertEquals(alice.id, joints.getAll().get(0).relationId);
        assertEquals("Alice Doe", new ContactDataSource(CanvyApp.getRoomDb()).loadById(joints.getAll().get(0).contactId).getName());
        assertEquals(alice.id, new RelationInteractor(app).getLocalRelation(alice.id).relationId);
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
