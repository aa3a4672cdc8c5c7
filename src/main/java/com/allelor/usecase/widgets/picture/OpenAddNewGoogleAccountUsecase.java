/*
 * Wraps PictureWidgetNavigator.openAddNewGoogleAccount as a Boolean use case. The navigator is
 * asked again each time createObservable runs.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

/**
 * Navigate to add a new google account.
 */
public class OpenAddNewGoogleAccountUsecase extends Usecase<Boolean> {
  private final PictureWidgetNavigator navigator;

  /**
   * The two schedulers go to the Usecase base class; only the navigator is kept here.
   */
  public OpenAddNewGoogleAccountUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      PictureWidgetNavigator navigator) {
    super(executeThread, postThread);
    this.navigator = navigator;
  }

  @Override protected Observable<Boolean> createObservable() {
    return navigator.openAddNewGoogleAccount();
  }
}
