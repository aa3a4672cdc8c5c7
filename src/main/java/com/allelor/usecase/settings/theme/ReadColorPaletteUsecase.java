/*
 * Returns the stored ColorPalette by delegating to ThemeSettingsRepository.readColorPalette; the
 * schedulers given to the constructor go only to the Usecase superclass.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.ColorPalette;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadColorPaletteUsecase extends Usecase<ColorPalette> {

    private final ThemeSettingsRepository repository;

    public ReadColorPaletteUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<ColorPalette> createObservable() {
        // Nothing is cached in this class; the repository is asked again each time the Observable
        // is built.
        return repository.readColorPalette();
    }
}
