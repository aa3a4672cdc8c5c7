/*
 * Reads and writes two values in shared preferences, the time of the last complete contacts sync
 * and an algorithm total-interactions figure, and derives a reference time from the settings day
 * offset. It builds its own preferences and settings helpers from the given Context.
 */
package com.allelor.clean.algorithm;

import android.content.Context;

import com.allelor.common.utils.CanvyDateUtils;
import com.allelor.data.settings.SharedPreferencesRepo;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.usecase.algorithm.AlgorithmSyncRepository;

import java.util.concurrent.TimeUnit;

public class AlgorithmSyncDataSource implements AlgorithmSyncRepository {

    private static final String KEY_COMPLETE_CONTACTS_SYNC_TIME = "COMPLETE_CONTACTS_SYNC_TIME";
    private static final String KEY_ALGORITHM_TOTAL_INTERACTIONS = "ALGORITHM_TOTAL_INTERACTIONS";

    private final SharedPreferencesRepo sharedPreferencesRepo;
    private final SettingsInteractor settingsInteractor;
    private final long currentTime;

    public AlgorithmSyncDataSource(Context context) {
        this.sharedPreferencesRepo = new SharedPreferencesRepo(context);
        this.settingsInteractor = new SettingsInteractor(context);
        // Captured once, when the object is built, so the sync-time default below is the
        // construction instant, not the time of each call.
        this.currentTime = System.currentTimeMillis();
    }


    @Override
    public long getCompleteContactsSyncTime() {
        // With nothing stored yet, this returns the construction time from the field above.
        return sharedPreferencesRepo.query(KEY_COMPLETE_CONTACTS_SYNC_TIME, Long.class, currentTime);
    }

    @Override
    public void setCompleteContactsSyncTime(long time) {
        sharedPreferencesRepo.update(KEY_COMPLETE_CONTACTS_SYNC_TIME, Long.class, time);
    }

    @Override
    public long getDaysOffsetMs() {
        // Converts through a whole-day count, so the result is always a multiple of 86,400,000 ms;
        // an offset of 2 days gives 172,800,000.
        return TimeUnit.DAYS.toMillis(settingsInteractor.getDaysOffset().toDays());
    }

    @Override
    public double getTotalInteractions() {
        // Stored as a Float and widened to double on return; it defaults to 1 when unset.
        return sharedPreferencesRepo.query(KEY_ALGORITHM_TOTAL_INTERACTIONS, Float.class, 1f);
    }

    @Override
    public void setTotalInteractions(double total) {
        // Narrowed to float before storing, so values beyond about seven significant digits come
        // back rounded.
        sharedPreferencesRepo.update(KEY_ALGORITHM_TOTAL_INTERACTIONS, Float.class, (float) total);
    }

    @Override
    public long getReferenceTime() {
        // Counts back from the start point given by CanvyDateUtils.today(); with a 2-day offset
        // the result is 172,800,000 ms earlier.
        return CanvyDateUtils.today() - getDaysOffsetMs();
    }
}
