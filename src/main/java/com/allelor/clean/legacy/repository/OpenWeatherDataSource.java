/*
 * Supplies weather data to the widget use cases as Rx observables: it resolves the device location
 * through the Awareness snapshot client, fetches current conditions for that location from a
 * remote weather API, converts the response into an OpenWeatherEntity and writes most of its
 * fields into shared preferences. readLastWeatherCache rebuilds an entity from those same keys, so
 * until readWeather has succeeded once the cache yields only defaults. The temperature unit
 * preference lives in the same store and is read or toggled on its own. Day or night is recomputed
 * from the sunrise and sunset times against the current clock whenever an entity is built.
 */
package com.allelor.clean.legacy.repository;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArraySet;

import com.allelor.R;
import com.allelor.common.utils.CanvyDateUtils;
import com.allelor.data.server.ApiManager;
import com.allelor.data.settings.SharedPreferencesRepo;
import com.allelor.data.settings.SharedPreferencesRepoInterface;
import com.allelor.dl.connection.server.apis.WeatherApi;
import com.allelor.entities.widget.LocationEntity;
import com.allelor.entities.widget.LocationPermissionNotAllowedException;
import com.allelor.entities.widget.LocationServiceErrorException;
import com.allelor.entities.widget.OpenWeatherData;
import com.allelor.entities.widget.OpenWeatherEntity;
import com.allelor.entities.widget.TemperatureUnit;
import com.allelor.entities.widget.WeatherConditions;
import com.allelor.usecase.widgets.weather.WeatherRepository;
import com.allelor.util.Log;
import com.allelor.util.NetworkConnectionUtil;
import com.google.android.gms.awareness.Awareness;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import rx.Emitter;
import rx.Observable;

import static com.allelor.entities.widget.TemperatureUnit.CELSIUS;
import static com.allelor.entities.widget.WeatherConditions.CLOUDS;
import static com.allelor.entities.widget.WeatherConditions.UNKNOWN;
import static com.allelor.util.CanvyUtils.Metrics.celsiusToFahrenheit;
import static com.allelor.util.CanvyUtils.Metrics.mpsToKph;

/**
 * Every public read returns a cold observable, so no preference access, location lookup or network
 * call happens until something subscribes.
 */
public class OpenWeatherDataSource implements WeatherRepository {

    private static final String TAG = OpenWeatherDataSource.class.toString();

    /**
     * Shared preference keys written by cacheWeather and read back by readLastWeatherCache;
     * renaming one makes values stored under the old key unreachable.
     */
    private static final String LAST_WEATHER_REQUEST = "LAST_WEATHER_REQUEST";
    private static final String LAST_WEATHER_TEMPERATURE_C = "LAST_WEATHER_TEMPERATURE_C";
    private static final String LAST_WEATHER_TEMPERATURE_F = "LAST_WEATHER_TEMPERATURE_F";
    private static final String LAST_WEATHER_MIN_TEMPERATURE_C = "LAST_WEATHER_MIN_TEMPERATURE_C";
    private static final String LAST_WEATHER_MAX_TEMPERATURE_C = "LAST_WEATHER_MAX_TEMPERATURE_C";
    private static final String LAST_WEATHER_MIN_TEMPERATURE_F = "LAST_WEATHER_MIN_TEMPERATURE_F";
    private static final String LAST_WEATHER_MAX_TEMPERATURE_F = "LAST_WEATHER_MAX_TEMPERATURE_F";
    private static final String LAST_WEATHER_HUMIDITY = "LAST_WEATHER_HUMIDITY";
    private static final String LAST_WEATHER_CITY = "LAST_WEATHER_CITY";
    private static final String LAST_WEATHER_COUNTRY = "LAST_WEATHER_COUNTRY";
    private static final String LAST_WEATHER_LATITUDE = "LAST_WEATHER_LATITUDE";
    private static final String LAST_WEATHER_LONGITUDE = "LAST_WEATHER_LONGITUDE";
    private static final String LAST_WEATHER_SUNSET = "LAST_WEATHER_SUNSET";
    private static final String LAST_WEATHER_SUNRISE = "LAST_WEATHER_SUNRISE";
    private static final String LAST_WEATHER_WIND_SPEED = "LAST_WEATHER_WIND_SPEED";
    private static final String LAST_WEATHER_CONDITIONS = "LAST_WEATHER_CONDITIONS";
    /**
     * Holds the temperature unit as an integer value, defaulting to CELSIUS.value() when nothing
     * has been stored.
     */
    private static final String TEMPERATURE_UNIT = "TEMPERATURE_UNIT";

