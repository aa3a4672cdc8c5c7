/*
 * Exposes the channels of one contact as an Rx Observable, with the subscribe and observe
 * schedulers handed to the Usecase base class; createObservable only returns the repository's
 * readAll stream for the stored contact id.
 */
package com.allelor.usecase.channel;

import com.allelor.entities.channel.Channel;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.List;

import rx.Observable;

public class ReadChannelsUsecase extends Usecase<List<Channel>> {

    private final long contactId;
    private final ChannelRepositoryOld repository;

    public ReadChannelsUsecase(final ThreadScheduler subscribeScheduler,
                               final ThreadScheduler observeScheduler,
                               final long contactId,
                               final ChannelRepositoryOld repository) {
        super(subscribeScheduler, observeScheduler);
        this.contactId = contactId;
        this.repository = repository;
    }

    @Override
    protected Observable<List<Channel>> createObservable() {
        // Each call asks the repository again; nothing is cached in this class.
        return repository.readAll(contactId);
    }
}
