/*
 * Presents the compact weather widget and decides where its data comes from. start calls the
 * inherited readPurchasedWidgets. refresh does nothing until requestedPurchasedWidgets is set; it
 * then shows preview data to non-buyers, or for buyers reads the cache and, when that is old or
 * missing, reads the location and then the weather API. Every Rx subscription goes into the
 * inherited subscriptions collection. weatherStatus and weatherEntity are shared by the callbacks,
 * handleError, the background-tap handler and the per-minute timer, which together decide what is
 * re-read and which error state is shown.
 */
package com.allelor.pl.features.widgets.weather.presenter;

import android.accounts.NetworkErrorException;
import android.support.annotation.NonNull;

import com.allelor.R;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.widgets.weather.WeatherPresenterContract;
import com.allelor.clean.presentation.widgets.weather.WeatherWidgetViewContract;
import com.allelor.entities.widget.LocationEntity;
import com.allelor.entities.widget.LocationPermissionNotAllowedException;
import com.allelor.entities.widget.LocationServiceErrorException;
import com.allelor.entities.widget.OpenWeatherEntity;
import com.allelor.entities.widget.TemperatureUnit;
import com.allelor.entities.widget.WeatherStatus;
import com.allelor.pl.features.widgets.AbstractWidgetPresenter;
import com.allelor.usecase.billing.ReadShopItemsUsecase;
import com.allelor.usecase.widgets.OpenPreviewExpandedDialogUsecase;
import com.allelor.usecase.widgets.ReadPurchasedWidgetsUsecase;
import com.allelor.usecase.widgets.weather.OpenLocationSettingsDialogUsecase;
import com.allelor.usecase.widgets.weather.OpenNetworkSettingsDialogUsecase;
import com.allelor.usecase.widgets.weather.ReadCacheWeatherUsecase;
import com.allelor.usecase.widgets.weather.ReadLocationUsecase;
import com.allelor.usecase.widgets.weather.ReadPreviewWeatherUsecase;
import com.allelor.usecase.widgets.weather.ReadTemperatureUnitUsecase;
import com.allelor.usecase.widgets.weather.ReadWeatherUsecase;
import com.allelor.usecase.widgets.weather.SwitchTemperatureUnitUsecase;
import com.allelor.util.CanvyToast;
import com.allelor.util.Log;

import java.util.concurrent.TimeoutException;

import rx.functions.Action1;

