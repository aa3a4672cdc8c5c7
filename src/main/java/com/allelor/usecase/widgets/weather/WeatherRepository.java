package com.allelor.usecase.widgets.weather;

import com.allelor.entities.widget.LocationEntity;
import com.allelor.entities.widget.OpenWeatherEntity;
import com.allelor.entities.widget.TemperatureUnit;

import rx.Observable;

public interface WeatherRepository {

    Observable<OpenWeatherEntity> readLastWeatherCache();

    Observable<LocationEntity> readLocation();

    Observable<OpenWeatherEntity> readPreviewWeather();

    Observable<OpenWeatherEntity> readWeather(LocationEntity latLng);

    Observable<TemperatureUnit> readTemperatureUnit();

    Observable<TemperatureUnit> switchTemperatureUnit();
}
