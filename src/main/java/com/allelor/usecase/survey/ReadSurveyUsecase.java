/*
 * Reads a survey local-first and falls back to the server, handing each server survey to the local
 * repository's create. Once the local retry counter reaches RETRY, the local survey is discarded
 * through DiscardSurveyUsecase instead of being returned as read.
 */
package com.allelor.usecase.survey;

import com.allelor.entities.survey.Survey;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadSurveyUsecase extends Usecase<Survey> {


    private static final int RETRY = 3;

    private final SurveyRepository localRepository;
    private final SurveyRepository serverRepository;
    private DiscardSurveyUsecase discardSurveyUsecase;


    public ReadSurveyUsecase(ThreadScheduler subscribeOnThread,
                             ThreadScheduler observeOnThread,
                             SurveyRepository localRepository,
                             SurveyRepository serverRepository,
                             DiscardSurveyUsecase discardSurveyUsecase) {
        super(subscribeOnThread, observeOnThread);
        this.localRepository = localRepository;
        this.serverRepository = serverRepository;
        this.discardSurveyUsecase = discardSurveyUsecase;
    }


    @Override
    protected Observable<Survey> createObservable() {
        // At a counter of 3 or more, each local survey is replaced by what the discard emits.
        // Below 3, the local read passes through as it is.
        Observable<Survey> observable = localRepository.getRetryCounter() >= RETRY
                ? localRepository.read().flatMap(survey -> discardSurveyUsecase.execute(survey))
                : localRepository.read();
        // concat subscribes to the server read only after the local stream completes. first()
        // keeps the first item and errors if both streams are empty.
        return Observable.concat(observable, serverRepository.read().doOnNext(localRepository::create)).first();
    }
}
