/*
 * Turns a HistoryLogEntity into an HLogEntityViewModel by copying its fields one to one, separator
 * flag and day included.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import android.util.Log;

import com.allelor.clean.presentation.mvp.ViewModelConverter;
import com.allelor.entities.historylog.HistoryLogEntity;

class HLogEntityViewModelConverter extends ViewModelConverter<HistoryLogEntity, HLogEntityViewModel> {
  private static final String TAG = HLogEntityViewModelConverter.class.getSimpleName();

  HLogEntityViewModelConverter(HistoryLogEntity logEntity) {
    super(logEntity);
  }

  @Override
  public HLogEntityViewModel convert() {
    Log.d(TAG, "convert: ");
    // The directions list is passed by reference, so the model and the entity share the same list.
    return new HLogEntityViewModel(item.channelType, item.idHolder, item.directions, item.date, item.duration, item.count, item.isSeparator, item.day);
  }
}
