/*
 * Reads the stored theme category from the theme settings repository and emits it unchanged, on
 * the schedulers passed to the Usecase base. The theme update use cases in this package store the
 * category through the same repository's updateThemeCategory.
 */
package com.allelor.usecase.widgets.theme;

import com.allelor.entities.widget.ThemeCategory;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.settings.theme.ThemeSettingsRepository;

import rx.Observable;

public class ReadThemeCategoryUsecase extends Usecase<ThemeCategory> {

    private final ThemeSettingsRepository themeSettingsRepository;

    public ReadThemeCategoryUsecase(
            ThreadScheduler subscribeScheduler,
            ThreadScheduler observeScheduler,
            ThemeSettingsRepository themeSettingsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.themeSettingsRepository = themeSettingsRepository;
    }

    @Override
    protected Observable<ThemeCategory> createObservable() {
        return themeSettingsRepository.readThemeCategory();
    }
}
