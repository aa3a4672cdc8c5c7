/*
 * Asks PictureWidgetNavigator.openSelectCanvyPictureWidget to open its screen, passing a
 * full-screen flag that was set beforehand.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenCanvySelectPictureWidgetUsecase extends Usecase<Boolean> {

  private final PictureWidgetNavigator navigator;
  /**
   * Defaults to false until setIsFullScreen is called, and is read when the observable is built.
   */
  private boolean isFullScreen;

  public OpenCanvySelectPictureWidgetUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      PictureWidgetNavigator navigator) {
    super(executeThread, postThread);
    this.navigator = navigator;
  }

  /**
   * Returns the base Usecase type, so chained calls lose this class's own methods.
   */
  public Usecase setIsFullScreen(boolean isFullScreen) {
    this.isFullScreen = isFullScreen;
    return this;
  }

  @Override protected Observable<Boolean> createObservable() {
    return navigator.openSelectCanvyPictureWidget(isFullScreen);
  }
}
