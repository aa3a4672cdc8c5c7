/*
 * Marks the presenter type for the survey check without adding calls of its own.
 */
package com.allelor.clean.presentation.survey;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface SurveyPresenterContract extends PresenterContract {
}
