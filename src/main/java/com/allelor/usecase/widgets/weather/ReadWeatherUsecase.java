package com.allelor.usecase.widgets.weather;

import com.allelor.entities.widget.LocationEntity;
import com.allelor.entities.widget.OpenWeatherEntity;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadWeatherUsecase extends Usecase<OpenWeatherEntity> {

    private final WeatherRepository weatherRepository;

    private LocationEntity locationEntity;

    public ReadWeatherUsecase(ThreadScheduler executionThreadScheduler,
            ThreadScheduler postExecutionThreadScheduler,
            WeatherRepository weatherRepository) {
        super(executionThreadScheduler, postExecutionThreadScheduler);
        this.weatherRepository = weatherRepository;
    }

    public ReadWeatherUsecase setLocationEntity(LocationEntity locationEntity) {
        this.locationEntity = locationEntity;
        return this;
    }

    @Override
    protected Observable<OpenWeatherEntity> createObservable() {
        return weatherRepository.readWeather(locationEntity);
    }
}
