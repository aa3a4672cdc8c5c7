/*
 * Triggers ThemeSettingsRepository.updateResetTheme and returns its Boolean stream; this class
 * takes no input and keeps no state beyond the repository.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateResetThemeUsecase extends Usecase<Boolean> {

    private final ThemeSettingsRepository repository;

    public UpdateResetThemeUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // All reset work happens in the repository; this call adds nothing before or after it.
        return repository.updateResetTheme();
    }
}