    private final SharedPreferencesRepoInterface sharedPreferencesRepo;
    /**
     * Used for the permission check, the location and network services, string resources and the
     * Awareness client.
     */
    private Context context;

    public OpenWeatherDataSource(Context context) {
        this.context = context;
        sharedPreferencesRepo = new SharedPreferencesRepo(context);
    }

    @Override
    public Observable<OpenWeatherEntity> readLastWeatherCache() {
        // Each field falls back to 0 (or null for city and country) when no cached value exists,
        // so an updatedMilliseconds of 0 means nothing has been cached yet.
        return Observable.fromCallable(() -> {
            OpenWeatherEntity weatherEntity = new OpenWeatherEntity();

            weatherEntity.temperatureCelsius = sharedPreferencesRepo.query(LAST_WEATHER_TEMPERATURE_C, Float.class, 0f);
            weatherEntity.temperatureFahrenheit = sharedPreferencesRepo.query(LAST_WEATHER_TEMPERATURE_F, Float.class, 0f);
            weatherEntity.tempMinCelsius = sharedPreferencesRepo.query(LAST_WEATHER_MIN_TEMPERATURE_C, Float.class, 0f);
            weatherEntity.tempMaxCelsius = sharedPreferencesRepo.query(LAST_WEATHER_MAX_TEMPERATURE_C, Float.class, 0f);
            weatherEntity.tempMinFahrenheit = sharedPreferencesRepo.query(LAST_WEATHER_MIN_TEMPERATURE_F, Float.class, 0f);
            weatherEntity.tempMaxFahrenheit = sharedPreferencesRepo.query(LAST_WEATHER_MAX_TEMPERATURE_F, Float.class, 0f);
            weatherEntity.windSpeed = sharedPreferencesRepo.query(LAST_WEATHER_WIND_SPEED, Float.class, 0f);
            weatherEntity.humidity = sharedPreferencesRepo.query(LAST_WEATHER_HUMIDITY, Integer.class, 0);
            weatherEntity.city = sharedPreferencesRepo.query(LAST_WEATHER_CITY, String.class, null);
            weatherEntity.country = sharedPreferencesRepo.query(LAST_WEATHER_COUNTRY, String.class, null);
            weatherEntity.latitude = sharedPreferencesRepo.query(LAST_WEATHER_LATITUDE, Float.class, 0f);
            weatherEntity.longitude = sharedPreferencesRepo.query(LAST_WEATHER_LONGITUDE, Float.class, 0f);
            weatherEntity.sunset = sharedPreferencesRepo.query(LAST_WEATHER_SUNSET, Long.class, 0l);
            weatherEntity.sunrise = sharedPreferencesRepo.query(LAST_WEATHER_SUNRISE, Long.class, 0l);
            weatherEntity.updatedMilliseconds = sharedPreferencesRepo.query(LAST_WEATHER_REQUEST, Long.class, 0l);

            // Conditions are stored as a set of ordinal strings; a missing or empty set leaves the
            // entity's conditions at whatever OpenWeatherEntity initialises them to.
            Set<String> cachedWeatherConditionsStringSet = sharedPreferencesRepo.query(LAST_WEATHER_CONDITIONS, Set.class, null);
            if (cachedWeatherConditionsStringSet != null && cachedWeatherConditionsStringSet.size() > 0) {
                WeatherConditions[] cachedWeatherConditions = new WeatherConditions[cachedWeatherConditionsStringSet.size()];
                int i = 0;
                for (String index : cachedWeatherConditionsStringSet) {
                    // Each stored string is parsed back to an int and mapped through fromIndex, so
                    // an unparsable entry makes Integer.valueOf throw and the observable errors.
                    WeatherConditions condition = WeatherConditions.fromIndex(Integer.valueOf(index));
                    cachedWeatherConditions[i] = condition;
                    i++;
                }
                weatherEntity.conditions = cachedWeatherConditions;
            }

            // isNight is not cached; it is recomputed against the current time, so the same cached
            // entity can read as day in the morning and night in the evening.
            weatherEntity.isNight = isNight(weatherEntity.sunset, weatherEntity.sunrise);

            return weatherEntity;
        });
    }

