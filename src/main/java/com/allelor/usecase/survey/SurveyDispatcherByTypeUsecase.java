/*
 * Maps the survey's type name to a SurveyType and hands the survey to
 * DispatchSurveyNotificationUsecase, returning that usecase's stream. setSurvey must be called
 * first, since the survey field starts null.
 */
package com.allelor.usecase.survey;

import com.allelor.entities.survey.Survey;
import com.allelor.entities.survey.SurveyType;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class SurveyDispatcherByTypeUsecase extends Usecase<Survey> {


    private Survey survey;
    private final DispatchSurveyNotificationUsecase dispatchSurveyNotificationUsecase;


    public SurveyDispatcherByTypeUsecase(ThreadScheduler observeOnThread,
                                         ThreadScheduler subscribeOnThread,
                                         DispatchSurveyNotificationUsecase dispatchSurveyNotificationUsecase) {
        super(observeOnThread, subscribeOnThread);
        this.dispatchSurveyNotificationUsecase = dispatchSurveyNotificationUsecase;
    }


    public Usecase<Survey> setSurvey(Survey survey) {
        this.survey = survey;
        return this;
    }


    @Override
    protected Observable<Survey> createObservable() {
        // valueOfName turns the type string into a SurveyType. Both branches run the same
        // dispatch, so every type ends in DispatchSurveyNotificationUsecase.
        switch (SurveyType.valueOfName(survey.getType())) {
            case AFTER_START_NOTIFICATION:
                // setSurvey returns the same dispatch usecase, so execute works on the survey just
                // stored in its shared field.
                return dispatchSurveyNotificationUsecase.setSurvey(survey).execute();
            default:
                return dispatchSurveyNotificationUsecase.setSurvey(survey).execute();
        }
    }
}
