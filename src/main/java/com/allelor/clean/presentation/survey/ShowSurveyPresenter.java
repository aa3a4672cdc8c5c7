/*
 * Finds the survey link to show and hands it to the view. A link given at construction is shown at
 * once. Otherwise the stored survey is read, its link remembered, and the show-and-delete use case
 * must then give exactly one survey, whose link is shown. Errors go to handleError. It falls back
 * to the remembered link when no survey came through, and otherwise passes the error to the view.
 */
package com.allelor.clean.presentation.survey;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.survey.Survey;
import com.allelor.usecase.analytics.AnalyticsEventSurveyUsecase;
import com.allelor.usecase.survey.ReadSurveyLocalUsecase;
import com.allelor.usecase.survey.ShowAndDeleteSurveyUsecase;

import java.util.NoSuchElementException;

public class ShowSurveyPresenter extends AbstractPresenter implements ShowSurveyPresenterContract {

    private ViewContract view;

    private ReadSurveyLocalUsecase readSurveyUsecase;
    private ShowAndDeleteSurveyUsecase showAndDeleteSurveyUsecase;

    private AnalyticsEventSurveyUsecase analyticsEventSurveyUsecase;

    /**
     * Starts as the intent's link and is overwritten by setLink once the stored survey is read,
     * which is the value handleError falls back to.
     */
    private String link;

    public ShowSurveyPresenter(final String link, final ShowAndDeleteSurveyUsecase showAndDeleteSurveyUsecase, final ReadSurveyLocalUsecase readSurveyUsecase, final AnalyticsEventSurveyUsecase analyticsEventSurveyUsecase) {
        this.link = link;
        this.showAndDeleteSurveyUsecase = showAndDeleteSurveyUsecase;
        this.readSurveyUsecase = readSurveyUsecase;
        this.analyticsEventSurveyUsecase = analyticsEventSurveyUsecase;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
    }

    @Override
    public void start() {
        // TextUtils.isEmpty treats both null and "" as missing, so either one takes the
        // stored-survey path.
        if (!TextUtils.isEmpty(link)) {
            view().show(link);
        } else {
            // The link is saved in doOnNext before showAndDelete runs, so it survives when that
            // step emits nothing. single() turns an empty stream into a NoSuchElementException and
            // more than one item into an error.
            subscriptions.add(readSurveyUsecase.execute()
                    .doOnNext(survey -> setLink(survey.getLink()))
                    .flatMap(survey -> showAndDeleteSurveyUsecase.execute())
                    .single()
                    .map(Survey::getLink)
                    .subscribe(
                            link -> view().show(link),
                            e ->handleError(e)
                    )
            );
        }
    }

    private void handleError(final Throwable e) {
        // Only "no survey" errors fall back. Any other failure goes straight to the view, even if
        // a link is known.
        if (e instanceof NoSuchElementException) {
            if (link != null)
                view().show(link);
            else
                view().handleError(e);
        } else {
            view().handleError(e);
        }
    }

    private ShowSurveyViewContract view() {
        return (ShowSurveyViewContract) view;
    }

    /**
     * Fires the analytics use case and ignores what execute returns.
     */
    @Override
    public void sendAnalytics() {
        analyticsEventSurveyUsecase.execute();
    }
}
