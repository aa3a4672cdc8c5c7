/*
 * Reads the most recent call as a history log entry by delegating to the overlay notifications
 * repository. It needs no input besides its schedulers and repository.
 */
package com.allelor.usecase.overlay;

import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadLastCallUsecase extends Usecase<HistoryLogEntity> {

    private static final String TAG = "ReadLastCallUsecase";

    private final OverlayNotificationsRepository overlayNotificationsRepository;

    public ReadLastCallUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            OverlayNotificationsRepository overlayNotificationsRepository
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.overlayNotificationsRepository = overlayNotificationsRepository;
    }

    @Override
    protected Observable<HistoryLogEntity> createObservable() {
        // The result comes entirely from the repository observable, which is returned without any
        // mapping or filtering.
        return overlayNotificationsRepository.readLastCall();
    }
}
