package com.allelor.usecase.widgets.weather;

import com.allelor.entities.widget.TemperatureUnit;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadTemperatureUnitUsecase extends Usecase<TemperatureUnit> {

    private final WeatherRepository weatherRepository;

    public ReadTemperatureUnitUsecase(ThreadScheduler executionThreadScheduler,
            ThreadScheduler postExecutionThreadScheduler,
            WeatherRepository weatherRepository) {
        super(executionThreadScheduler, postExecutionThreadScheduler);
        this.weatherRepository = weatherRepository;
    }

    @Override
    protected Observable<TemperatureUnit> createObservable() {
        return weatherRepository.readTemperatureUnit();
    }
}
