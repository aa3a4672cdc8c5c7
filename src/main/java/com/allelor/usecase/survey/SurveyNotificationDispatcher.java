/*
 * Sends and withdraws survey notifications as streams of the survey concerned.
 */
package com.allelor.usecase.survey;

import com.allelor.entities.survey.Survey;

import rx.Observable;

public interface SurveyNotificationDispatcher {


    /**
     * DiscardSurveyUsecase deletes locally once for each item emitted here.
     */
    Observable<Survey> discard(Survey survey);


    Observable<Survey> dispatch(Survey survey);
}
