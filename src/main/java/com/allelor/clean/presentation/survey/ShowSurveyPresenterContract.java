/*
 * Adds an analytics call to the survey display presenter, which the activity invokes right after
 * binding.
 */
package com.allelor.clean.presentation.survey;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface ShowSurveyPresenterContract extends PresenterContract {
    void sendAnalytics();
}