public class WeatherWidgetPresenter extends AbstractWidgetPresenter
        implements WeatherPresenterContract {

    public static final String TAG = WeatherWidgetPresenter.class.getName();


    protected final ReadWeatherUsecase readWeatherUsecase;
    protected final ReadLocationUsecase readLocationUsecase;
    protected final ReadPreviewWeatherUsecase readPreviewWeatherUsecase;
    protected final ReadTemperatureUnitUsecase readTemperatureUnitUsecase;
    protected final SwitchTemperatureUnitUsecase switchTemperatureUnitUsecase;
    protected final OpenPreviewExpandedDialogUsecase openPreviewExpandedDialogUsecase;
    protected final OpenLocationSettingsDialogUsecase openLocationSettingsDialogUsecase;
    protected final OpenNetworkSettingsDialogUsecase openNetworkSettingsDialogUsecase;
    protected final ReadCacheWeatherUsecase readCacheWeatherUsecase;


    /**
     * Preview data is only rendered. It is never stored in weatherEntity and never changes
     * weatherStatus, so oneMinutePassed returns early while only preview data has been shown.
     */
    private final Action1<OpenWeatherEntity> readPreviewWeatherAction = openWeatherEntity -> {
        view().updateWeather(openWeatherEntity, isPurchased);
        readTemperatureUnitSubscription();
    };

    /**
     * Splits on cache age. Example: a reading 3 minutes old is shown and nothing more happens. At
     * 20 minutes old it is shown, its timestamp goes to the age label, and a fresh location and
     * weather read starts. At 2 hours old, or when null, status resets to NONE, -1 goes to the age
     * label, progress is shown, and location is re-read before anything is displayed.
     */
    private final Action1<OpenWeatherEntity> readWeatherFromCacheAction = openWeatherEntity -> {
        Log.d(TAG, "readWeatherFromCacheAction: " + openWeatherEntity);
        if (openWeatherEntity == null || !isWeatherCacheLessThanOneHour(openWeatherEntity)) {
            weatherStatus = WeatherStatus.NONE;
            view().setLastUpdateMillis(-1);
            view().showProgress();
            readLocation();
            return;
        }
        weatherEntity = openWeatherEntity;
        weatherStatus = WeatherStatus.OK;

        view().updateWeather(openWeatherEntity, isPurchased);
        readTemperatureUnitSubscription();
        if (!isWeatherCacheLessThan5Minutes(openWeatherEntity)) {
            view().setLastUpdateMillis(this.weatherEntity.updatedMilliseconds);
            readLocation();
        }
    };

    /**
     * A null API result is dropped, leaving the earlier status and display untouched. Otherwise
     * the fresh reading replaces the cached one, and the age label gets -1, the same value the
     * stale-cache branch passes instead of a timestamp.
     */
    private final Action1<OpenWeatherEntity> readWeatherFromAPIAction = openWeatherEntity -> {
        Log.d(TAG, "readWeatherFromAPIAction: " + openWeatherEntity);
        if (openWeatherEntity == null) {
            return;
        }
        weatherEntity = openWeatherEntity;
        weatherStatus = WeatherStatus.OK;
        view().updateWeather(openWeatherEntity, isPurchased);
        readTemperatureUnitSubscription();
        view().setLastUpdateMillis(-1);
    };

    private final Action1<Throwable> onError = this::handleError;

    /**
     * Chains the location straight into the weather request with no null check, so whatever the
     * use case emits reaches readWeather as is.
     */
    private final Action1<LocationEntity> onReadLocationAction = locationEntity -> {
        Log.d(TAG, "onReadLocationAction: " + locationEntity);
        this.locationEntity = locationEntity;
        readWeather(locationEntity);
    };

    private final Action1<TemperatureUnit> readTemperatureUnitAction = temperatureUnit -> {
        Log.d(TAG, "readTemperatureUnitAction: " + temperatureUnit);
        view().updateTemperatureUnit(temperatureUnit);
    };

    /**
     * Only the unit label is updated; the weather itself is not re-rendered on this path.
     */
    private final Action1<TemperatureUnit> onSwitchTemperatureSuccess = temperatureUnit -> {
        Log.d(TAG, "onSwitchTemperatureSuccess: " + temperatureUnit);
        view().updateTemperatureUnit(temperatureUnit);
    };

    /**
     * The Boolean results of the three dialog navigations are only logged.
     */
    private final Action1<Boolean> onOpenPreviewExpandedSuccess = aBoolean -> Log.d(TAG, "onOpenPreviewExpandedSuccess: " + aBoolean);

    private final Action1<Boolean> onOpenLocationServiceSuccess = aBoolean -> Log.d(TAG, "onOpenLocationServiceSuccess: " + aBoolean);

    private final Action1<Boolean> onOpenNetworkSettingsSuccess = aBoolean -> Log.d(TAG, "onOpenNetworkSettingsSuccess: " + aBoolean);

    private TemperatureUnit temperatureUnit;
    /**
     * Starts at NONE. A fresh-enough cache or an API result sets it to OK, handleError sets an
     * error status, and a stale cache or oneMinutePassed after an hour sets it back to NONE.
     * handleError and onBackgroundClicked both branch on it.
     */
    private WeatherStatus weatherStatus = WeatherStatus.NONE;
    private LocationEntity locationEntity;
    /**
     * Last real reading from the cache or the API; it stays null until one arrives.
     */
    private OpenWeatherEntity weatherEntity;

    public WeatherWidgetPresenter(ReadPurchasedWidgetsUsecase readPurchasedWidgetsUsecase,
                                  ReadShopItemsUsecase readShopItemsUsecase,
                                  ReadWeatherUsecase readWeatherUsecase,
                                  ReadLocationUsecase readLocationUsecase,
                                  ReadPreviewWeatherUsecase readPreviewWeatherUsecase,
                                  ReadTemperatureUnitUsecase readTemperatureUnitUsecase,
                                  SwitchTemperatureUnitUsecase switchTemperatureUnitUsecase,
                                  OpenLocationSettingsDialogUsecase openLocationSettingsDialogUsecase,
                                  OpenNetworkSettingsDialogUsecase openNetworkSettingsDialogUsecase,
                                  OpenPreviewExpandedDialogUsecase openPreviewExpandedDialogUsecase,
                                  ReadCacheWeatherUsecase readCacheWeatherUsecase) {
        super(readShopItemsUsecase, readPurchasedWidgetsUsecase);
        this.readWeatherUsecase = readWeatherUsecase;
        this.readLocationUsecase = readLocationUsecase;
        this.readPreviewWeatherUsecase = readPreviewWeatherUsecase;
        this.readTemperatureUnitUsecase = readTemperatureUnitUsecase;
        this.switchTemperatureUnitUsecase = switchTemperatureUnitUsecase;
        this.openPreviewExpandedDialogUsecase = openPreviewExpandedDialogUsecase;
        this.openLocationSettingsDialogUsecase = openLocationSettingsDialogUsecase;
        this.openNetworkSettingsDialogUsecase = openNetworkSettingsDialogUsecase;
        // Inherited field, assigned only after super(...) has returned, so the superclass
        // constructor runs before this value is in place.
        widgetId = "weather_widget";
        this.readCacheWeatherUsecase = readCacheWeatherUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        // The bound view must implement WeatherWidgetViewContract, because view() casts the stored
        // field on every use.
        this.view = view;
    }

    @Override
    public void start() {
        readPurchasedWidgets();
    }

    @Override
    public void setup() {
        view().setup();
    }

    @Override
    public void refresh() {
        // Returns without effect until the inherited requestedPurchasedWidgets flag is set. After
        // that, isPurchased picks cache-then-API for buyers and the preview use case for everyone
        // else.
        Log.d(TAG, "refresh: " + requestedPurchasedWidgets);
        if (!requestedPurchasedWidgets) {
            return;
        }
        if (isPurchased) {
            readWeatherFromCache();
        } else {
            readWeatherFromPreview();
        }
    }

    @Override
    public void locationStatusChanged() {
        // Location and network changes restart the flow from the purchase read, but only after one
        // has been requested, so events before the first request are ignored.
        if (requestedPurchasedWidgets) {
            readPurchasedWidgets();
        }
    }

    @Override
    public void networkStatusChanged() {
        if (requestedPurchasedWidgets) {
            readPurchasedWidgets();
        }
    }

    public void readLocation() {
        Log.d(TAG, "readLocation");
        subscriptions.add(readLocationUsecase.execute()
                .subscribe(onReadLocationAction, onError));
    }

    public void readWeatherFromCache() {
        Log.d(TAG, "readWeatherFromCache");
        subscriptions.add(readCacheWeatherUsecase.execute().subscribe(readWeatherFromCacheAction, onError));
    }

    public void readWeatherFromPreview() {
        Log.d(TAG, "readWeatherFromPreview");
        subscriptions.add(readPreviewWeatherUsecase.execute()
                .subscribe(readPreviewWeatherAction, onError));
    }

    /**
     * Called both after a location lookup and from oneMinutePassed with the stored coordinates.
     * Progress is shown before the request, and the location is set on the use case before
     * execute.
     */
    public void readWeather(LocationEntity location) {

        Log.d(TAG, "readWeather: " + location);
        view().showProgress();

        subscriptions.add(readWeatherUsecase
                .setLocationEntity(location)
                .execute()
                .subscribe(readWeatherFromAPIAction, onError));
    }

    /**
     * Re-read after every rendered reading so the unit label follows the current setting.
     */
    public void readTemperatureUnitSubscription() {

        Log.d(TAG, "readTemperatureUnitSubscription");

        subscriptions.add(readTemperatureUnitUsecase.execute()
                .subscribe(readTemperatureUnitAction, onError));
    }

    public void openExpandedSubscription() {
        // Without a loaded shop item the dialog has no product type, id or price to show, so a
        // network-error toast replaces it.
        if (shopItemViewModel == null) {
            CanvyToast.getSharedInstance().showToast(R.string.VA_NetworkError);
            return;
        }
        subscriptions.add(openPreviewExpandedDialogUsecase.setValues(shopItemViewModel.productItemType, shopItemViewModel.itemId, shopItemViewModel.price)
                .execute()
                .subscribe(onOpenPreviewExpandedSuccess, onError));
    }

    @Override
    public void switchTemperature() {
        subscriptions.add(switchTemperatureUnitUsecase.execute()
                .subscribe(onSwitchTemperatureSuccess, onError));
    }

    @Override
    public void onBackgroundClicked() {
        Log.d(TAG, "onBackgroundClicked: " + isPurchased + " " + weatherStatus);
        // Non-buyers always get the preview dialog. For buyers, the tap acts on weatherStatus: OK
        // toggles the unit, NO_NETWORK or TIMEOUT opens network settings, NO_PERMISSION_ALLOWED
        // asks for the location permission, and NO_LOCATION_SERVICES opens location settings.
        if (!isPurchased) {
            openExpandedSubscription();
            return;
        }
        // NONE means there is no usable reading yet, so a tap retries the cache-first load.
        // Handling it here leaves only unlisted statuses to the default branch.
        if (weatherStatus == WeatherStatus.NONE) {
            readWeatherFromCache();
            return;
        }

        switch (weatherStatus) {

            case OK:
                switchTemperature();
                break;
            case NO_NETWORK:
            case TIMEOUT:
                subscriptions.add(openNetworkSettingsDialogUsecase.execute()
                        .subscribe(onOpenNetworkSettingsSuccess, this::handleError));
                break;
            case NO_PERMISSION_ALLOWED:
                view().requestLocationPermission();
                break;
            case NO_LOCATION_SERVICES:
                subscriptions.add(openLocationSettingsDialogUsecase.execute()
                        .subscribe(onOpenLocationServiceSuccess, onError));
                break;
            default:
                break;
        }
    }

    @Override
    public void handleError(Throwable error) {
        Log.d(TAG, "handleError: " + error);

        // Errors are ignored while a good reading is shown (status OK) or before purchase state
        // was requested, so a failed background refresh keeps the last weather on screen. Four
        // exception types map to a status that the view then displays; any other error leaves both
        // status and view unchanged.
        if (weatherStatus == WeatherStatus.OK || !requestedPurchasedWidgets) {
            return;
        }

        if (error instanceof NetworkErrorException) {
            weatherStatus = WeatherStatus.NO_NETWORK;
            view().setWeatherStatus(weatherStatus);
        } else if (error instanceof LocationPermissionNotAllowedException) {
            weatherStatus = WeatherStatus.NO_PERMISSION_ALLOWED;
            view().setWeatherStatus(weatherStatus);
        } else if (error instanceof LocationServiceErrorException) {
            weatherStatus = WeatherStatus.NO_LOCATION_SERVICES;
            view().setWeatherStatus(weatherStatus);
        } else if (error instanceof TimeoutException) {
            weatherStatus = WeatherStatus.TIMEOUT;
            view().setWeatherStatus(weatherStatus);
        }
    }

    /**
     * Math.abs also counts a timestamp in the future by its distance. Example: a reading 40
     * minutes old gives 2,400,000 ms, which is below 3,600,000, so it counts as fresh.
     */
    private boolean isWeatherCacheLessThanOneHour(OpenWeatherEntity weatherEntity) {
        return Math.abs(System.currentTimeMillis() - weatherEntity.updatedMilliseconds) < 60 * 60 * 1000;
    }

    /**
     * Same test with a 300,000 ms limit; a 4-minute-old reading (240,000 ms) passes.
     */
    private boolean isWeatherCacheLessThan5Minutes(OpenWeatherEntity weatherEntity) {
        return Math.abs(System.currentTimeMillis() - weatherEntity.updatedMilliseconds) < 5 * 60 * 1000;
    }

    private WeatherWidgetViewContract view() {
        return (WeatherWidgetViewContract) view;
    }

    /**
     * Tiers by the age of the stored reading. Example: at 3 minutes, or with a zero timestamp,
     * nothing happens. At 12 minutes the age label is updated. At 45 minutes the label is updated
     * and the weather is re-read at the stored coordinates without a new location lookup. At 75
     * minutes status resets to NONE and the flow starts over from the location.
     */
    @Override
    public void oneMinutePassed() {
        if (weatherEntity == null) return;
        final long timePassedSinceLastUpdate = Math.abs(System.currentTimeMillis() - weatherEntity.updatedMilliseconds);
        Log.d(TAG, "oneMinutePassed: " + timePassedSinceLastUpdate);
        if (weatherEntity.updatedMilliseconds == 0 || timePassedSinceLastUpdate < 5 * 60 * 1000) {
            return;
        }
        if (timePassedSinceLastUpdate < 30 * 60 * 1000) {
            view().setLastUpdateMillis(weatherEntity.updatedMilliseconds);
        } else if (timePassedSinceLastUpdate < 60 * 60 * 1000) {
            view().setLastUpdateMillis(weatherEntity.updatedMilliseconds);
            readWeather(new LocationEntity(weatherEntity.longitude, weatherEntity.latitude));
        } else {
            // Leaving OK lets handleError report failures of this new lookup, which it would
            // ignore while status is OK.
            weatherStatus = WeatherStatus.NONE;
            readLocation();
        }
    }
}
