/*
 * Saves a DisplayContactName chosen through the chained setter by passing it to
 * ThemeSettingsRepository.updateDisplayContactName when the Observable is built, and returns that
 * stream.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.DisplayContactName;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateDisplayContactNameUsecase extends Usecase<DisplayContactName> {

    private final ThemeSettingsRepository repository;
    /**
     * Stays null unless setDisplayContactName is called first; the null is forwarded to the
     * repository as is, since nothing here checks it.
     */
    private DisplayContactName displayContactName;

    public UpdateDisplayContactNameUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    public Usecase<DisplayContactName> setDisplayContactName(DisplayContactName displayContactName) {
        this.displayContactName = displayContactName;
        return this;
    }

    @Override
    protected Observable<DisplayContactName> createObservable() {
        return repository.updateDisplayContactName(displayContactName);
    }
}
