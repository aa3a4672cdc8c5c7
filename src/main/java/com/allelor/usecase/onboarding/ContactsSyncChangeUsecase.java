/*
 * Turns change notifications into contacts sync status updates. The repository's contacts key is
 * read once, in the constructor. createObservable passes on only listener strings found in the key
 * list and, for each one, emits the contacts-synced flag read from the repository at that moment.
 */
package com.allelor.usecase.onboarding;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ContactsSyncChangeUsecase extends Usecase<Boolean> {

    private final OnboardRepository repository;
    private final DataChangeListener dataChangeListener;
    private final List<String> keys;

    public ContactsSyncChangeUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            OnboardRepository repository,
            DataChangeListener dataChangeListener
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.repository = repository;
        this.dataChangeListener = dataChangeListener;
        // The key list is created before it is filled. populateWithSettingsKeys adds to this
        // field, so it would fail on a null list.
        keys = new ArrayList<>();
        populateWithSettingsKeys();
    }

    public DataChangeListener getDataChangeListener() {
        return dataChangeListener;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return dataChangeListener.getObservable()
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return matches(s);
                    }
                })
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // The event string is discarded and replaced by a fresh repository read,
                        // so subscribers see the stored flag rather than what triggered the
                        // change.
                        return repository.readContactsSynced();
                    }
                });
    }

    private void populateWithSettingsKeys() {
        keys.add(repository.readContactsKey());
    }

    private boolean matches(String s) {
        return keys.contains(s);
    }


}
