package com.allelor.pl.features.friendship;

import static com.allelor.data.server.ServerTestSupport.await;

import android.app.Application;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.allelor.R;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.pl.features.friendship.manageupdate.view.ManageUpdateActivity;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;
import com.allelor.stubs.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageUpdateJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The friend's new e-mail, picked on the update screen, is written into the device contact. */
    @Test
    public void friendsNewChannelGoesIntoDeviceContact() throws InterruptedException {
        StubServer s = support.server;
        StubServer.User alice = s.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        StubServer.User bob = s.addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        s.addChannel(bob, "phone", "+40721000222", "public");
        s.addChannel(bob, "email", "bob@work.example", "public");
        s.connect(alice, bob);
        support.signIn(app, alice);
        DeviceProviders.install();
        DeviceData.addContact(app, "Bob Stone", Collections.singletonList("+40721000222"), null);
        ServerTestSupport.syncAndMatchRelations(app);

        ManageUpdateActivity activity = Robolectric.buildActivity(ManageUpdateActivity.class,
                ManageUpdateActivity.buildManageContactIntent(app, bob.id)).setup().get();
        RecyclerView[] tiles = new RecyclerView[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                RecyclerView rv = f.getView() == null ? null : ServerTestSupport.findRecycler(f.getView());
                if (rv != null && rv.getChildCount() > 0) tiles[0] = rv;
            }
            return tiles[0] != null;
        });
        for (int i = 0; i < tiles[0].getChildCount(); i++) ServerTestSupport.tap(tiles[0].getChildAt(i));
        for (int i = 0; i < 2 && !activity.isFinishing(); i++) {
            ServerTestSupport.allowClick();
            activity.findViewById(R.id.fab_button).performClick();
            await(() -> true);
        }
        await(() -> deviceEmails().contains("bob@work.example"));
    }

    private List<String> deviceEmails() {
        List<String> emails = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS}, null, null, null)) {
            while (c != null && c.moveToNext()) emails.add(c.getString(0));
        }
        return emails;
    }
}
