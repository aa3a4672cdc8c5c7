/*
 * Stores a blur intensity from a raw int set beforehand through setBlurValue, returning the
 * BlurIntensity stream from ThemeSettingsRepository.updateBlurIntensity.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.BlurIntensity;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateBlurIntensityUsecase extends Usecase<BlurIntensity> {

    private final ThemeSettingsRepository repository;
    /**
     * Defaults to 0 if setBlurValue is never called, and keeps the last value across executions
     * since the setter mutates this shared instance.
     */
    private int blurValue;

    public UpdateBlurIntensityUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    public Usecase<BlurIntensity> setBlurValue(int blurValue) {
        this.blurValue = blurValue;
        return this;
    }

    @Override
    protected Observable<BlurIntensity> createObservable() {
        return repository.updateBlurIntensity(blurValue);
    }
}
