package com.allelor.pl.features.overlayfloating;

import android.app.Application;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.Telephony;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.multiple.OverlayMultipleNotificationsView;
import com.allelor.pl.features.overlayfloating.view.FloatingIconView;
import com.allelor.pl.features.startup.StartupActivity;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.await;
import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultipleNotificationsPanelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recentMissedCallsAndSmsShowByContactAndATileOpensItsHistory() throws Exception {
        DeviceProviders.install();
        long ann = DeviceData.addContact(app, "Ann Lee", Collections.singletonList("+14155550101"), null);
        DeviceData.addContact(app, "Bob Roe", Collections.singletonList("+14155550102"), null);
        long now = System.currentTimeMillis();
        DeviceData.addCall(app, "+14155550101", CallLog.Calls.MISSED_TYPE, now - 600_000, 0, false);
        DeviceData.addCall(app, "+14155550101", CallLog.Calls.MISSED_TYPE, now - 500_000, 0, false);
        DeviceData.addSms(app, "+14155550102", Telephony.Sms.MESSAGE_TYPE_INBOX, now - 400_000, "call me", false);
        DeviceData.addCall(app, "+14155550102", CallLog.Calls.MISSED_TYPE, now - 4 * 86_400_000L, 0, false);  // too old
        OverlayTestSupport.syncContacts();

        OverlayTestSupport.startOverlay();
        FloatingIconView icon = window(FloatingIconView.class);
        assertTrue(await(() -> icon.getNotificationsCount() == 3));
        OverlayTestSupport.tap(icon);
        assertTrue(await(() -> window(OverlayMultipleNotificationsView.class) != null));
        OverlayMultipleNotificationsView panel = window(OverlayMultipleNotificationsView.class);
        RecyclerView grid = panel.findViewById(R.id.recyclerView);
        assertTrue(await(() -> grid.getChildCount() == 2));
        Set<String> tiles = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            tiles.add(((TextView) grid.getChildAt(i).findViewById(R.id.name_textView)).getText() + " "
                    + ((TextView) grid.getChildAt(i).findViewById(R.id.counts_textView)).getText());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("Ann Lee 2", "Bob Roe 1")), tiles);

        grid.getChildAt(((TextView) grid.getChildAt(0).findViewById(R.id.name_textView)).getText().toString().startsWith("Ann") ? 0 : 1).performClick();
        assertTrue(await(() -> window(OverlayMultipleNotificationsView.class) == null));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("OPEN_CONTACT_CALL_LOG_HISTORY", open.getType());
        assertEquals(ContactsHelper.getContactByDeviceContactId(app, ann).getId(), open.getLongExtra("OPEN_CONTACT_CALL_LOG_ID", -1));
    }
}
