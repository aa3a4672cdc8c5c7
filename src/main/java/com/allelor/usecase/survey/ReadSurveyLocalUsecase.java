/*
 * Exposes the local repository's read stream as a Usecase. The schedulers go to the base class in
 * subscribe-on, observe-on order.
 */
package com.allelor.usecase.survey;

import com.allelor.entities.survey.Survey;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadSurveyLocalUsecase extends Usecase<Survey> {


    private final SurveyRepository localRepository;


    public ReadSurveyLocalUsecase(ThreadScheduler subscribeOnThread,
                                  ThreadScheduler observeOnThread,
                                  SurveyRepository localRepository) {
        super(subscribeOnThread, observeOnThread);
        this.localRepository = localRepository;
    }


    @Override
    protected Observable<Survey> createObservable() {
        // Whatever the local repository emits, including nothing, passes through unchanged.
        return localRepository.read();
    }
}
