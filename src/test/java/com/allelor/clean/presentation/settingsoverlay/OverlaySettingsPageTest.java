package com.allelor.clean.presentation.settingsoverlay;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.widget.Spinner;

import com.allelor.R;
import com.allelor.pl.features.overlayfloating.repo.OverlaySettingsDataSource;
import com.allelor.pl.features.settings.view.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OverlaySettingsPageTest {

    @Test
    public void overlayPageShowsStoredSettingsAndSavesChanges() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(SettingsActivity.OPEN_FRAGMENT_INDEX, 3);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.settings_pager)).getCurrentItem());

        Spinner center = activity.findViewById(R.id.spinner_notification_center);
        SwitchCompat missed = activity.findViewById(R.id.switch_after_missed_call);
        SwitchCompat incoming = activity.findViewById(R.id.switch_after_incoming_call);
        SwitchCompat messages = activity.findViewById(R.id.switch_after_all_calls);
        // defaults: center NEVER greys the switches, missed call and messages on, incoming off
        assertTrue(await(() -> missed.isChecked() && messages.isChecked() && !missed.isEnabled()));
        assertFalse(incoming.isChecked());
        assertEquals(0, center.getSelectedItemPosition());

        center.setSelection(1);  // right after the event occurs
        assertTrue(await(() -> incoming.isEnabled()));
        incoming.setChecked(true);
        OverlaySettingsDataSource settings = new OverlaySettingsDataSource(activity);
        assertTrue(await(() -> settings.readShowAfterIncomingCall().toBlocking().first()));
        assertEquals(1, settings.readNotificationCenter().toBlocking().first().toIndexInt());

        center.setSelection(0);  // NEVER switches all four off
        assertTrue(await(() -> !incoming.isChecked() && !missed.isChecked() && !messages.isChecked() && !incoming.isEnabled()));
        assertFalse(settings.readShowAfterIncomingCall().toBlocking().first());
    }
}
