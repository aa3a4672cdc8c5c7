/*
 * Exposes PictureWidgetRepository.readCanResetFlag as a Boolean use case that takes no input.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadResetPictureWidgetUsecase extends Usecase<Boolean> {

  private final PictureWidgetRepository repository;

  /**
   * The schedulers go to the base class; the repository is the only dependency.
   */
  public ReadResetPictureWidgetUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      PictureWidgetRepository repository) {
    super(executeThread, postThread);
    this.repository = repository;
  }

  @Override protected Observable<Boolean> createObservable() {
    return repository.readCanResetFlag();
  }
}
