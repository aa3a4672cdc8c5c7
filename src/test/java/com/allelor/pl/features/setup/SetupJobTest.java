package com.allelor.pl.features.setup;

import static com.allelor.data.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.allelor.R;
import com.allelor.bl.services.ContactsSyncService;
import com.allelor.bl.services.FirebaseListenerService;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.bl.services.CanvySyncService;
import com.allelor.bl.services.SyncTestSupport;
import com.allelor.pl.features.main.PreCheckPermissionsActivity;
import com.allelor.pl.features.setup.view.SetupUserViewActivity;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetupJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * After login the setup loads profile, settings (none yet), relations and invites; the friend
     * without a device contact is imported, then the sync and the listeners start and the main
     * screen opens.
     */
    @Test
    public void setupImportsRelationsAndOpensMain() throws InterruptedException {
        DeviceProviders.install();
        DeviceData.addContact(app, "Bobby", Collections.singletonList("+40721000222"), null);
        Robolectric.buildService(CanvySyncService.class).create();
        SyncTestSupport.runPendingSync(app);

        StubServer s = support.server;
        StubServer.User alice = s.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        StubServer.User bob = s.addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        StubServer.User carol = s.addUser("carol", "secret1", "carol@example.com", "Carol King");
        s.addChannel(bob, "phone", "+40721000222", "public");
        s.addChannel(carol, "phone", "+40721000333", "public");
        s.connect(alice, bob);
        s.connect(alice, carol);
        support.signIn(app, alice);

        SetupUserViewActivity activity = Robolectric.buildActivity(SetupUserViewActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.bt_fragment_relation_import_import) != null);
        activity.findViewById(R.id.bt_fragment_relation_import_import).performClick();
        await(activity::isFinishing);

        assertEquals("alice", new MyProfileInteractor(app).getLocalProfile().username.username);
        assertEquals(2, new RelationInteractor(app).getLocalRelations().size());
        assertEquals(Arrays.asList("Bobby", "Carol King"), deviceNames());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreCheckPermissionsActivity.class.getName(), main.getComponent().getClassName());
        List<String> services = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) if (i.getComponent() != null) services.add(i.getComponent().getClassName());
        assertTrue(services.contains(FirebaseListenerService.class.getName()));
        assertTrue(services.contains(ContactsSyncService.class.getName()));
    }

    private List<String> deviceNames() {
        List<String> names = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            while (c != null && c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }
}
