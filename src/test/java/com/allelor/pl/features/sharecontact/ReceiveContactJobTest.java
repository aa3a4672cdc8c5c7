package com.allelor.pl.features.sharecontact;

import static com.allelor.data.server.ServerTestSupport.allowClick;
import static com.allelor.data.server.ServerTestSupport.await;
import static com.allelor.data.server.ServerTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.allelor.R;
import com.allelor.bl.services.FirebaseListenerService;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.interactor.SendContactInteractor;
import com.allelor.pl.features.sharecontact.view.DeepLinkSendContactDialogView;
import com.allelor.pl.features.sharecontact.view.SendContactReceiveActivity;
import com.google.gson.JsonParser;
import com.allelor.stubs.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiveContactJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private static final String CONTACT = "{\"version\":\"1\",\"items\":["
            + "{\"type\":\"fullName\",\"data\":\"Zoe Lane\",\"group\":\"profile\"},"
            + "{\"type\":\"phone\",\"data\":\"+40721000444\",\"group\":\"channel\"}]}";

    /** A contact a friend sends arrives through the listener; rejecting it deletes the order. */
    @Test
    public void receivedFromFriendAndRejected() {
        StubServer s = support.server;
        StubServer.User alice = s.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        StubServer.User bob = s.addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        s.connect(alice, bob);
        support.signIn(app, alice);
        new RelationInteractor(app).loadRelations().toBlocking().first();
        Robolectric.buildService(FirebaseListenerService.class).create().startCommand(0, 1);
        String bobToken = s.login(bob, "device-2").get("serverToken").getAsString();
        call(bobToken, "POST", "user/" + bob.id + "/send-contact/" + alice.id, CONTACT);
        await(() -> !new SendContactInteractor().findSendContactByRelationId(bob.id).isEmpty());

        SendContactReceiveActivity activity = Robolectric.buildActivity(SendContactReceiveActivity.class,
                SendContactReceiveActivity.buildSendContactReceiveIntent(app, bob.id)).setup().get();
        allowClick();
        activity.findViewById(R.id.reject_button).performClick();
        await(() -> s.orders.isEmpty());
        await(() -> new SendContactInteractor().findSendContactByRelationId(bob.id).isEmpty());
    }

    /** A deep link token is looked up as a guest, stored, and opens the receive screen. */
    @Test
    public void deepLinkOpensGuestReceive() {
        StubServer.User bob = support.server.addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        String bobToken = support.server.login(bob, "device-2").get("serverToken").getAsString();
        String link = call(bobToken, "POST", "user/" + bob.id + "/send-contact/deep-link", CONTACT);
        String deepLink = new JsonParser().parse(link).getAsJsonObject().get("deepLink").getAsString();
        String token = Uri.parse(deepLink).getQueryParameter("token");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DeepLinkSendContactDialogView.showDialog(host, token);
        Intent[] receive = new Intent[1];
        await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                if (i.getExtras() != null && i.getExtras().toString().contains(SendContactReceiveActivity.class.getName()))
                    receive[0] = i;
            return receive[0] != null;
        });
        assertTrue(receive[0].getExtras().toString().contains(token));
        assertEquals(1, new SendContactInteractor().findSendContactById(token).size());
    }
}
