/*
 * Lets the survey presenter give the screen the link it should open.
 */
package com.allelor.clean.presentation.survey;

import com.allelor.clean.presentation.mvp.ViewContract;

public interface ShowSurveyViewContract extends ViewContract {
    void show(String link);
}
