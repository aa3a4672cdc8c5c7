package com.allelor.usecase.widgets.weather;

import com.allelor.entities.widget.OpenWeatherEntity;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadCacheWeatherUsecase extends Usecase<OpenWeatherEntity> {

    private final WeatherRepository weatherRepository;

    public ReadCacheWeatherUsecase(ThreadScheduler executionThreadScheduler,
            ThreadScheduler postExecutionThreadScheduler,
            WeatherRepository weatherRepository) {
        super(executionThreadScheduler, postExecutionThreadScheduler);
        this.weatherRepository = weatherRepository;
    }

    @Override
    protected Observable<OpenWeatherEntity> createObservable() {
        return weatherRepository.readLastWeatherCache();
    }
}
