/*
 * Asks the picture widget repository to switch the widget's remove-text flag and emits the Boolean
 * the repository returns, on the subscribe and observe schedulers handed to the Usecase base.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdatePictureWidgetNoTextFlagUsecase extends Usecase<Boolean> {

    private final PictureWidgetRepository pictureWidgetRepository;

    public UpdatePictureWidgetNoTextFlagUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, PictureWidgetRepository pictureWidgetRepository) {
        super(subscribeScheduler, observeScheduler);
        this.pictureWidgetRepository = pictureWidgetRepository;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return pictureWidgetRepository.switchRemoveText();
    }
}
