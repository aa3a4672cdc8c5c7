/*
 * Stores surveys and the state the survey rules read: a frequency counter, a retry counter and the
 * time a survey was last taken.
 */
package com.allelor.usecase.survey;

import com.allelor.entities.survey.Survey;

import rx.Observable;

public interface SurveyRepository {


    Observable<Survey> create(Survey response);


    Observable<Survey> delete(Survey response);


    Observable<Survey> delete();


    /**
     * ReadSurveyUsecase treats an empty completion as no local survey and falls back to the
     * server.
     */
    Observable<Survey> read();


    Observable<Survey> read(int id);


    void incrementFrequencyCounter();


    void resetFrequencyCounter();


    int getFrequencyCounter();


    long getTakenTime();


    void setTakenTime(long time);


    void incrementRetryCounter();


    int getRetryCounter();
}
