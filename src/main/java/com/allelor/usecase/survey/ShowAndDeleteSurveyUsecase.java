/*
 * Reads the survey with the given id and records the current time as the taken time. It then
 * deletes that survey through DeleteSurveyUsecase, which also resets the frequency counter.
 */
package com.allelor.usecase.survey;

import com.allelor.entities.survey.Survey;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ShowAndDeleteSurveyUsecase extends Usecase<Survey> {


    private final int id;
    private final SurveyRepository repository;
    private final DeleteSurveyUsecase deleteSurveyUsecase;


    public ShowAndDeleteSurveyUsecase(ThreadScheduler threadScheduler,
                                      ThreadScheduler testScheduler,
                                      SurveyRepository repository,
                                      DeleteSurveyUsecase deleteSurveyUsecase,
                                      int id) {
        super(threadScheduler, testScheduler);
        this.id = id;
        this.repository = repository;
        this.deleteSurveyUsecase = deleteSurveyUsecase;
    }


    @Override
    protected Observable<Survey> createObservable() {
        // Order matters: setSurvey must run before deleteSurveyUsecase.execute() builds its
        // delete, or the delete would see a stale or null survey. The taken time written here is
        // what AllowSurveyByTakenUsecase compares against its one-day period.
        return repository.read(id).doOnNext(deleteSurveyUsecase::setSurvey)
                .doOnNext(survey -> repository.setTakenTime(System.currentTimeMillis()))
                .flatMap(survey -> deleteSurveyUsecase.execute());
    }
}
