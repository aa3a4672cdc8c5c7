/*
 * Deletes the survey set through setSurvey and then resets the repository's frequency counter.
 * setSurvey returns this, so setting and running can be chained.
 */
package com.allelor.usecase.survey;

import com.allelor.entities.survey.Survey;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class DeleteSurveyUsecase extends Usecase<Survey> {


    /**
     * Not final and null until setSurvey is called, so setSurvey must come before
     * createObservable.
     */
    private Survey survey;
    private final SurveyRepository repository;


    public DeleteSurveyUsecase(ThreadScheduler threadScheduler,
                               ThreadScheduler testScheduler,
                               SurveyRepository repository) {
        super(threadScheduler, testScheduler);
        this.repository = repository;
    }


    public Usecase<Survey> setSurvey(Survey survey) {
        this.survey = survey;
        return this;
    }


    /**
     * doOnNext runs once for each emitted item, so the reset happens once for each item that
     * reaches it.
     */
    @Override
    protected Observable<Survey> createObservable() {
        // delete completes without emitting, so the survey itself is emitted to reset the counter.
        return repository.delete(survey).defaultIfEmpty(survey).doOnNext(response -> repository.resetFrequencyCounter());
    }
}
