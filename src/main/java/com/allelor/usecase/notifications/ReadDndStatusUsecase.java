/*
 * Reads the current Dnd status from the overlay notifications repository. createObservable returns
 * that repository's observable unchanged, so timing and the number of emissions depend on the
 * repository, while the base use case supplies the schedulers.
 */
package com.allelor.usecase.notifications;

import com.allelor.entities.ovelay.DndStatus;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.overlay.OverlayNotificationsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadDndStatusUsecase extends Usecase<DndStatus> {

    private final OverlayNotificationsRepository repository;

    public ReadDndStatusUsecase(ThreadScheduler subscribeOnScheduler, ThreadScheduler observeOnScheduler, OverlayNotificationsRepository repository) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<DndStatus> createObservable() {
        return repository.readDndStatus();
    }
}
