package com.allelor.pl.features.overlayfloating;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.allelor.clean.legacy.repository.OverlaySingleNotificationDataSource;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.entities.ovelay.SnoozeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SnoozeDelayTest {

    @Test
    public void eachSnoozeChoiceSetsItsAlarmDelay() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        HistoryLogEntity call = new HistoryLogEntity(1, 1, null, "Ann", ChannelType.CALL, LogEntryDirection.MISSED,
                0, 0, "+14155550101", 1, true);
        SnoozeEnum[] choices = {SnoozeEnum.MINUTES_10, SnoozeEnum.MINUTES_30, SnoozeEnum.HOUR_1, SnoozeEnum.HOURS_2, SnoozeEnum.TOMORROW};
        long[] minutes = {10, 30, 60, 120, 24 * 60};
        for (int i = 0; i < choices.length; i++) {
            long before = System.currentTimeMillis();
            new OverlaySingleNotificationDataSource(app).snoozeLogEntity(call, null, choices[i]).toBlocking().first();
            long delay = alarms.getNextScheduledAlarm().getTriggerAtMs() - before;
            assertEquals(choices[i].name(), minutes[i], Math.round(delay / 60_000.0));
        }
    }
}
