/*
 * Reads the stored FontSize by returning ThemeSettingsRepository.readFontSize as is, with no
 * mapping or default applied in this class.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.FontSize;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadFontSizeUsecase extends Usecase<FontSize> {

    private final ThemeSettingsRepository repository;

    public ReadFontSizeUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<FontSize> createObservable() {
        // Takes no parameters, so every execution asks the repository for the same setting.
        return repository.readFontSize();
    }
}
