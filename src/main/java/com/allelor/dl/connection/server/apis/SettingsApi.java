/*
 * Retrofit endpoints that save and load a user's settings on the same user/{uid}/settings path:
 * POST sends a SettingsDataV1 body and GET returns the stored settings.
 */
package com.allelor.dl.connection.server.apis;

import com.allelor.dl.connection.server.model.response.LoadSettingsResponse;
import com.allelor.dl.connection.server.model.response.SaveSettingsResponse;
import com.allelor.entities.SettingsDataV1;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface SettingsApi {

    @POST("user/{uid}/settings")
    Observable<SaveSettingsResponse> saveSettings(@Path("uid") String userId, @Body SettingsDataV1 settingsData);

    @GET("user/{uid}/settings")
    Observable<LoadSettingsResponse> loadSettings(@Path("uid") String userId);
}
