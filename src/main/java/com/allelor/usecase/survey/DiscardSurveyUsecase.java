/*
 * Discards a survey through the notification dispatcher and then deletes that same survey from the
 * local repository.
 */
package com.allelor.usecase.survey;

import com.allelor.entities.survey.Survey;

import rx.Observable;

public class DiscardSurveyUsecase {


    private final SurveyNotificationDispatcher dispatcher;
    private final SurveyRepository localRepository;


    public DiscardSurveyUsecase(SurveyNotificationDispatcher dispatcher, SurveyRepository localRepository) {
        this.dispatcher = dispatcher;
        this.localRepository = localRepository;
    }


    public Observable<Survey> execute(Survey survey) {
        // The lambda ignores survey1 and deletes the argument survey. If discard emits nothing, no
        // delete happens.
        return dispatcher.discard(survey).flatMap(survey1 -> localRepository.delete(survey));
    }
}
