/*
 * Emits the contact score repository's full list of contact scores as a single item.
 */
package com.allelor.usecase.score;

import com.allelor.entities.algorithm.ContactScore;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.algorithm.ContactScoreRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.List;

import rx.Observable;

/**
 * Use case to fetch the contact scores from the repository. The return type is a list.
 */

public class FetchOrderedContactScoreUsecase extends Usecase<List<ContactScore>> {

    private final ContactScoreRepository repository;

    public FetchOrderedContactScoreUsecase(ThreadScheduler subscribeScheduler,
                                           ThreadScheduler observeScheduler,
                                           ContactScoreRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<List<ContactScore>> createObservable() {
        // fromCallable defers repository.getAll until subscription, so nothing is read when the
        // Observable is built. Each subscription makes its own call, and an exception thrown by
        // getAll arrives as onError.
        return Observable.fromCallable(repository::getAll);
    }
}
