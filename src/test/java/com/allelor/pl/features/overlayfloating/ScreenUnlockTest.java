package com.allelor.pl.features.overlayfloating;

import android.app.Application;
import android.content.Intent;
import android.provider.CallLog;

import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.settings.NotificationCenter;
import com.allelor.pl.features.overlayfloating.repo.OverlaySettingsDataSource;
import com.allelor.pl.features.overlayfloating.service.OverlayService;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenUnlockTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> started = new ArrayList<>();

    /** Unlocks the screen and collects the OverlayService starts it leads to. */
    private void unlock(int starts) throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        await(() -> collect() == starts);
        await(() -> collect() > starts, 1500);  // nothing more
    }

    private int collect() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null)
            if (next.getComponent() != null && next.getComponent().getClassName().equals(OverlayService.class.getName())) started.add(next);
        return started.size();
    }

    @Test
    public void unlockInStandByModeStartsTheIconAndShowsTheNewestNotificationOnce() throws Exception {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann Lee", Collections.singletonList("+14155550101"), null);
        DeviceData.addCall(app, "+14155550101", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 600_000, 0, false);
        new OverlaySettingsDataSource(app).updateNotificationCenter(NotificationCenter.WHEN_RETURNING_FROM_STAND_BY).toBlocking().first();
        new SettingsInteractor(app).setQuickFloatingIcon(true);
        ShadowSettings.setCanDrawOverlays(true);

        unlock(2);
        assertEquals(2, started.size());
        assertTrue(started.get(0).getExtras() == null);  // the icon
        HistoryLogEntity shown = (HistoryLogEntity) started.get(1).getSerializableExtra("HISTORY_LOG_ENTITY");
        assertEquals("Ann Lee", shown.name);

        started.clear();
        unlock(1);  // the same notification is not shown twice
        assertEquals(1, started.size());
    }
}
