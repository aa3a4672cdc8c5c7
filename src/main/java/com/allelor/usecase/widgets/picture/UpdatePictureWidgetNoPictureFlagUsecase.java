/*
 * Calls PictureWidgetRepository.switchRemovePicture, which takes no argument, and returns its
 * Boolean observable.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdatePictureWidgetNoPictureFlagUsecase extends Usecase<Boolean> {
  private final PictureWidgetRepository repository;

  /**
   * The schedulers go to the base class; the repository is the only dependency.
   */
  public UpdatePictureWidgetNoPictureFlagUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      PictureWidgetRepository repository) {
    super(executeThread, postThread);
    this.repository = repository;
  }

  @Override protected Observable<Boolean> createObservable() {
    return repository.switchRemovePicture();
  }
}
