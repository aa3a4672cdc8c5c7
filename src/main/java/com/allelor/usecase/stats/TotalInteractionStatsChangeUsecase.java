/*
 * Emits the stored total-interactions count each time the data change listener reports a change to
 * a watched key. The constructor collects the watched keys from the repository, and
 * createObservable filters changed keys against them, reading the total afresh for each match.
 */
package com.allelor.usecase.stats;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TotalInteractionStatsChangeUsecase extends Usecase<Integer> {

    private final InteractionStatsRepository repository;
    private final DataChangeListener dataChangeListener;
    private final List<String> keys;

    public TotalInteractionStatsChangeUsecase(ThreadScheduler subscribeScheduler,
                                              ThreadScheduler observeScheduler,
                                              InteractionStatsRepository repository,
                                              DataChangeListener dataChangeListener) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
        this.dataChangeListener = dataChangeListener;
        keys = new ArrayList<>();
        // Must run after repository is assigned, since it reads the key from it; keys is filled
        // only once, so the watched key is fixed at construction.
        populateWithSettingsKeys();
    }

    public DataChangeListener getDataChangeListener() {
        return dataChangeListener;
    }

    @Override
    protected Observable<Integer> createObservable() {
        // flatMap merges the reads, so after several matching changes each total is emitted as its
        // read emits, not necessarily in change order.
        return dataChangeListener.getObservable()
                .filter(this::matches)
                .flatMap(changedKey -> repository.getTotalInteractions());
    }

    private void populateWithSettingsKeys() {
        keys.add(repository.readTotalInteractionsKey());
    }

    private boolean matches(String changedKey) {
        return keys.contains(changedKey);
    }
}
