/*
 * Allows a survey only when more than a day has passed since one was last taken and the frequency
 * counter is on an allowed step.
 */
package com.allelor.usecase.survey;

public class AllowSurveyUsecase {


    private final AllowSurveyByTakenUsecase allowSurveyByTakenUsecase;
    private final AllowSurveyByNonTakenUsecase allowSurveyByNonTakenUsecase;


    public AllowSurveyUsecase(AllowSurveyByTakenUsecase allowSurveyByTakenUsecase,
                              AllowSurveyByNonTakenUsecase allowSurveyByNonTakenUsecase) {
        this.allowSurveyByTakenUsecase = allowSurveyByTakenUsecase;
        this.allowSurveyByNonTakenUsecase = allowSurveyByNonTakenUsecase;
    }


    public boolean execute() {
        // && short-circuits, so the counter check runs only when the time check passes.
        return allowSurveyByTakenUsecase.execute() && allowSurveyByNonTakenUsecase.execute();
    }
}
