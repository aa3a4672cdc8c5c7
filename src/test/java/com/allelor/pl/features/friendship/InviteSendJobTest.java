package com.allelor.pl.features.friendship;

import static com.allelor.data.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.allelor.R;
import com.allelor.bl.services.CanvySyncService;
import com.allelor.bl.services.SyncTestSupport;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.dl.repos.ContactInvitationDataSource;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.algorithm.Source;
import com.allelor.entities.friend.Invitation;
import com.allelor.pl.features.friendship.invite.view.InviteActivity;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;
import com.allelor.stubs.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InviteSendJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Inviting a synced device contact over its phone creates the invitation and hands its code to the SMS app; resending counts a try. */
    @Test
    public void sendAndResend() throws InterruptedException {
        DeviceProviders.install();
        DeviceData.addContact(app, "Carol King", Collections.singletonList("+40721000333"), null);
        Robolectric.buildService(CanvySyncService.class).create();
        SyncTestSupport.runPendingSync(app);
        long contactId = new ContactDataSource(CanvyApp.getRoomDb()).getAll().get(0).getId();
        StubServer.User alice = support.server.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        support.signIn(app, alice);

        Intent sms = finish(new Intent(app, InviteActivity.class).putExtra("friendContactId", contactId));
        StubServer.Invite invite = support.server.invites.values().iterator().next();
        assertEquals(contactId, invite.contactId);
        assertEquals("smsto:+40721000333", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains(invite.code));

        sms = finish(new Intent(app, InviteActivity.class).putExtra("friendContactId", contactId)
                .putExtra("code", invite.code).putExtra("type", 1));
        assertEquals(2, invite.tryCounter);
        assertTrue(sms.getStringExtra("sms_body").contains(invite.code));
    }

    /** An invitation that has no id yet is stored under a key the database assigns. */
    @Test
    public void syncStoresAnInvitationWithoutId() {
        long contactId = new ContactDataSource(CanvyApp.getRoomDb()).insert(
                new Contact(0, "Carol King", null, 0, 0, "k1", 1, 1, Source.CONTACTS));
        ContactInvitationDataSource invitations = new ContactInvitationDataSource(CanvyApp.getRoomDb());
        Invitation invitation = new Invitation();
        invitation.code = "AB12";
        invitation.contactId = contactId;
        invitation.status = "pending";
        invitations.sync(invitation);
        assertEquals(contactId, invitations.getByCode("AB12").contactId);
    }

    /** Steps to the friend's channel page, picks the phone, confirms and finalizes; returns the intent started for the channel. */
    private Intent finish(Intent intent) {
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        await(() -> activity.getSupportFragmentManager().getFragments().size() >= 3);
        for (int i = 0; i < 3 && pager.getCurrentItem() != InviteActivity.FRAGMENT_FRIEND_CHANNEL; i++) {
            ServerTestSupport.allowClick();
            activity.findViewById(R.id.fab_button).performClick();
            await(() -> true);
        }
        assertEquals(InviteActivity.FRAGMENT_FRIEND_CHANNEL, pager.getCurrentItem());
        RecyclerView tiles = ServerTestSupport.findRecycler(activity.getSupportFragmentManager()
                .getFragments().get(InviteActivity.FRAGMENT_FRIEND_CHANNEL).getView());
        await(() -> tiles.getChildCount() > 0);
        ServerTestSupport.tap(tiles.getChildAt(0));
        assertFalse(activity.findViewById(R.id.finalize_button).isShown()); // offered only once the invitation has its code
        ServerTestSupport.allowClick();
        activity.findViewById(R.id.fab_button).performClick();
        await(() -> activity.findViewById(R.id.finalize_layout).getVisibility() == android.view.View.VISIBLE);
        ServerTestSupport.allowClick();
        activity.findViewById(R.id.finalize_button).performClick();
        return org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
    }
}
