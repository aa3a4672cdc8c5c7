/*
 * Callback that receives a newly selected, non-null history log direction, as sent by
 * HistoryDirectionChangeCommand.
 */
package com.allelor.pl.features.main;

import android.support.annotation.NonNull;

import com.allelor.entities.historylog.LogEntryDirection;

public interface HistoryDirectionChangeListener {
    void onChangeDirection(@NonNull LogEntryDirection direction);
}
