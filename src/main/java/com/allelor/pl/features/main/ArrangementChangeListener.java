/*
 * Callback that receives a newly selected, non-null ViewMode.
 */
package com.allelor.pl.features.main;

import android.support.annotation.NonNull;

import com.allelor.entities.settings.ViewMode;

public interface ArrangementChangeListener {
    void onChangeArrangement(@NonNull ViewMode mode);
}
