/*
 * Exposes PictureWidgetRepository.readTextDrawable as an Integer use case that takes no input.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadPictureWidgetTextDrawableUsecase extends Usecase<Integer> {
  private final PictureWidgetRepository repository;

  /**
   * The schedulers go to the base class; the repository is the only dependency.
   */
  public ReadPictureWidgetTextDrawableUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      PictureWidgetRepository repository) {
    super(executeThread, postThread);
    this.repository = repository;
  }

  @Override protected Observable<Integer> createObservable() {
    return repository.readTextDrawable();
  }
}
