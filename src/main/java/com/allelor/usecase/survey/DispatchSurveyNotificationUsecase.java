/*
 * Sends a survey notification through the dispatcher as a Usecase. The survey field starts null,
 * so setSurvey must be called before the observable is built.
 */
package com.allelor.usecase.survey;

import com.allelor.entities.survey.Survey;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class DispatchSurveyNotificationUsecase extends Usecase<Survey> {


    private Survey survey;
    private final SurveyNotificationDispatcher dispatcher;


    public DispatchSurveyNotificationUsecase(ThreadScheduler threadScheduler,
                                             ThreadScheduler testScheduler,
                                             SurveyNotificationDispatcher dispatcher) {
        super(threadScheduler, testScheduler);
        this.dispatcher = dispatcher;
    }


    /**
     * Package-private and returns this, which lets SurveyDispatcherByTypeUsecase set the survey
     * and execute in one chain.
     */
    Usecase<Survey> setSurvey(Survey survey) {
        this.survey = survey;
        return this;
    }


    @Override
    protected Observable<Survey> createObservable() {
        return dispatcher.dispatch(survey);
    }
}
