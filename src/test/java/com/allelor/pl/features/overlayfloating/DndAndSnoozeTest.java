package com.allelor.pl.features.overlayfloating;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allelor.Host;
import com.allelor.R;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.single.OverlaySingleNotificationView;
import com.allelor.pl.features.overlayfloating.service.OverlayService;
import com.allelor.pl.features.overlayfloating.snooze.SnoozeService;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;

import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.await;
import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DndAndSnoozeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private OverlaySingleNotificationView openCard() throws Exception {
        OverlayTestSupport.tap(window(com.allelor.pl.features.overlayfloating.view.FloatingIconView.class));
        assertTrue(await(() -> window(OverlaySingleNotificationView.class) != null));
        OverlaySingleNotificationView card = window(OverlaySingleNotificationView.class);
        assertTrue(await(() -> "Ann Lee".equals(((TextView) card.findViewById(R.id.contactName_textView)).getText().toString())));
        return card;
    }

    /** Clicks the row with the given text in the popup menu shown last. */
    private static void choose(String item) throws Exception {
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        assertTrue(await(() -> rows.getChildCount() > 0));
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.snooze_overflow_text) != null
                    ? rows.getChildAt(i).findViewById(R.id.snooze_overflow_text) : rows.getChildAt(i).findViewById(R.id.dnd_overflow_text);
            if (item.equals(text.getText().toString())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + item);
    }

    @Test
    public void dndMenuSetsTheFilterAndSnoozeShowsTheCardAgainAfterTheChosenTime() throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann Lee", Collections.singletonList("+14155550101"), null);
        DeviceData.addCall(app, "+14155550101", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 600_000, 0, false);
        Host host = new Host(true);
        OverlayService service = OverlayTestSupport.startOverlay(host);
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(await(() -> window(com.allelor.pl.features.overlayfloating.view.FloatingIconView.class).getNotificationsCount() == 1));
        OverlaySingleNotificationView card = openCard();

        // DND without policy access asks for it; with access the menu sets the filter
        card.findViewById(R.id.btn4_layout).performClick();
        assertTrue(await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS.equals(next.getAction());
        }));
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        card.findViewById(R.id.btn4_layout).performClick();
        choose(app.getString(R.string.overlay_total_silence));
        assertTrue(await(() -> notifications.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_NONE));

        // snooze 30 minutes: the card closes and an alarm is set 30 minutes ahead
        long before = System.currentTimeMillis();
        card.findViewById(R.id.btn3_layout).performClick();
        choose(app.getString(R.string.overlay_snooze_30_minutes));
        assertTrue(await(() -> window(OverlaySingleNotificationView.class) == null));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(await(() -> alarms.peekNextScheduledAlarm() != null));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long delay = alarm.getTriggerAtMs() - before;
        assertTrue("delay " + delay, delay >= 30 * 60_000 && delay < 31 * 60_000);

        // the alarm fires: SnoozeService finds the call still unread and shows its card again
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        host.run(fired);
        Intent[] show = new Intent[1];
        assertTrue(await(() -> (show[0] = shadowOf(app).getNextStartedService()) != null
                && show[0].hasExtra("SHOW_SINGLE_NOTIFICATION")));
        host.run(show[0]);
        assertTrue(await(() -> window(OverlaySingleNotificationView.class) != null));
        OverlaySingleNotificationView again = window(OverlaySingleNotificationView.class);
        assertTrue(await(() -> "Ann Lee".equals(((TextView) again.findViewById(R.id.contactName_textView)).getText().toString())));
    }

    @Test
    public void onlyASnoozedCallThatIsStillUnreadIsShownAgain() throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann Lee", Collections.singletonList("+14155550101"), null);
        DeviceData.addContact(app, "Bob Roe", Collections.singletonList("+14155550102"), null);
        DeviceData.addCall(app, "+14155550102", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 600_000, 0, false);
        Host host = new Host(true);
        for (String number : new String[]{"+14155550101", "+14155550102"}) {  // Ann's call was read meanwhile
            HistoryLogEntity snoozed = new HistoryLogEntity(1, 1, null, "x", ChannelType.CALL, LogEntryDirection.MISSED,
                    System.currentTimeMillis(), 0, number, 1, true);
            host.run(SnoozeService.buildIntent(app, snoozed, null));
        }
        java.util.List<String> shown = new java.util.ArrayList<>();
        java.util.concurrent.Callable<Integer> collect = () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null)
                if (next.hasExtra("SHOW_SINGLE_NOTIFICATION")) shown.add(((HistoryLogEntity) next.getSerializableExtra("HISTORY_LOG_ENTITY")).idHolder);
            return shown.size();
        };
        await(() -> collect.call() > 0);
        await(() -> collect.call() > 1, 1500);
        assertEquals(Collections.singletonList("+14155550102"), shown);
    }
}
