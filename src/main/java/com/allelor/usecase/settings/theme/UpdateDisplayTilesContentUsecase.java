/*
 * Saves the DisplayTilesContent setting: setDisplayTilesContent stores the value on the instance,
 * and createObservable forwards it to ThemeSettingsRepository.updateDisplayTilesContent, returning
 * that stream.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateDisplayTilesContentUsecase extends Usecase<DisplayTilesContent> {

    private final ThemeSettingsRepository repository;
    /**
     * Mutable and shared by every execution of this instance; with no setter call it is null, and
     * two callers setting values before running would both write the later one.
     */
    private DisplayTilesContent displayTilesContent;

    public UpdateDisplayTilesContentUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    public Usecase<DisplayTilesContent> setDisplayTilesContent(DisplayTilesContent displayTilesContent) {
        this.displayTilesContent = displayTilesContent;
        return this;
    }

    @Override
    protected Observable<DisplayTilesContent> createObservable() {
        return repository.updateDisplayTilesContent(displayTilesContent);
    }
}
