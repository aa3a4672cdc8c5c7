/*
 * Sets the stored theme category to ThemeCategory.CUSTOM through
 * ThemeSettingsRepository.updateThemeCategory and returns the repository's resulting stream.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.widget.ThemeCategory;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ResetThemeCategoryUsecase extends Usecase<ThemeCategory> {

    private final ThemeSettingsRepository repository;

    public ResetThemeCategoryUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<ThemeCategory> createObservable() {
        // The value is fixed, so this usecase takes no input and every execution writes CUSTOM,
        // whatever category was stored before.
        return repository.updateThemeCategory(ThemeCategory.CUSTOM);
    }
}
