/*
 * Allows a survey only when the stored frequency counter is 1, 4, 7 and so on.
 */
package com.allelor.usecase.survey;

public class AllowSurveyByNonTakenUsecase {


    private static final int FREQUENCY = 3;
    private final SurveyRepository repository;


    public AllowSurveyByNonTakenUsecase(SurveyRepository repository) {
        this.repository = repository;
    }


    public boolean execute() {
        // A counter of 0 gives -1 % 3 = -1 in Java, so false.
        return (repository.getFrequencyCounter() - 1) % FREQUENCY == 0;
    }
}
