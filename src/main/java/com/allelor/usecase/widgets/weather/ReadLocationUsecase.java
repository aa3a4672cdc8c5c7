package com.allelor.usecase.widgets.weather;

import com.allelor.entities.widget.LocationEntity;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadLocationUsecase extends Usecase<LocationEntity> {

    private final WeatherRepository weatherRepository;

    public ReadLocationUsecase(ThreadScheduler executionThreadScheduler,
            ThreadScheduler postExecutionThreadScheduler,
            WeatherRepository weatherRepository) {
        super(executionThreadScheduler, postExecutionThreadScheduler);
        this.weatherRepository = weatherRepository;
    }

    @Override
    protected Observable<LocationEntity> createObservable() {
        return weatherRepository.readLocation();
    }
}
