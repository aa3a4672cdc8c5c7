package com.allelor.usecase.overlay;

import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

/**
 * Reads the history log entry for a phone number from the overlay notifications repository. The
 * number is stored by a chaining setter, then used when createObservable runs.
 */
public class ReadHistoryLogFromNumberUsecase extends Usecase<HistoryLogEntity> {

    private final OverlayNotificationsRepository repository;
    /**
     * Null until setPhoneNumber is called, and that null would be passed to the repository
     * unchanged.
     */
    private String phoneNumber;

    public ReadHistoryLogFromNumberUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            OverlayNotificationsRepository repository
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.repository = repository;
    }

    public ReadHistoryLogFromNumberUsecase setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    protected Observable<HistoryLogEntity> createObservable() {
        // Captures the number stored now, so a later setPhoneNumber affects only observables
        // created after it.
        return repository.readHistoryLogEntityFromNumber(phoneNumber);
    }
}
