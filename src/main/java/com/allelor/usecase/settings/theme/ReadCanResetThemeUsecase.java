/*
 * Exposes whether the theme can be reset, taken straight from
 * ThemeSettingsRepository.readCanResetTheme with no change.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadCanResetThemeUsecase extends Usecase<Boolean> {

    private final ThemeSettingsRepository repository;

    public ReadCanResetThemeUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // Each call asks the repository again rather than caching a result in this class.
        return repository.readCanResetTheme();
    }
}
