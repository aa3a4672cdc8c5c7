/*
 * Writes a new Dnd status through the overlay notifications repository and emits whatever that
 * repository's observable emits.
 */
package com.allelor.usecase.notifications;

import com.allelor.entities.ovelay.DndStatus;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.overlay.OverlayNotificationsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateDndStatusUsecase extends Usecase<DndStatus> {

    private final OverlayNotificationsRepository repository;
    /**
     * Null until setDndStatus is called. createObservable reads it when invoked, so it must be set
     * first; the chaining setter lets both happen in one expression.
     */
    private DndStatus dndStatus;

    public UpdateDndStatusUsecase(ThreadScheduler subscribeOnScheduler, ThreadScheduler observeOnScheduler, OverlayNotificationsRepository repository) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.repository = repository;
    }

    public UpdateDndStatusUsecase setDndStatus(DndStatus dndStatus) {
        this.dndStatus = dndStatus;
        return this;
    }

    @Override
    protected Observable<DndStatus> createObservable() {
        return repository.setDndStatus(dndStatus);
    }
}
