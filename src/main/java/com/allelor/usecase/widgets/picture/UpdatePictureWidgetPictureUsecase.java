/*
 * Updates the picture shown by the picture widget. A caller first stores a picture type and value
 * with setPicture, then runs the use case. Its observable passes that pair to the repository and
 * emits the String the repository produces.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.entities.widget.PictureWidgetType;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdatePictureWidgetPictureUsecase extends Usecase<String>{

    private final PictureWidgetRepository pictureWidgetRepository;
    private PictureWidgetType pictureType;
    private String pictureValue;

    public UpdatePictureWidgetPictureUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, PictureWidgetRepository pictureWidgetRepository) {
        super(subscribeScheduler, observeScheduler);
        this.pictureWidgetRepository = pictureWidgetRepository;
    }

    /**
     * Must be called before the use case runs, because createObservable reads both fields; if it
     * is skipped, null is passed for each. Returns this so that setting the picture and running
     * the use case can be chained.
     */
    public Usecase<String> setPicture(PictureWidgetType pictureType, String pictureValue) {
        this.pictureType = pictureType;
        this.pictureValue = pictureValue;
        return this;
    }

    @Override
    protected Observable<String> createObservable() {
        return pictureWidgetRepository.updatePicture(pictureType, pictureValue);
    }
}
