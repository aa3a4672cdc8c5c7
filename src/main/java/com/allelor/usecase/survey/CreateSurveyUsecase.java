/*
 * Keeps the survey given at construction and, when its observable is built, returns the
 * repository's create stream for it. The two schedulers go straight to the Usecase base.
 */
package com.allelor.usecase.survey;

import com.allelor.entities.survey.Survey;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class CreateSurveyUsecase extends Usecase<Survey> {


    /**
     * Fixed at construction, so every observable this instance builds creates this same survey.
     */
    private final Survey survey;
    private final SurveyRepository repository;


    public CreateSurveyUsecase(ThreadScheduler threadScheduler,
                               ThreadScheduler testScheduler,
                               Survey survey,
                               SurveyRepository repository) {
        super(threadScheduler, testScheduler);
        this.survey = survey;
        this.repository = repository;
    }


    @Override
    protected Observable<Survey> createObservable() {
        return repository.create(survey);
    }
}
