/*
 * Wraps PictureWidgetNavigator.openThankYouAppHeader as a Boolean use case that takes no input of
 * its own.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

/**
 * Navigate to the app header thank-you screen.
 */
public class OpenThankYouAppHeaderUsecase extends Usecase<Boolean> {
  private final PictureWidgetNavigator navigator;

  /**
   * The schedulers go to the base class; the navigator is the only dependency kept here.
   */
  public OpenThankYouAppHeaderUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      PictureWidgetNavigator navigator) {
    super(executeThread, postThread);
    this.navigator = navigator;
  }

  @Override protected Observable<Boolean> createObservable() {
    return navigator.openThankYouAppHeader();
  }
}
