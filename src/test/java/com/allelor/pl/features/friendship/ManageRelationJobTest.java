package com.allelor.pl.features.friendship;

import static com.allelor.data.server.ServerTestSupport.allowClick;
import static com.allelor.data.server.ServerTestSupport.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.allelor.Host;
import com.allelor.R;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.InteractionMode;
import com.allelor.pl.features.friendship.managerelation.view.ManageRelationViewActivity;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.main.MainScreen;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;
import com.allelor.stubs.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageRelationJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer.User alice;
    private StubServer.User bob;
    private StubServer.Chan privatePhone;

    @Before
    public void friends() {
        StubServer s = support.server;
        alice = s.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        bob = s.addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        privatePhone = s.addChannel(alice, "phone", "+40721000111", "private");
        s.connect(alice, bob);
    }

    /** Selecting a private channel on the "shared by me" page and saving shares it with the friend. */
    @Test
    public void shareChannelWithFriend() {
        support.signIn(app, alice);
        new MyProfileInteractor(app).createProfile().toBlocking().first();
        new RelationInteractor(app).loadRelations().toBlocking().first();
        ManageRelationViewActivity activity = Robolectric.buildActivity(ManageRelationViewActivity.class,
                ManageRelationViewActivity.buildIntent(app, bob.id)).setup().get();
        RecyclerView[] tiles = new RecyclerView[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                RecyclerView rv = f.getView() == null ? null : ServerTestSupport.findRecycler(f.getView());
                if (rv != null && rv.getChildCount() > 0) {
                    tiles[0] = rv;
                    return true;
                }
            }
            return false;
        });
        ServerTestSupport.tap(tiles[0].getChildAt(0));
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.vp_manage_relation_pager);
        allowClick();
        activity.findViewById(R.id.fab_manage_relation_next).performClick();
        await(() -> pager.getCurrentItem() == 1);
        allowClick();
        activity.findViewById(R.id.fab_manage_relation_next).performClick();
        await(() -> alice.shares.containsKey(bob.id) && alice.shares.get(bob.id).channels.contains(privatePhone.channelId));
    }

    /**
     * On the friend's contact screen, Delete relation and Yes end the friendship on the server and on
     * this phone: Room keeps no relation or joint for him, and his screen offers no friend actions.
     */
    @Test
    public void deleteRelation() throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Bob Stone", Collections.singletonList("+40721000222"), null);
        new SettingsInteractor(app).setInteractionMode(InteractionMode.Safe);
        support.server.addChannel(bob, "phone", "+40721000222", "public");
        Host host = new Host(true);
        MainScreen main = new MainScreen();
        main.activity = (CanvyActivity) ServerTestSupport.loginThroughApp(host, "alice", "secret1");
        ServerTestSupport.anyDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // notification access: Cancel
        List<String> friendActions = Arrays.asList("Share", "Update", "Delete relation");
        assertTrue(canvyPage(host, main).containsAll(friendActions));
        MainScreen.row(host.top().getWindow().getDecorView(), "Delete relation").performClick();
        await(() -> ServerTestSupport.anyDialog() != null);
        ServerTestSupport.anyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !alice.friends.contains(bob.id));
        assertFalse(bob.friends.contains(alice.id));
        await(() -> new RelationInteractor(app).getLocalRelations().isEmpty()
                && new ContactRelationJointInteractor().findContactRelationJointByRelationId(bob.id).isEmpty());
        host.settle();
        List<String> texts = canvyPage(host, main);
        for (String action : friendActions) assertFalse(action, texts.contains(action));
        assertTrue(texts.contains("Invite"));
    }

    /** Opens the friend's contact screen from his tile (anew) at its app page; the page's texts. */
    private static List<String> canvyPage(Host host, MainScreen main) throws Exception {
        while (host.top() != main.activity) host.top().finish();
        host.settle();
        MainScreen.tap(main.tile("Bob Stone"));
        MainScreen.await(() -> shadowOf(MainScreen.app()).peekNextStartedActivity() != null); // the screen opens after an io lookup
        host.settle();
        BottomNavigationView bar = host.top().findViewById(R.id.bn_view_contact_navigator);
        bar.setSelectedItemId(R.id.action_canvy);
        MainScreen.idle(500);
        return MainScreen.texts(host.top().findViewById(R.id.vp_contacts_view_container1));
    }
}
