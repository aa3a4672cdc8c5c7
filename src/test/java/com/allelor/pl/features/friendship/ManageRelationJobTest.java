package com.allelor.pl.features.friendship;

import static com.allelor.data.server.ServerTestSupport.allowClick;
import static com.allelor.data.server.ServerTestSupport.await;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.allelor.R;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.friendship.deleterelation.view.RelationDeleteView;
import com.allelor.pl.features.friendship.managerelation.view.ManageRelationViewActivity;
import com.allelor.pl.features.mediaccount.view.MediaAccountsViewActivity;
import com.allelor.stubs.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        support.signIn(app, alice);
        new MyProfileInteractor(app).createProfile().toBlocking().first();
        new RelationInteractor(app).loadRelations().toBlocking().first();
    }

    /** Selecting a private channel on the "shared by me" page and saving shares it with the friend. */
    @Test
    public void shareChannelWithFriend() {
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

    /** Deleting the relation after the confirmation ends the friendship on the server. */
    @Test
    public void deleteRelation() {
        MediaAccountsViewActivity host = Robolectric.buildActivity(MediaAccountsViewActivity.class).setup().get();
        new RelationDeleteView(host, new ErrorAccountView(host), bob.id, true).showAskDialog();
        await(() -> ServerTestSupport.anyDialog() != null);
        ServerTestSupport.anyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !alice.friends.contains(bob.id));
        assertFalse(bob.friends.contains(alice.id));
        await(host::isFinishing);
    }
}
