/*
 * Asks the picture widget repository to reset the widget and emits the repository's Boolean, on
 * the schedulers given to the Usecase base.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateResetPictureWidgetUsecase extends Usecase<Boolean> {

    /**
     * The only collaborator; createObservable delegates to its updateReset with no arguments.
     */
    private final PictureWidgetRepository pictureWidgetRepository;

    public UpdateResetPictureWidgetUsecase(
            ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, PictureWidgetRepository pictureWidgetRepository) {
        super(subscribeScheduler, observeScheduler);
        this.pictureWidgetRepository = pictureWidgetRepository;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return pictureWidgetRepository.updateReset();
    }

}
