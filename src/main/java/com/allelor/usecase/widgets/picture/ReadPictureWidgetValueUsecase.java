/*
 * Exposes PictureWidgetRepository.readPictureValue as a String use case that takes no input.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadPictureWidgetValueUsecase extends Usecase<String> {
  private final PictureWidgetRepository repository;

  /**
   * The schedulers go to the base class; the repository is the only dependency.
   */
  public ReadPictureWidgetValueUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      PictureWidgetRepository repository) {
    super(executeThread, postThread);
    this.repository = repository;
  }

  @Override protected Observable<String> createObservable() {
    return repository.readPictureValue();
  }
}
