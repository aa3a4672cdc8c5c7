package com.allelor.pl.features.overlayfloating;

import android.app.Application;
import android.content.Intent;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.common.utils.SharedSettings;
import com.allelor.dl.local.device.calls.data.dao.CallsHelper;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.single.OverlaySingleNotificationView;
import com.allelor.pl.features.overlayfloating.view.FloatingIconView;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.await;
import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleNotificationCardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(OverlaySingleNotificationView card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void oneMissedCallShowsItsCardAndCallBackMarksItRead() throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann Lee", Collections.singletonList("+14155550101"), null);
        DeviceData.addCall(app, "+14155550101", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 600_000, 0, false);

        OverlayTestSupport.startOverlay();
        FloatingIconView icon = window(FloatingIconView.class);
        assertTrue(await(() -> icon.getNotificationsCount() == 1));
        assertEquals(1, SharedSettings.getSavedValueInteger(app, "LAST_NOTIFICATIONS_COUNT", 0));

        OverlayTestSupport.tap(icon);
        assertTrue(await(() -> window(OverlaySingleNotificationView.class) != null));
        OverlaySingleNotificationView card = window(OverlaySingleNotificationView.class);
        assertTrue(await(() -> "Ann Lee".equals(text(card, R.id.contactName_textView))));
        assertEquals("+14155550101", text(card, R.id.number_textView));
        assertEquals(app.getString(R.string.log_call), text(card, R.id.callDirection_textView));
        assertEquals(app.getString(R.string.overlay_call_back), text(card, R.id.textView1));
        assertEquals(app.getString(R.string.overlay_send_message), text(card, R.id.textView2));

        card.findViewById(R.id.btn1_layout).performClick();
        assertTrue(await(() -> window(OverlaySingleNotificationView.class) == null));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:%2B14155550101", call.getData().toString());
        assertTrue(CallsHelper.getAllMissedCalls(app, 0).isEmpty());
        assertNotNull(window(FloatingIconView.class));
    }

    /** A key other than back, e.g. volume, leaves the card up. */
    @Test
    public void volumeKeyKeepsTheCard() throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann Lee", Collections.singletonList("+14155550101"), null);
        DeviceData.addCall(app, "+14155550101", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 600_000, 0, false);
        OverlayTestSupport.startOverlay();
        FloatingIconView icon = window(FloatingIconView.class);
        assertTrue(await(() -> icon.getNotificationsCount() == 1));
        OverlayTestSupport.tap(icon);
        assertTrue(await(() -> window(OverlaySingleNotificationView.class) != null));

        window(OverlaySingleNotificationView.class).onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNotNull(window(OverlaySingleNotificationView.class));
    }
}
