/*
 * Exposes the notification statuses from the repository's readAll for one relation as a use case
 * that runs with the given schedulers.
 */
package com.allelor.usecase.notifications;

import com.allelor.entities.channel.NotificationStatus;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.List;

import rx.Observable;

public class ReadAllContactNotificationsUsecase extends Usecase<List<NotificationStatus>> {

    private final NotificationsRepository repository;
    private final long relationId;

    public ReadAllContactNotificationsUsecase(ThreadScheduler subscribeOnScheduler, ThreadScheduler observeOnScheduler, NotificationsRepository repository, long relationId) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.repository = repository;
        this.relationId = relationId;
    }

    @Override
    protected Observable<List<NotificationStatus>> createObservable() {
        // The relation ID is passed as the repository's contact ID argument, and the repository
        // decides when the read actually happens.
        return repository.readAll(relationId);
    }

}
