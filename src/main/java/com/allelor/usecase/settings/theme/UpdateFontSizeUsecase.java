/*
 * Writes the FontSize set through setFontSize to ThemeSettingsRepository.updateFontSize and
 * returns the resulting stream.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.FontSize;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateFontSizeUsecase extends Usecase<FontSize> {

    private final ThemeSettingsRepository repository;
    /**
     * Read when createObservable runs, so setFontSize must be called first; otherwise null is
     * passed on to the repository unchecked.
     */
    private FontSize fontSize;

    public UpdateFontSizeUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    public Usecase<FontSize> setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    @Override
    protected Observable<FontSize> createObservable() {
        return repository.updateFontSize(fontSize);
    }
}
