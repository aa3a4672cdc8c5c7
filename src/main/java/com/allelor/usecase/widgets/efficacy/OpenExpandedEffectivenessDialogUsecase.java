/*
 * Opens the expanded efficacy dialog through StatsWidgetNavigator for a widget item stored
 * beforehand, and returns the navigator's Boolean observable.
 */
package com.allelor.usecase.widgets.efficacy;

import com.allelor.entities.widget.StatsWidgetItem;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.widgets.StatsWidgetNavigator;

import rx.Observable;

/**
 * Opens the expanded effectiveness dialog.
 */
public class OpenExpandedEffectivenessDialogUsecase extends Usecase<Boolean> {

  private final StatsWidgetNavigator navigator;
  /**
   * Shared state that is read when the observable is built. setStatsWidgetItem must run first,
   * otherwise null is passed to the navigator.
   */
  private StatsWidgetItem statsWidgetItem;

  public OpenExpandedEffectivenessDialogUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      StatsWidgetNavigator navigator) {
    super(executeThread, postThread);
    this.navigator = navigator;
  }

  /**
   * Returns this so the setter can be chained.
   */
  public OpenExpandedEffectivenessDialogUsecase setStatsWidgetItem(StatsWidgetItem statsWidgetItem) {
    this.statsWidgetItem = statsWidgetItem;
    return this;
  }

  @Override protected Observable<Boolean> createObservable() {
    return navigator.openExpandedEfficacyDialog(statsWidgetItem);
  }
}
