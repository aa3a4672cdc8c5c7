package com.allelor.pl.features.sharecontact;

import static com.allelor.data.server.ServerTestSupport.allowClick;
import static com.allelor.data.server.ServerTestSupport.await;
import static com.allelor.data.server.ServerTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allelor.Host;
import com.allelor.R;
import com.allelor.bl.services.FirebaseListenerService;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.interactor.SendContactInteractor;
import com.allelor.pl.features.main.MainScreen;
import com.allelor.pl.features.sharecontact.model.ReceiveMultipleContactsModel;
import com.allelor.pl.features.sharecontact.view.DeepLinkSendContactDialogView;
import com.allelor.pl.features.sharecontact.view.ReceiveMultipleContactsActivity;
import com.allelor.pl.features.sharecontact.view.ReceiveMultipleViewItem;
import com.allelor.pl.features.sharecontact.view.SendContactReceiveActivity;
import com.google.gson.JsonParser;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;
import com.allelor.stubs.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiveContactJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private static final String CONTACT = "{\"version\":\"1\",\"items\":["
            + "{\"type\":\"fullName\",\"data\":\"Zoe Lane\",\"group\":\"profile\"},"
            + "{\"type\":\"phone\",\"data\":\"+40721000444\",\"group\":\"channel\"}]}";

    /** Alice, signed in, listens for her friend Bob, who sends her the contact; returns Bob. */
    private StubServer.User bobSendsToAlice(String contact) {
        StubServer s = support.server;
        StubServer.User alice = s.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        StubServer.User bob = s.addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        s.connect(alice, bob);
        support.signIn(app, alice);
        new RelationInteractor(app).loadRelations().toBlocking().first();
        Robolectric.buildService(FirebaseListenerService.class).create().startCommand(0, 1);
        String bobToken = s.login(bob, "device-2").get("serverToken").getAsString();
        call(bobToken, "POST", "user/" + bob.id + "/send-contact/" + alice.id, contact);
        await(() -> !new SendContactInteractor().findSendContactByRelationId(bob.id).isEmpty());
        return bob;
    }

    /** A contact a friend sends arrives through the listener; rejecting it deletes the order. */
    @Test
    public void receivedFromFriendAndRejected() {
        StubServer s = support.server;
        StubServer.User bob = bobSendsToAlice(CONTACT);

        SendContactReceiveActivity activity = Robolectric.buildActivity(SendContactReceiveActivity.class,
                SendContactReceiveActivity.buildSendContactReceiveIntent(app, bob.id)).setup().get();
        allowClick();
        activity.findViewById(R.id.reject_button).performClick();
        await(() -> s.orders.isEmpty());
        await(() -> new SendContactInteractor().findSendContactByRelationId(bob.id).isEmpty());
    }

    /**
     * The friend sends a contact; its notification opens the receive screen, whose Accept and
     * "Create a new contact" put the contact, with name and number, on the device and its tile on
     * the main screen, and delete the order.
     */
    @Test
    public void receivedContactIsCreatedOnDevice() throws Exception {
        Host host = friendSends("Ida Berg");
        assertEquals("Bob Stone", ((TextView) host.top().findViewById(R.id.tv_left_name)).getText().toString());
        acceptAsNew(host, host.top());
        assertEquals("Successfully created", ShadowToast.getTextOfLatestToast());
        assertTrue(s().orders.isEmpty());
        assertEquals(Arrays.asList("Bob Stone", "Ann Lee", "Ida Berg"), column(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME));
        assertTrue(column(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.NUMBER).contains("+40721000550"));
        for (int i = 0; i < 50 && !MainScreen.texts(host.top().findViewById(R.id.contacts_recycle_view)).contains("Ida Berg"); i++) settle(host);
        assertTrue(MainScreen.texts(host.top().findViewById(R.id.contacts_recycle_view)).contains("Ida Berg"));
    }

    /** With two contacts waiting, the notification opens the list, whose Accept handles each in turn. */
    @Test
    public void severalReceivedContactsAreCreatedOnDevice() throws Exception {
        Host host = friendSends("Ida Berg", "Jon Holm");
        Activity list = host.top();
        assertEquals(ReceiveMultipleContactsActivity.class, list.getClass());
        assertEquals("Bob Stone", ((TextView) list.findViewById(R.id.name_textView)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(0).findViewById(R.id.accept_button).performClick();
            settle(host);
            acceptAsNew(host, host.top());
            for (ActivityController<? extends Activity> c : host.activities) // back on the list, as Android resumes it
                if (c.get() == list && !list.isFinishing()) c.pause().resume();
            settle(host);
        }
        assertTrue(list.isFinishing());
        assertTrue(s().orders.isEmpty());
        assertEquals(Arrays.asList("Bob Stone", "Ann Lee", "Ida Berg", "Jon Holm"), column(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME));
    }

    /** A contact whose name comes before its picture shows the picture in the list of received contacts. */
    @Test
    public void listRowShowsSentPicture() {
        StubServer.User bob = bobSendsToAlice("{\"version\":\"1\",\"items\":["
                + "{\"type\":\"fullName\",\"data\":\"Zoe Lane\",\"group\":\"profile\"},"
                + "{\"type\":\"picture\",\"data\":\"https://example.com/zoe.jpg\",\"group\":\"profile\"}]}");

        ReceiveMultipleViewItem row = new ReceiveMultipleContactsModel(app, bob.id).getViewItems().toBlocking().first().get(0);
        assertEquals("Zoe Lane", row.name);
        assertEquals("https://example.com/zoe.jpg", row.picture);
    }

    private StubServer s() {
        return support.server;
    }

    /**
     * Alice, with Bob (her friend) and Ann as device contacts and a call from an unknown number (so the
     * app's contact ids are not its Room ids), logs in through the app; Bob sends the contacts and she
     * taps the notification.
     */
    private Host friendSends(String... names) throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Bob Stone", Collections.singletonList("+40721000222"), null);
        DeviceData.addContact(app, "Ann Lee", Collections.singletonList("+40721000111"), null);
        DeviceData.addCall(app, "+40721000999", android.provider.CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 3600_000, 60, true);
        StubServer.User alice = s().addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        StubServer.User bob = s().addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        s().addChannel(bob, "phone", "+40721000222", "public");
        s().connect(alice, bob);
        Host host = new Host(true);
        ServerTestSupport.loginThroughApp(host, "alice", "secret1");
        String bobToken = s().login(bob, "device-2").get("serverToken").getAsString();
        for (int i = 0; i < names.length; i++) {
            call(bobToken, "POST", "user/" + bob.id + "/send-contact/" + alice.id, "{\"version\":\"1\",\"items\":["
                    + "{\"type\":\"fullName\",\"data\":\"" + names[i] + "\",\"group\":\"profile\"},"
                    + "{\"type\":\"phone\",\"data\":\"+4072100055" + i + "\",\"group\":\"channel\"}]}");
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> new SendContactInteractor().findSendContactByRelationId(bob.id).size() == names.length
                && shadowOf(nm).getNotification((int) bob.id) != null);
        settle(host); // the last contact's notification follows its storing
        shadowOf(nm).getNotification((int) bob.id).contentIntent.send();
        settle(host);
        return host;
    }

    /** On the receive screen: Accept, "Create a new contact", done. */
    private static void acceptAsNew(Host host, Activity receive) throws Exception {
        for (int i = 0; i < 50 && !MainScreen.texts(receive.getWindow().getDecorView()).contains("Create a new contact"); i++) settle(host);
        assertTrue(MainScreen.texts(receive.getWindow().getDecorView()).contains("Create a new contact"));
        allowClick();
        receive.findViewById(R.id.accept_button).performClick();
        MainScreen.idle(500);
        View create = find(receive.getWindow().getDecorView(), "Create a new contact");
        while (shadowOf(create).getOnTouchListener() == null) create = (View) create.getParent();
        ServerTestSupport.tap(create);
        allowClick();
        receive.findViewById(R.id.fab_button).performClick();
        for (int i = 0; i < 50 && !receive.isFinishing(); i++) settle(host);
        settle(host);
    }

    /** Runs the host a while in real time too: the screens load on io threads. */
    private static void settle(Host host) throws Exception {
        host.settle();
        Thread.sleep(100);
        host.settle();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private List<String> column(android.net.Uri uri, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            while (c != null && c.moveToNext()) values.add(c.getString(0));
        }
        return values;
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

    /** Offline, a deep link shows the network error once, with no second, generic error over it. */
    @Test
    public void deepLinkOfflineShowsNetworkErrorOnly() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DeepLinkSendContactDialogView.showDialog(host, "1");
        MainScreen.idle(500);
        assertTrue(MainScreen.texts(host.getWindow().getDecorView()).contains(app.getString(R.string.VA_NetworkError)));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
