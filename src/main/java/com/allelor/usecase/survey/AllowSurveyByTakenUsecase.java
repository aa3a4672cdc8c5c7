/*
 * Allows a survey only once more than one day has passed since the taken time the repository
 * recorded.
 */
package com.allelor.usecase.survey;

import java.util.concurrent.TimeUnit;

public class AllowSurveyByTakenUsecase {


    private static final long PERIOD = TimeUnit.DAYS.toMillis(1);
    private final SurveyRepository repository;


    public AllowSurveyByTakenUsecase(SurveyRepository repository) {
        this.repository = repository;
    }


    public boolean execute() {
        // Exactly one day elapsed gives false, and a taken time of 0 gives true at once.
        return (System.currentTimeMillis() - repository.getTakenTime()) > PERIOD;
    }
}
