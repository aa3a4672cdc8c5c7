package com.allelor.usecase.widgets.weather;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class OpenNetworkSettingsDialogUsecase extends Usecase<Boolean> {

    private final WeatherWidgetNavigator weatherWidgetNavigator;

    public OpenNetworkSettingsDialogUsecase(ThreadScheduler executionThreadScheduler,
            ThreadScheduler postExecutionThreadScheduler,
            WeatherWidgetNavigator weatherWidgetNavigator) {
        super(executionThreadScheduler, postExecutionThreadScheduler);
        this.weatherWidgetNavigator = weatherWidgetNavigator;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return weatherWidgetNavigator.openNetworkSettings();
    }
}
