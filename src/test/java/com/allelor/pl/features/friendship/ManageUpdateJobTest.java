package com.allelor.pl.features.friendship;

import static com.allelor.data.server.ServerTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.allelor.Host;
import com.allelor.R;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.InteractionMode;
import com.allelor.pl.features.friendship.manageupdate.view.ManageUpdateActivity;
import com.allelor.pl.features.main.MainScreen;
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
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageUpdateJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host(true);
    private final MainScreen main = new MainScreen();

    /**
     * The friend adds an e-mail and renames himself; after the notification, Update on his contact
     * screen shows a count and offers both, already chosen, and saving writes them to the device
     * contact, whose tile then shows the new name. He renames himself again: the notification's tap
     * opens Update offering the name, saving renames the contact and tile, and the count is gone.
     */
    @Test
    public void friendsChangesGoIntoDeviceContact() throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Bob Stone", Collections.singletonList("+40721000222"), null);
        new SettingsInteractor(app).setInteractionMode(InteractionMode.Safe);
        StubServer s = support.server;
        StubServer.User alice = s.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        StubServer.User bob = s.addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        s.addChannel(bob, "phone", "+40721000222", "public");
        s.connect(alice, bob);
        main.activity = (com.allelor.pl.features.main.CanvyActivity) ServerTestSupport.loginThroughApp(host, "alice", "secret1");

        String bobToken = s.login(bob, "device-2").get("serverToken").getAsString();
        call(bobToken, "POST", "user/" + bob.id + "/channels",
                "{\"channelType\":\"email\",\"channelData\":\"bob@work.example\",\"privacy\":\"public\"}");
        call(bobToken, "POST", "user/" + bob.id + "/profile/fullname", "{\"value\":\"Robert Stone\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServerTestSupport.await(() -> shadowOf(nm).getNotification((int) bob.id) != null);

        View row = updateRow("Bob Stone");
        assertTrue(MainScreen.texts(row).contains("1"));
        row.performClick();
        host.settle();
        Activity update = host.top();
        assertEquals(ManageUpdateActivity.class, update.getClass());
        ServerTestSupport.await(() -> MainScreen.texts(update.getWindow().getDecorView()).contains("bob@work.example"));
        for (int i = 0; i < 2; i++) { // channels page (the e-mail), then profile page (the name): save
            ServerTestSupport.allowClick();
            update.findViewById(R.id.fab_button).performClick();
            host.settle();
        }
        assertEquals(Collections.singletonList("bob@work.example"), column(ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.ADDRESS));
        assertRenamed("Robert Stone");

        nm.cancelAll();
        call(bobToken, "POST", "user/" + bob.id + "/profile/fullname", "{\"value\":\"Rob Stone\"}");
        ServerTestSupport.await(() -> shadowOf(nm).getNotification((int) bob.id) != null);
        shadowOf(nm).getNotification((int) bob.id).contentIntent.send();
        host.settle();
        Activity fromTap = host.top();
        assertEquals(ManageUpdateActivity.class, fromTap.getClass());
        ServerTestSupport.await(() -> MainScreen.texts(fromTap.getWindow().getDecorView()).contains("Rob Stone"));
        ServerTestSupport.allowClick();
        fromTap.findViewById(R.id.fab_button).performClick();
        host.settle();
        assertRenamed("Rob Stone");
        assertFalse(MainScreen.texts(updateRow("Rob Stone")).contains("1"));
    }

    /** Left while it still loads, the screen is closed: the load's result shows nothing any more. */
    @Test
    public void leftWhileLoadingShowsNothing() throws Exception {
        ActivityController<ManageUpdateActivity> screen = Robolectric.buildActivity(ManageUpdateActivity.class,
                ManageUpdateActivity.buildManageUpdateIntent(app, 404)).create().start().postCreate(null).resume();
        // queued right behind the screen's own start of the load, so it runs before the load ends
        screen.get().findViewById(R.id.background_layout).post(() -> screen.pause().stop().destroy());
        screen.visible();
        for (int i = 0; i < 10; i++) { MainScreen.idle(100); Thread.sleep(100); } // the load runs on an io thread
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    private void assertRenamed(String name) throws Exception {
        assertEquals("Successfully updated", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(name), column(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME));
        for (int i = 0; i < 20 && !MainScreen.texts(main.tiles()).contains(name); i++) host.settle(); // the sync
        assertTrue(MainScreen.texts(main.tiles()).contains(name));
    }

    /** Update among the friend's actions on his contact screen (with the count, if any). */
    private View updateRow(String name) throws Exception {
        MainScreen.tap(main.tile(name));
        MainScreen.await(() -> shadowOf(app).peekNextStartedActivity() != null); // the contact is read first
        host.settle();
        BottomNavigationView bar = host.top().findViewById(R.id.bn_view_contact_navigator);
        bar.setSelectedItemId(R.id.action_canvy);
        MainScreen.idle(500);
        return MainScreen.row(host.top().getWindow().getDecorView(), "Update");
    }

    private List<String> column(android.net.Uri uri, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            while (c != null && c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }
}
