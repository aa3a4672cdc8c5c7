/*
 * Reads surveys and passes each one to a dispatch use case chosen by type, reporting every
 * dispatched survey or error to the view. Nothing runs when the allow use case returns false. bind
 * must come before start, because the method references capture view() when start runs.
 */
package com.allelor.clean.presentation.survey;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.survey.Survey;
import com.allelor.usecase.survey.AllowSurveyUsecase;
import com.allelor.usecase.survey.ReadSurveyUsecase;
import com.allelor.usecase.survey.SurveyDispatcherByTypeUsecase;

public class SurveyPresenter extends AbstractPresenter implements SurveyPresenterContract {

    private ViewContract view;

    private ReadSurveyUsecase readSurveyUsecase;
    private SurveyDispatcherByTypeUsecase surveyDispatcherByTypeUsecase;
    private AllowSurveyUsecase allowSurveyUsecase;

    public SurveyPresenter(final ReadSurveyUsecase readSurveyUsecase, final SurveyDispatcherByTypeUsecase surveyDispatcherByTypeUsecase, final AllowSurveyUsecase allowSurveyUsecase) {
        this.readSurveyUsecase = readSurveyUsecase;
        this.surveyDispatcherByTypeUsecase = surveyDispatcherByTypeUsecase;
        this.allowSurveyUsecase = allowSurveyUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
    }

    @Override
    public void start() {
        // A false result stops here, so no read or dispatch happens.
        if (!allowSurveyUsecase.execute())
            return;

        // execute takes no argument, so each survey is handed over through setSurvey in doOnNext
        // before flatMap calls execute.
        subscriptions.add(readSurveyUsecase.execute()
                .doOnNext(surveyDispatcherByTypeUsecase::setSurvey)
                .flatMap(survey ->
                        surveyDispatcherByTypeUsecase.execute()
                ).subscribe(
                        view()::dispatchedSurvey,
                        view()::handleError)
        );
    }

    private SurveyViewContract view() {
        return (SurveyViewContract) view;
    }
}
