/*
 * Wraps PictureWidgetNavigator.openEditAppHeader as a Boolean use case that takes no input of its
 * own.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

/**
 * Navigate to editing the app header.
 */
public class OpenEditAppHeaderUsecase extends Usecase<Boolean> {
  private final PictureWidgetNavigator navigator;

  /**
   * The schedulers are handed to the base class; the navigator is the only dependency used here.
   */
  public OpenEditAppHeaderUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      PictureWidgetNavigator navigator) {
    super(executeThread, postThread);
    this.navigator = navigator;
  }

  @Override protected Observable<Boolean> createObservable() {
    return navigator.openEditAppHeader();
  }
}
