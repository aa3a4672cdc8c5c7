package com.allelor.pl.features.overlayfloating;

import android.app.Application;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.entities.settings.NotificationCenter;
import com.allelor.pl.features.overlayfloating.repo.OverlaySettingsDataSource;
import com.allelor.pl.features.overlayfloating.service.OverlayService;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallEventOverlayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    private Intent nextOverlayStart() throws Exception {
        return nextOverlayStart(5000);
    }

    private Intent nextOverlayStart(long millis) throws Exception {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null)
                if (next.getComponent() != null && OverlayService.class.getName().equals(next.getComponent().getClassName())) found[0] = next;
            return found[0] != null;
        }, millis);
        return found[0];
    }

    @Test
    public void missedCallShowsTheCardWhileOutgoingCallsAreSwitchedOff() throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann Lee", Collections.singletonList("+14155550101"), null);
        new OverlaySettingsDataSource(app).updateNotificationCenter(NotificationCenter.RIGHT_AFTER_EVENT_OCCURS).toBlocking().first();

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+14155550101");
        DeviceData.addCall(app, "+14155550101", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis(), 0, false);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        Intent show = nextOverlayStart();
        assertTrue(show.hasExtra("SHOW_SINGLE_NOTIFICATION"));
        assertEquals("Ann Lee", ((HistoryLogEntity) show.getSerializableExtra("HISTORY_LOG_ENTITY")).name);

        // outgoing call: the after-outgoing-call switch is off by default
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(null, nextOverlayStart(1500));
        new OverlaySettingsDataSource(app).updateShowAfterOutgoingCall(true).toBlocking().first();
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse(nextOverlayStart() == null);
    }

    @Test
    public void answeredIncomingCallShowsTheCardOnlyInTheRightAfterMode() throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann Lee", Collections.singletonList("+14155550101"), null);
        DeviceData.addCall(app, "+14155550101", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis(), 60, true);
        OverlaySettingsDataSource settings = new OverlaySettingsDataSource(app);
        settings.updateShowAfterIncomingCall(true).toBlocking().first();

        settings.updateNotificationCenter(NotificationCenter.WHEN_RETURNING_FROM_STAND_BY).toBlocking().first();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+14155550101");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(null, nextOverlayStart(1500));

        settings.updateNotificationCenter(NotificationCenter.RIGHT_AFTER_EVENT_OCCURS).toBlocking().first();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+14155550101");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals("Ann Lee", ((HistoryLogEntity) nextOverlayStart().getSerializableExtra("HISTORY_LOG_ENTITY")).name);
    }

    /** The card after a call event is that call from the call log: a call card with its direction, named by the number when no contact has it. */
    @Test
    public void outgoingCallToAnUnknownNumberShowsItsCallCard() throws Exception {
        DeviceProviders.install();
        OverlaySettingsDataSource settings = new OverlaySettingsDataSource(app);
        settings.updateNotificationCenter(NotificationCenter.RIGHT_AFTER_EVENT_OCCURS).toBlocking().first();
        settings.updateShowAfterOutgoingCall(true).toBlocking().first();

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+447700900456");
        DeviceData.addCall(app, "+447700900456", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis(), 20, true);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        HistoryLogEntity card = (HistoryLogEntity) nextOverlayStart().getSerializableExtra("HISTORY_LOG_ENTITY");
        assertEquals(ChannelType.CALL, card.channelType);
        assertEquals(Collections.singletonList(LogEntryDirection.OUTGOING), card.directions);
        assertEquals("+447700900456", card.name);
    }
}
