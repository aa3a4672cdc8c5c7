package com.allelor.pl.features.sharecontact;

import static com.allelor.data.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.data.server.ServerTestSupport;
import com.allelor.entities.algorithm.Contact;
import com.allelor.pl.features.sharecontact.view.ShareContactActivity;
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
public class ShareContactJobTest {

    @Rule
    public ServerTestSupport support = new ServerTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    /** A device contact shared with a friend over the app's own channel becomes an order for the friend. */
    @Test
    public void shareContactWithFriend() throws InterruptedException {
        StubServer s = support.server;
        StubServer.User alice = s.addUser("alice", "secret1", "alice@example.com", "Alice Doe");
        StubServer.User bob = s.addUser("bob", "secret1", "bob@example.com", "Bob Stone");
        s.addChannel(bob, "phone", "+40721000222", "public");
        s.connect(alice, bob);
        support.signIn(app, alice);
        DeviceProviders.install();
        DeviceData.addContact(app, "Bob Stone", Collections.singletonList("+40721000222"), null);
        DeviceData.addContact(app, "Zoe Lane", Collections.singletonList("+40721000444"), null);
        ServerTestSupport.syncAndMatchRelations(app);
        long zoe = 0;
        for (Contact c : new ContactDataSource(CanvyApp.getRoomDb()).getAll()) if (c.getName().equals("Zoe Lane")) zoe = c.getId();

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ShareContactActivity.openSendContact(host, zoe);
        ShareContactActivity activity = Robolectric.buildActivity(ShareContactActivity.class,
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_pager);
        await(() -> pager.getAdapter() != null && page(activity, 0).getChildCount() > 0);
        ServerTestSupport.tap(page(activity, 0).getChildAt(0)); // Zoe's phone
        next(activity);
        next(activity);
        await(() -> pager.getCurrentItem() == 2 && named(page(activity, 2), "Bob Stone") != null);
        ServerTestSupport.tap(named(page(activity, 2), "Bob Stone"));
        next(activity);
        await(() -> pager.getCurrentItem() == 3 && page(activity, 3).getChildCount() > 0);
        ServerTestSupport.tap(page(activity, 3).getChildAt(0)); // the friend's in-app channel
        next(activity);
        await(() -> s.orders.size() == 1);
        StubServer.Order order = s.orders.values().iterator().next();
        assertEquals(bob.id, order.toId);
        assertTrue(order.data.toString().contains("+40721000444"));
    }

    private static void next(ShareContactActivity activity) {
        ServerTestSupport.allowClick();
        activity.findViewById(R.id.fab_next).performClick();
        await(() -> true);
    }

    private static RecyclerView page(ShareContactActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.vp_pager);
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return f.getView() == null ? null : ServerTestSupport.findRecycler(f.getView());
    }

    private static View named(ViewGroup list, String name) {
        for (int i = 0; list != null && i < list.getChildCount(); i++)
            if (hasText(list.getChildAt(i), name)) return list.getChildAt(i);
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
