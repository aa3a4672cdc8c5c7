/*
 * Receives each survey the presenter has dispatched, one call per survey.
 */
package com.allelor.clean.presentation.survey;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.survey.Survey;

public interface SurveyViewContract extends ViewContract {
    void dispatchedSurvey(Survey survey);
}
