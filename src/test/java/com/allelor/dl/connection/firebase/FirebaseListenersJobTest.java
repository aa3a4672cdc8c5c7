package com.allelor.dl.connection.firebase;

import static com.allelor.data.server.ServerTestSupport.await;
import static com.allelor.data.server.ServerTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.allelor.bl.services.FirebaseListenerService;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.interactor.NotificationInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.interactor.SendContactInteractor;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;
import com.allelor.stubs.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseListenersJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * What a friend does on the server reaches this device's queues: a new channel updates the
     * relation and notifies, a sent contact is stored, and ending the friendship removes it.
     */
    @Test
    public void friendsActionsReachRoomAndNotifications() throws InterruptedException {
        StubServer s = support.server;
        StubServer.User alice = s.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        StubServer.User bob = s.addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        s.addChannel(bob, "phone", "+40721000222", "public");
        s.connect(alice, bob);
        support.signIn(app, alice);
        DeviceProviders.install();
        DeviceData.addContact(app, "Bob Stone", java.util.Collections.singletonList("+40721000222"), null);
        ServerTestSupport.syncAndMatchRelations(app);
        RelationInteractor relations = new RelationInteractor(app);
        Robolectric.buildService(FirebaseListenerService.class).create().startCommand(0, 1);
        String bobToken = s.login(bob, "device-2").get("serverToken").getAsString();
        String bobPath = "user/" + bob.id;

        call(bobToken, "POST", bobPath + "/channels",
                "{\"channelType\":\"email\",\"channelData\":\"bob@work.example\",\"privacy\":\"public\"}");
        await(() -> !new NotificationInteractor().findChannelNotificationByJointId(bob.id).isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !title(nm, bob.id).isEmpty());

        call(bobToken, "POST", bobPath + "/send-contact/" + alice.id, "{\"version\":\"1\",\"items\":["
                + "{\"type\":\"fullName\",\"data\":\"Zoe Lane\",\"group\":\"profile\"},"
                + "{\"type\":\"phone\",\"data\":\"+40721000444\",\"group\":\"channel\"}]}");
        await(() -> !new SendContactInteractor().findSendContactByRelationId(bob.id).isEmpty());
        assertEquals(1, s.orders.size());
        await(() -> title(nm, bob.id).contains("sent you a contact")); // same id as the delete's notification

        call(bobToken, "DELETE", bobPath + "/relations/" + alice.id, null);
        await(() -> relations.getLocalRelation(bob.id) == null);
        String ended = "Bob Stone " + app.getString(com.allelor.R.string.relation_notification_no_longer_friend);
        await(() -> ended.equals(title(nm, bob.id)));
        assertTrue(alice.friends.isEmpty());
    }

    private static String title(NotificationManager nm, long id) {
        android.app.Notification n = shadowOf(nm).getNotification((int) id);
        return n == null ? "" : String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE));
    }
}
