/*
 * Declares what the weather widget view must do: show a WeatherStatus and weather data with
 * optional animation, record the last update time in milliseconds, show progress, switch the
 * temperature unit, request location permission and dismiss.
 */
package com.allelor.clean.presentation.widgets.weather;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.widget.OpenWeatherEntity;
import com.allelor.entities.widget.TemperatureUnit;
import com.allelor.entities.widget.WeatherStatus;

public interface WeatherWidgetViewContract extends ViewContract {
    void setWeatherStatus(WeatherStatus updateCompleted);

    void setup();

    void updateWeather(OpenWeatherEntity temperatureEntity, boolean useAnimation);

    void setLastUpdateMillis(long time);

    void dismiss();

    void requestLocationPermission();

    void showProgress();

    void updateTemperatureUnit(TemperatureUnit unit);
}
