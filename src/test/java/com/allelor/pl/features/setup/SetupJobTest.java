package com.allelor.pl.features.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.allelor.Host;
import com.allelor.R;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.entities.algorithm.Contact;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.main.MainScreen;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;
import com.allelor.stubs.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
     * Login from the drawer runs setup: profile, relations (the friend with a device contact is
     * matched), the import of the friend without one as a device contact, then the main screen.
     * The sync that follows takes the imported contact into Room with its relation (it ended the
     * app with "roomContact is null" before; the run then never settles, hence the timeout).
     */
    @Test(timeout = 90000)
    public void setupImportsRelationsAndOpensMain() throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Bobby", Collections.singletonList("+40721000222"), null);
        StubServer s = support.server;
        StubServer.User alice = s.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        StubServer.User bob = s.addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        StubServer.User carol = s.addUser("carol", "secret1", "carol@example.com", "Carol King");
        s.addChannel(bob, "phone", "+40721000222", "public");
        s.addChannel(carol, "phone", "+40721000333", "public");
        s.connect(alice, bob);
        s.connect(alice, carol);

        Activity main = ServerTestSupport.loginThroughApp(new Host(true), "alice", "secret1");

        assertEquals(CanvyActivity.class, main.getClass());
        assertEquals("1 / 3", ((android.widget.TextView) main.findViewById(R.id.tv_widget_container_page_indicator)).getText().toString()); // each widget once
        assertEquals("alice", new MyProfileInteractor(app).getLocalProfile().username.username);
        assertEquals(2, new RelationInteractor(app).getLocalRelations().size());
        assertEquals(Arrays.asList("Bobby", "Carol King"), deviceNames());
        long carolContact = 0;
        for (Contact c : new ContactDataSource(CanvyApp.getRoomDb()).getAll()) if (c.getName().equals("Carol King")) carolContact = c.getId();
        assertEquals(carolContact, new ContactRelationJointInteractor().findContactRelationJointByRelationId(carol.id).get(0).contactId);
        assertTrue(MainScreen.texts(main.findViewById(R.id.contacts_recycle_view)).contains("Bobby"));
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
