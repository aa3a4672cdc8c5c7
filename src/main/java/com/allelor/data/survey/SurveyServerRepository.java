/*
 * Fetches the current Survey from the server for the device and language fixed at construction.
 * The request goes through the SurveyApi endpoint, and read() is the method that performs it.
 */
package com.allelor.data.survey;

import android.content.Context;

import com.allelor.data.server.ApiManager;
import com.allelor.entities.survey.Survey;
import com.allelor.usecase.survey.SurveyRepository;

import rx.Observable;

public class SurveyServerRepository implements SurveyRepository {
    private final Context context;
    private final String server;
    private final String device;
    private final String language;

    public SurveyServerRepository(Context context, String server, String device, String language) {
        this.context = context;
        this.server = server;
        this.device = device;
        this.language = language;
    }

    /**
     * Asks ApiManager for a client bound to the configured server on each call, so a fresh lookup
     * happens for every read.
     */
    private SurveyApi api() {
        return ApiManager.serverApi(server, SurveyApi.class);
    }

    @Override
    public Observable<Survey> read() {
        // device and language fill the two path segments of the survey URL; the result arrives
        // through the returned Observable.
        return api().survey(device, language);
    }

    @Override
    public Observable<Survey> read(int id) {
        return null;
    }

    @Override
    public Observable<Survey> create(Survey survey) {
        return null;
    }

    @Override
    public Observable<Survey> delete() {
        return null;
    }

    @Override
    public Observable<Survey> delete(Survey survey) {
        return null;
    }

    @Override
    public long getTakenTime() {
        return 0;
    }

    @Override
    public void setTakenTime(long takenTime) {

    }

    @Override
    public void incrementFrequencyCounter() {

    }

    @Override
    public int getFrequencyCounter() {
        return 0;
    }

    @Override
    public void resetFrequencyCounter() {

    }

    @Override
    public int getRetryCounter() {
        return 0;
    }

    @Override
    public void incrementRetryCounter() {

    }
}
