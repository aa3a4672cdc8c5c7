/*
 * Presents the expanded weather view. start and refresh subscribe to the temperature-unit and
 * preview-weather use cases, and each result is pushed to the view as it arrives. Switching the
 * unit goes through a third use case and then redraws the last weather reading. Every subscription
 * is added to the inherited subscriptions collection, and bind must run before any call that
 * reaches view().
 */
package com.allelor.pl.features.widgets.weather.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.injection.PurchasesInjectionFactory;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.widgets.weather.ExpandedWeatherPresenterContract;
import com.allelor.clean.presentation.widgets.weather.ExpandedWeatherViewContract;
import com.allelor.entities.widget.LocationEntity;
import com.allelor.entities.widget.OpenWeatherEntity;
import com.allelor.entities.widget.TemperatureUnit;
import com.allelor.entities.widget.WeatherStatus;
import com.allelor.pl.features.widgets.stats.ExpandedPresenter;
import com.allelor.usecase.widgets.weather.ReadPreviewWeatherUsecase;
import com.allelor.usecase.widgets.weather.ReadTemperatureUnitUsecase;
import com.allelor.usecase.widgets.weather.SwitchTemperatureUnitUsecase;
import com.allelor.util.Log;

import rx.functions.Action1;

public class ExpandedWeatherWidgetPresenter extends ExpandedPresenter
        implements ExpandedWeatherPresenterContract {

    public static final String TAG = ExpandedWeatherWidgetPresenter.class.getName();

    protected final ReadTemperatureUnitUsecase readTemperatureUnitUsecase;
    protected final SwitchTemperatureUnitUsecase switchTemperatureUnitUsecase;
    protected final ReadPreviewWeatherUsecase readPreviewWeatherUsecase;

    /**
     * Keeps the reading so a later unit switch can redraw it. This first render passes true, while
     * the switch redraw passes false.
     */
    private final Action1<OpenWeatherEntity> onReadWeatherEntity = weatherEntity -> {
        this.weatherEntity = weatherEntity;
        this.weatherStatus = WeatherStatus.OK;
        view().setWeatherEntity(weatherEntity, true);
    };

    /**
     * Failures from every subscription here are only logged, and the view keeps whatever it last
     * showed.
     */
    private final Action1<Throwable> onError = this::handleError;

    private final Action1<LocationEntity> onReadLocationSuccess = locationEntity -> {
        Log.d(TAG, "onReadLocationSuccess: " + locationEntity);
        if (locationEntity == null) {
            return;
        }
        this.locationEntity = locationEntity;
    };

    private final Action1<TemperatureUnit> onReadTemperatureSuccess = temperatureUnit -> {
        Log.d(TAG, "onReadTemperatureSuccess: " + temperatureUnit);
        view().setTemperatureUnit(temperatureUnit);
    };

    /**
     * Redraws the stored reading so it appears in the new unit. If the switch finishes before any
     * preview reading has arrived, weatherEntity is still null and null is passed to the view.
     */
    private final Action1<TemperatureUnit> onSwitchTemperatureSuccess = temperatureUnit -> {
        Log.d(TAG, "onSwitchTemperatureSuccess: " + temperatureUnit);
        view().setTemperatureUnit(temperatureUnit);
        view().setWeatherEntity(this.weatherEntity, false);
    };

    private OpenWeatherEntity weatherEntity;
    private WeatherStatus weatherStatus;
    private LocationEntity locationEntity;

    public ExpandedWeatherWidgetPresenter(ReadPreviewWeatherUsecase readPreviewWeatherUsecase,
                                          ReadTemperatureUnitUsecase readTemperatureUnitUsecase,
                                          SwitchTemperatureUnitUsecase switchTemperatureUnitUsecase,
                                          PurchasesInjectionFactory purchasesInjectionFactory) {
        super(purchasesInjectionFactory);
        this.readPreviewWeatherUsecase = readPreviewWeatherUsecase;
        this.readTemperatureUnitUsecase = readTemperatureUnitUsecase;
        this.switchTemperatureUnitUsecase = switchTemperatureUnitUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        // view() casts this field on every use, so the bound view must implement
        // ExpandedWeatherViewContract.
        this.view = view;
    }

    /**
     * Starting is simply a first refresh.
     */
    @Override
    public void start() {
        refresh();
    }

    @Override
    public void setup() {
        view().setup();
    }

    /**
     * The two reads run as independent subscriptions, so the unit and the weather may reach the
     * view in either order.
     */
    @Override
    public void refresh() {
        readTemperatureUnit();
        readPreviewWeatherSubscription();
    }

    public void readTemperatureUnit() {
        subscriptions.add(readTemperatureUnitUsecase.execute()
                .subscribe(onReadTemperatureSuccess, onError));
    }

    public void readPreviewWeatherSubscription() {
        subscriptions.add(readPreviewWeatherUsecase.execute()
                .subscribe(onReadWeatherEntity, onError));
    }

    @Override
    public void switchTemperature() {
        subscriptions.add(switchTemperatureUnitUsecase.execute()
                .subscribe(onSwitchTemperatureSuccess, onError));
    }

    @Override
    public void onBackgroundClicked() {
        // A background click only dismisses the view; no presenter state is changed.
        view().dismiss();
    }

    private void handleError(Throwable error) {
        Log.d(TAG, "handleError: " + error);
    }

    @Override
    public ExpandedWeatherViewContract view() {
        return (ExpandedWeatherViewContract) view;
    }
}
