/*
 * Declares a Retrofit GET that fetches one Survey for a given device and language and delivers it
 * as an RxJava Observable.
 */
package com.allelor.data.survey;

import com.allelor.entities.survey.Survey;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface SurveyApi {
    @GET("guest/survey/device/{device}/language/{language}")
    Observable<Survey> survey(@Path("device") String device, @Path("language") String language);
}
