/*
 * Emits the privacy-acceptance flag each time the shared listener reports the privacy key. The key
 * is read from the repository once in the constructor. createObservable filters listener strings
 * against it and maps each match to a fresh readAcceptPrivacy result.
 */
package com.allelor.usecase.onboarding;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PrivacyChangeUsecase extends Usecase<Boolean> {

    private final OnboardRepository repository;
    private final DataChangeListener dataChangeListener;
    private final List<String> keys;


    public PrivacyChangeUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            OnboardRepository repository,
            DataChangeListener dataChangeListener
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.repository = repository;
        this.dataChangeListener = dataChangeListener;
        keys = new ArrayList<>();
        // Needs keys already assigned, since it appends to the list; the key is fixed from here
        // on, so later changes to it are not picked up.
        populateWithSettingsKeys();
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return dataChangeListener.getObservable()
                .filter(s -> matches(s))
                .map(s -> {
                    // Read at emission time rather than taken from the event, so the boolean
                    // reflects the stored state after the change.
                    boolean accepted = repository.readAcceptPrivacy();
                    return accepted;
                });
    }

    private void populateWithSettingsKeys() {
        keys.add(repository.readAcceptPrivacyKey());
    }


    private boolean matches(String s) {
        return keys.contains(s);
    }

    public DataChangeListener getDataChangeListener() {
        return dataChangeListener;
    }
}