    @Override
    public Observable<LocationEntity> readLocation() {
        // Emits at most one LocationEntity and then completes, or errors exactly once, so the DROP
        // backpressure mode never has more than one value to handle.
        return Observable.create(subscriber -> {
            // The three checks run in this order and each returns after signalling its error, so
            // the Awareness request is only made once permission is granted, GPS is on and a
            // network is available.
            if (!checkLocationPermission()) {
                subscriber.onError(new LocationPermissionNotAllowedException());
                return;
            }

            if (!checkLocationEnabled()) {
                subscriber.onError(new LocationServiceErrorException());
                return;
            }

            if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
                subscriber.onError(new NetworkErrorException());
                return;
            }

            Awareness.getSnapshotClient(context)
                     .getLocation()
                     .addOnSuccessListener(locationResponse -> {
                         Log.d(TAG, "onSuccess LocationResponse: " + locationResponse);
                         if (locationResponse != null && locationResponse.getLocation() != null) {
                             // LocationEntity is constructed with longitude first and latitude
                             // second.
                             subscriber.onNext(new LocationEntity(locationResponse.getLocation().getLongitude(), locationResponse.getLocation().getLatitude()));
                             subscriber.onCompleted();
                             return;
                         }
                         // A successful callback without a location is still reported as an error
                         // so the subscriber never waits without a terminal event.
                         subscriber.onError(new Exception("No network or location"));
                     })
                     .addOnFailureListener(subscriber::onError);
        }, Emitter.BackpressureMode.DROP);
    }

    @Override
    public Observable<OpenWeatherEntity> readPreviewWeather() {
        // Returns fixed sample values with no storage or network access; conditions are set
        // explicitly to a single CLOUDS entry.
        return Observable.fromCallable(() -> {
            OpenWeatherEntity dummyWeatherEntity = new OpenWeatherEntity();

            dummyWeatherEntity.conditions = new WeatherConditions[]{CLOUDS};
            dummyWeatherEntity.temperatureFahrenheit = 48;
            dummyWeatherEntity.temperatureCelsius = 9;
            dummyWeatherEntity.tempMinCelsius = 6;
            dummyWeatherEntity.tempMaxCelsius = 11;
            dummyWeatherEntity.tempMinFahrenheit = 42;
            dummyWeatherEntity.tempMaxFahrenheit = 52;
            dummyWeatherEntity.city = "New York";
            dummyWeatherEntity.country = "USA";
            dummyWeatherEntity.humidity = 10;
            dummyWeatherEntity.latitude = 40.73f;
            dummyWeatherEntity.longitude = -73.93f;
            dummyWeatherEntity.isNight = false;
            dummyWeatherEntity.windSpeed = 3.6f;

            return dummyWeatherEntity;
        });
    }

    @Override
    public Observable<OpenWeatherEntity> readWeather(LocationEntity latLng) {
        // Runs the HTTP call synchronously on whatever thread subscribes, so callers need to
        // subscribe off the main thread.
        return Observable.create(subscriber -> {
            if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
                subscriber.onError(new NetworkErrorException());
                return;
            }

            // toBlocking().first() waits for the first emission of the API observable; RxJava's
            // first() throws if that observable completes without emitting.
            OpenWeatherData rawOpenWeatherResponse = weatherApi().getWeather(context.getString(R.string.open_weather_api_key),
                    latLng.latitude,
                    latLng.longitude)
                    .toBlocking()
                    .first();
            if (rawOpenWeatherResponse == null) {
                subscriber.onError(new Throwable());
                return;
            }

            OpenWeatherEntity openWeatherEntity = new OpenWeatherEntity();
            openWeatherEntity.city = rawOpenWeatherResponse.name;
            // Coordinates come from the response rather than the requested LocationEntity, and are
            // narrowed from double to float.
            openWeatherEntity.longitude = (float) rawOpenWeatherResponse.coord.lon;
            openWeatherEntity.latitude = (float) rawOpenWeatherResponse.coord.lat;
            // The response temperatures are treated as Celsius and the Fahrenheit figures are
            // derived locally, so both units are always consistent with each other.
            openWeatherEntity.temperatureCelsius = (float) rawOpenWeatherResponse.main.temp;
            openWeatherEntity.temperatureFahrenheit = celsiusToFahrenheit(openWeatherEntity.temperatureCelsius);
            openWeatherEntity.humidity = rawOpenWeatherResponse.main.humidity;
            openWeatherEntity.country = rawOpenWeatherResponse.sys.country;
            // The response gives sunset and sunrise in seconds; multiplying by 1000L yields
            // milliseconds for Calendar, e.g. 1,500,000,000 s becomes 1,500,000,000,000 ms, and
            // the long literal avoids int overflow.
            openWeatherEntity.sunset = rawOpenWeatherResponse.sys.sunset * 1000L;
            openWeatherEntity.sunrise = rawOpenWeatherResponse.sys.sunrise * 1000L;
            openWeatherEntity.updatedMilliseconds = System.currentTimeMillis();
            openWeatherEntity.isNight = isNight(openWeatherEntity.sunset, openWeatherEntity.sunrise);
            openWeatherEntity.conditions = extractWeatherCondition(rawOpenWeatherResponse);
            // Pressure is set here but cacheWeather does not write it, so entities from
            // readLastWeatherCache never carry it.
            openWeatherEntity.pressure = rawOpenWeatherResponse.main.pressure;
            openWeatherEntity.tempMinCelsius = (float) rawOpenWeatherResponse.main.temp_min;
            openWeatherEntity.tempMaxCelsius = (float) rawOpenWeatherResponse.main.temp_max;
            openWeatherEntity.tempMinFahrenheit = celsiusToFahrenheit(openWeatherEntity.tempMinCelsius);
            openWeatherEntity.tempMaxFahrenheit = celsiusToFahrenheit(openWeatherEntity.tempMaxCelsius);
            openWeatherEntity.windSpeed = mpsToKph((float) rawOpenWeatherResponse.wind.speed);

            // The cache is written before onNext, so a subscriber that reads the cache after
            // receiving this entity sees the new values.
            cacheWeather(openWeatherEntity);

            subscriber.onNext(openWeatherEntity);
            subscriber.onCompleted();
        }, Emitter.BackpressureMode.DROP);
    }

    /**
     * Maps each numeric weather id in the response to a WeatherConditions value, then reduces the
     * list so the result holds one known condition, a single UNKNOWN, or only UNKNOWN entries.
     */
    private WeatherConditions[] extractWeatherCondition(OpenWeatherData rawOpenWeatherResponse) {
        List<WeatherConditions> weatherConditions = new ArrayList<>();

        // Branch order matters: 771 and 781 are caught as STORMY and 721 as HAZY before the
        // general 700 to 799 FOG range is tested.
        for (OpenWeatherData.Weather weather : rawOpenWeatherResponse.weather) {
            // stormy
            if (weather.id >= 200 && weather.id <= 232 ||
                    weather.id == 771 ||
                    weather.id == 781 ||
                    weather.id == 900 ||
                    weather.id == 901 ||
                    weather.id == 902 ||
                    weather.id == 960 ||
                    weather.id == 961 ||
                    weather.id == 902) {
                weatherConditions.add(WeatherConditions.STORMY);
                // hazy
            } else if (weather.id == 721) {
                weatherConditions.add(WeatherConditions.HAZY);
                // windy
            } else if (weather.id == 905 ||
                    weather.id == 957) {
                weatherConditions.add(WeatherConditions.WIND);
                // rain
            } else if (weather.id >= 300 && weather.id <= 321 ||
                    weather.id >= 500 && weather.id <= 531 ||
                    weather.id == 906) {
                weatherConditions.add(WeatherConditions.RAIN);
                // snow
            } else if (weather.id >= 600 && weather.id <= 622) {
                weatherConditions.add(WeatherConditions.SNOW);
                // fog
            } else if (weather.id >= 700 && weather.id < 800) {
                weatherConditions.add(WeatherConditions.FOG);
                // clear
            } else if (weather.id == 800) {
                weatherConditions.add(WeatherConditions.CLEAR);
                // clouds
            } else if (weather.id >= 801 && weather.id <= 804) {
                weatherConditions.add(WeatherConditions.CLOUDS);
            } else {
                // Any id outside the listed ranges, for example 999, becomes UNKNOWN rather than
                // being dropped.
                weatherConditions.add(UNKNOWN);
            }
        }

        // with several conditions, the first known one wins
        if (weatherConditions.size() > 1) {
            // Example: ids 999 and 500 give [UNKNOWN, RAIN], and this loop returns [RAIN]; if
            // every entry is UNKNOWN the loop finds nothing and falls through to the copy below.
            for (WeatherConditions weatherCondition : weatherConditions) {
                if (weatherCondition != UNKNOWN) {
                    return new WeatherConditions[]{weatherCondition};
                }
            }
        } else if (weatherConditions.size() == 0) {
            // An empty weather list still yields a one-element array, so callers never receive an
            // empty conditions array.
            return new WeatherConditions[]{UNKNOWN};
        }

        // Reached with exactly one element or with several that are all UNKNOWN; the list is
        // copied into an array in order.
        WeatherConditions[] weatherConditionsToArray = new WeatherConditions[weatherConditions.size()];
        for (int i = 0; i < weatherConditions.size(); i++) {
            weatherConditionsToArray[i] = weatherConditions.get(i);
        }

        return weatherConditionsToArray;
    }

    /**
     * Writes the entity under the same keys readLastWeatherCache reads, with the same value
     * classes, so the two methods must change together.
     */
    private void cacheWeather(OpenWeatherEntity openWeatherEntityCache) {
        sharedPreferencesRepo.update(LAST_WEATHER_REQUEST, Long.class, openWeatherEntityCache.updatedMilliseconds);
        sharedPreferencesRepo.update(LAST_WEATHER_TEMPERATURE_C, Float.class, openWeatherEntityCache.temperatureCelsius);
        sharedPreferencesRepo.update(LAST_WEATHER_TEMPERATURE_F, Float.class, openWeatherEntityCache.temperatureFahrenheit);
        sharedPreferencesRepo.update(LAST_WEATHER_MIN_TEMPERATURE_C, Float.class, openWeatherEntityCache.tempMinCelsius);
        sharedPreferencesRepo.update(LAST_WEATHER_MAX_TEMPERATURE_C, Float.class, openWeatherEntityCache.tempMaxCelsius);
        sharedPreferencesRepo.update(LAST_WEATHER_MIN_TEMPERATURE_F, Float.class, openWeatherEntityCache.tempMinFahrenheit);
        sharedPreferencesRepo.update(LAST_WEATHER_MAX_TEMPERATURE_F, Float.class, openWeatherEntityCache.tempMaxFahrenheit);
        sharedPreferencesRepo.update(LAST_WEATHER_WIND_SPEED, Float.class, openWeatherEntityCache.windSpeed);
        sharedPreferencesRepo.update(LAST_WEATHER_HUMIDITY, Integer.class, openWeatherEntityCache.humidity);
        sharedPreferencesRepo.update(LAST_WEATHER_CITY, String.class, openWeatherEntityCache.city);
        sharedPreferencesRepo.update(LAST_WEATHER_COUNTRY, String.class, openWeatherEntityCache.country);
        sharedPreferencesRepo.update(LAST_WEATHER_LATITUDE, Float.class, openWeatherEntityCache.latitude);
        sharedPreferencesRepo.update(LAST_WEATHER_LONGITUDE, Float.class, openWeatherEntityCache.longitude);
        sharedPreferencesRepo.update(LAST_WEATHER_SUNSET, Long.class, openWeatherEntityCache.sunset);
        sharedPreferencesRepo.update(LAST_WEATHER_SUNRISE, Long.class, openWeatherEntityCache.sunrise);

        // Conditions are stored as the string form of each enum ordinal; because this is a set,
        // repeated UNKNOWN entries collapse into one.
        Set<String> weatherConditions = new ArraySet<>();
        // conditions must be non-null here; readWeather always supplies an array from
        // extractWeatherCondition.
        for (WeatherConditions condition : openWeatherEntityCache.conditions) {
            weatherConditions.add(String.valueOf(condition.ordinal()));
        }
        sharedPreferencesRepo.update(LAST_WEATHER_CONDITIONS, Set.class, weatherConditions);
    }

    @Override
    public Observable<TemperatureUnit> readTemperatureUnit() {
        // Reads the stored unit value and maps it through fromIndex, defaulting to CELSIUS when
        // the key is absent.
        return Observable.fromCallable(() -> TemperatureUnit.fromIndex(sharedPreferencesRepo.query(TEMPERATURE_UNIT,
                Integer.class,
                CELSIUS.value())));
    }

    @Override
    public Observable<TemperatureUnit> switchTemperatureUnit() {
        return Observable.fromCallable(() -> {
            // Reads the current unit, stores the value of the next unit, and emits that next unit,
            // so each subscription toggles the preference once.
            TemperatureUnit currentTemperatureUnit = TemperatureUnit.fromIndex(sharedPreferencesRepo.query(TEMPERATURE_UNIT,
                    Integer.class,
                    CELSIUS.value()));
            sharedPreferencesRepo.update(TEMPERATURE_UNIT, Integer.class, currentTemperatureUnit.getNextTemperature().value());

            return currentTemperatureUnit.getNextTemperature();
        });
    }

    /**
     * Only fine location permission is checked; coarse permission alone makes readLocation fail.
     */
    private boolean checkLocationPermission() {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the GPS provider counts, so a device with network location enabled but GPS off makes
     * readLocation error.
     */
    private boolean checkLocationEnabled() {
        LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Converts the epoch milliseconds to hour and minute in the device's default time zone and
     * discards the date, so a sunrise stored on an earlier day still gives a result based only on
     * time of day. Example: sunrise at 06:30 and sunset at 19:45 pass 6, 30, 19, 45 together with
     * the current hour and minute to CanvyDateUtils.isNight.
     */
    public boolean isNight(long sunset, long sunrise) {
        final Calendar sunriseCalendar, sunsetCalendar;

        sunriseCalendar = Calendar.getInstance();
        sunriseCalendar.setTimeInMillis(sunrise);

        sunsetCalendar = Calendar.getInstance();
        sunsetCalendar.setTimeInMillis(sunset);

        boolean isNight = CanvyDateUtils.isNight(Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),
                sunriseCalendar.get(Calendar.HOUR_OF_DAY),
                sunriseCalendar.get(Calendar.MINUTE),
                sunsetCalendar.get(Calendar.HOUR_OF_DAY),
                sunsetCalendar.get(Calendar.MINUTE));
        Log.d(TAG, "isNight: "
                + isNight + " Sunrise: " + sunrise + " " + sunriseCalendar.get(Calendar.HOUR_OF_DAY) + ":" + sunriseCalendar.get(Calendar.MINUTE) + ", Sunset: " + sunset + sunsetCalendar.get(Calendar.HOUR_OF_DAY) + ":" + sunsetCalendar.get(Calendar.MINUTE));

        return isNight;
    }

    /**
     * Builds the API client from the URL string resource on every call; readWeather calls it once
     * per subscription.
     */
    private WeatherApi weatherApi() {
        return ApiManager.serverApi(context.getString(R.string.open_weather_url), WeatherApi.class);
    }
}
