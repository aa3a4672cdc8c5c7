/*
 * Fetches the DisplayTilesContent setting by delegating to
 * ThemeSettingsRepository.readDisplayTilesContent, passing the schedulers to the Usecase
 * superclass and adding no logic between repository and caller.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadDisplayTilesContentUsecase extends Usecase<DisplayTilesContent> {

    private final ThemeSettingsRepository repository;

    public ReadDisplayTilesContentUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<DisplayTilesContent> createObservable() {
        // A new repository call is made each time this method runs, and no result is kept here.
        return repository.readDisplayTilesContent();
    }
}
