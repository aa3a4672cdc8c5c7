package com.allelor.pl.ui.notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.clean.presentation.canvyshop.CanvyShopView;
import com.allelor.pl.features.main.MainScreen;
import com.allelor.pl.features.main.PreCheckPermissionsActivity;
import com.allelor.pl.features.widgets.WidgetTestSupport;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {

    private final NotificationManager manager =
            (NotificationManager) MainScreen.app().getSystemService(Context.NOTIFICATION_SERVICE);
    private MainScreen main;

    @Before
    public void start() throws Exception {
        MainScreen.addContacts();
        main = new MainScreen().start();
    }

    /** Delivers the push as the system does: creates the app's messaging service and hands it the message. */
    private static void push(RemoteMessage message) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(MainScreen.app().getPackageName());
        String service = MainScreen.app().getPackageManager().resolveService(event, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(service).asSubclass(FirebaseMessagingService.class), event)
                .create().get().onMessageReceived(message);
    }

    /** Taps the notification: sends its content intent and lets the host run what it starts. */
    private void tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        main.host.settle();
    }

    /** A general push posts the app notification with its text; the tap (the shop open) brings back the running main screen. */
    @Test
    public void generalPushOpensMainScreen() throws Exception {
        push(new RemoteMessage.Builder("app").addData("mp_message", "New themes are in").build());

        Notification posted = shadowOf(manager).getNotification("PushNotificationGeneralDispatcher", 101);
        assertEquals("New themes are in", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull("a phone drops a notification without a channel", manager.getNotificationChannel(posted.getChannelId()));
        WidgetTestSupport.click(main.activity.findViewById(R.id.ll_shop));
        Activity shop = main.openedNext();
        int before = main.host.activities.size();
        tap(posted);
        assertTrue(main.host.activities.get(before).get() instanceof PreCheckPermissionsActivity);
        assertSame(main.activity, main.host.top());  // singleTask: the running one takes the intent, those above finish
        assertTrue(shop.isDestroyed() && main.activity.isResumed() && main.activity.getIntent().hasExtra("TARGET_CLASS"));
        assertEquals(before + 1, main.host.activities.size());
    }

    /** A shop push posts the shop notification; the tap opens the shop on its page and records the campaign. */
    @Test
    public void shopPushOpensShopPageWithCampaign() throws Exception {
        push(new RemoteMessage.Builder("app").addData("mp_message", "Insights for less")
                .addData("shop_promotion_page", "shop_insight").addData("campaign_id", "spring-7").build());

        Notification posted = shadowOf(manager).getNotification("Insights for less".hashCode());
        assertEquals(main.activity.getString(R.string.shop_notification_title),
                posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Insights for less", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        tap(posted);
        CanvyShopView shop = (CanvyShopView) main.host.top();
        assertEquals(2, ((ViewPager) shop.findViewById(R.id.vp_shop_pager)).getCurrentItem());
        assertEquals(shop.getString(R.string.shop_page_title_insights),
                ((TextView) shop.findViewById(R.id.tv_page_title)).getText().toString());
        assertTrue(FirebaseAnalytics.getInstance(shop).events.stream()
                .anyMatch(event -> "spring-7".equals(event.second.getString("CAMPAIGN_ID"))));
    }
}
