/*
 * Reads the DisplayContactName setting from ThemeSettingsRepository and hands that Observable back
 * untouched, holding no state of its own beyond the repository reference.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.DisplayContactName;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadDisplayContactNameUsecase extends Usecase<DisplayContactName> {

    private final ThemeSettingsRepository repository;

    public ReadDisplayContactNameUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<DisplayContactName> createObservable() {
        // Empty, failing or multi-value streams from the repository pass through exactly as they
        // are.
        return repository.readDisplayContactName();
    }
}
