/*
 * Declares one Retrofit call that fetches current weather for a latitude and longitude, sending
 * the API key as a header.
 */
package com.allelor.dl.connection.server.apis;

import com.allelor.entities.widget.OpenWeatherData;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface WeatherApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL, and
     * units=metric is always added to the query.
     */
    @GET("/data/2.5/weather?&units=metric")
    Observable<OpenWeatherData> getWeather(@Header("x-api-key") String apiKey, @Query("lat") double latitude, @Query("lon") double longitude);
}
