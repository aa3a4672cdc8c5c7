/*
 * Reads the stored blur intensity by returning ThemeSettingsRepository.readBlurIntensity
 * unchanged; the two schedulers only go to the Usecase superclass.
 */
package com.allelor.usecase.settings.theme;

import com.allelor.entities.settings.BlurIntensity;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadBlurIntensityUsecase extends Usecase<BlurIntensity> {

    private final ThemeSettingsRepository repository;

    public ReadBlurIntensityUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, ThemeSettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<BlurIntensity> createObservable() {
        // This method adds no default and no mapping, so what the repository emits is what it
        // returns.
        return repository.readBlurIntensity();
    }
}
