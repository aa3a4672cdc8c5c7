/*
 * Writes the ColorPalette given through setColorPalette to ThemeSettingsRepository and returns its
 * update stream; the setter returns this so it can be chained before execution.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.ColorPalette;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateColorPaletteUsecase extends Usecase<ColorPalette> {

    private final ThemeSettingsRepository repository;
    /**
     * Null until setColorPalette runs; createObservable reads it at build time, so the value set
     * last before execution is the one written.
     */
    private ColorPalette colorPalette;

    public UpdateColorPaletteUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    public Usecase<ColorPalette> setColorPalette(ColorPalette colorPalette) {
        this.colorPalette = colorPalette;
        return this;
    }

    @Override
    protected Observable<ColorPalette> createObservable() {
        return repository.updateColorPalette(colorPalette);
    }
}
