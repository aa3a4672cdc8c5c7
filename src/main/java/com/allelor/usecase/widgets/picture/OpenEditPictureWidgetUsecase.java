/*
 * Wraps PictureWidgetNavigator.openEditPictureWidget as a Boolean use case that takes no input of
 * its own.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenEditPictureWidgetUsecase extends Usecase<Boolean> {

  private final PictureWidgetNavigator navigator;

  /**
   * The schedulers go to the base class; only the navigator is kept.
   */
  public OpenEditPictureWidgetUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      PictureWidgetNavigator navigator) {
    super(executeThread, postThread);
    this.navigator = navigator;
  }

  @Override protected Observable<Boolean> createObservable() {
    return navigator.openEditPictureWidget();
  }
}
