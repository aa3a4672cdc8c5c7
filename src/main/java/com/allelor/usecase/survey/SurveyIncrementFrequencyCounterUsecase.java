/*
 * Advances the repository's frequency counter only when more than a day has passed since a survey
 * was last taken.
 */
package com.allelor.usecase.survey;

public class SurveyIncrementFrequencyCounterUsecase {


    private final AllowSurveyByTakenUsecase allowSurveyByTakenUsecase;
    private final SurveyRepository repository;


    public SurveyIncrementFrequencyCounterUsecase(AllowSurveyByTakenUsecase allowSurveyByTakenUsecase,
                                                  SurveyRepository repository) {
        this.allowSurveyByTakenUsecase = allowSurveyByTakenUsecase;
        this.repository = repository;
    }


    public void execute() {
        // Within a day of taking a survey the counter stays put, so the every-third-count check
        // cannot advance.
        if(allowSurveyByTakenUsecase.execute()) {
            repository.incrementFrequencyCounter();
        }
    }
}
