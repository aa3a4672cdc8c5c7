/*
 * Shows a weather card inside a widget fragment and serves as the view for a weather presenter.
 * The presenter created in onCreate drives the card through setWeatherStatus, updateWeather,
 * updateTemperatureUnit and setLastUpdateMillis. Taps, permission results, connectivity broadcasts
 * and location-provider broadcasts are forwarded back to that presenter. Views are bound in
 * onCreateView before presenter().setup() runs, so setup can touch them. The last weather entity
 * and the purchase flag are cached so later redraws, such as a unit switch, can reuse them.
 * Between onResume and onPause a self-reposting runnable tells the presenter each time a minute
 * passes, and both receivers are registered only for that same span.
 */
package com.allelor.pl.features.widgets.weather.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.widgets.weather.WeatherPresenterContract;
import com.allelor.clean.presentation.widgets.weather.WeatherWidgetViewContract;
import com.allelor.entities.widget.OpenWeatherEntity;
import com.allelor.entities.widget.TemperatureUnit;
import com.allelor.entities.widget.WeatherStatus;
import com.allelor.pl.features.widgets.WidgetFragment;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;

public class WeatherWidgetFragment extends WidgetFragment implements WeatherWidgetViewContract {

    /**
     * Log tag for every Log.d call here, taken from the class's canonical name.
     */
    public static final String TAG = WeatherWidgetFragment.class.getCanonicalName();

    @BindView(R.id.background_imageView)
    public AppCompatImageView background_imageView;

    @BindView(R.id.degrees_textView)
    public TextView degrees_textView;

    @BindView(R.id.location_textView)
    public TextView location_textView;

    @BindView(R.id.category_imageView)
    public AppCompatImageView category_imageView;

    @BindView(R.id.category_text_textView)
    public TextView category_text_textView;

    @BindView(R.id.tap_for_more_textView)
    public TextView tap_for_more_textView;

    @BindView(R.id.temperature_layout)
    public View temperature_layout;

    @BindView(R.id.windSpeed_textView)
    public TextView windSpeed_textView;

    @BindView(R.id.humidity_textView)
    public TextView humidity_textView;

    @BindView(R.id.last_update_textView)
    public TextView last_update_textView;

    @BindView(R.id.error_layout)
    public View error_layout;

    @BindView(R.id.error_textView)
    public TextView error_textView;

    @BindView(R.id.tap_to_activate_textView)
    public TextView tap_to_activate_textView;

    /**
     * Starts as Celsius until the presenter calls updateTemperatureUnit; updateTemperature reads
     * it to pick the Celsius or Fahrenheit field and suffix.
     */
    private TemperatureUnit temperatureUnits = TemperatureUnit.CELSIUS;

    /**
     * Replaced on each updateWeather; when false, humidity is blanked and the conditions area
     * shows the not-bought title instead of an icon.
     */
    private boolean isPurchased;

    /**
     * Cached by updateWeather so the private update helpers and updateTemperatureUnit can read it;
     * null until the first updateWeather call.
     */
    private OpenWeatherEntity lastWeatherEntity;

    /**
     * Each run notifies the presenter and then schedules the next run, forming a 60-second chain;
     * the isPaused check ends the chain if a run fires after onPause.
     */
    private Runnable minuteUpdaterRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPaused) {
                presenter().oneMinutePassed();

                postEveryMinuteRunnable();
            }
        }
    };

    /**
     * True from onPause until the next onResume; both the runnable and postEveryMinuteRunnable
     * check it before scheduling.
     */
    private boolean isPaused;

    @BindView(R.id.header_bg_gradient)
    AppCompatImageView header_bg_gradient;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQ_LOCATION_PERM = 1156;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.loading_view)
    View loading_view;

    public static WeatherWidgetFragment newInstance() {
        return new WeatherWidgetFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the presenter in the inherited field, then binds this view so the presenter can
        // call back; the host activity must be an AppCompatActivity or the cast throws.
        presenter = InjectionFactory.provideWeatherWidgetPresenter(getActivity(), (AppCompatActivity) getActivity());
        presenter.bind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_weather_widget, container, false);
        // Binding must happen before setup, because setup and showProgress use header_bg_gradient,
        // progress_bar and the layouts.
        ButterKnife.bind(this, v);

        presenter().setup();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts reach the presenter only
        // while the fragment is resumed.
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        getActivity().registerReceiver(locationStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        isPaused = false;
        // Starts the minute chain; the first tick comes 60 seconds after resuming, not
        // immediately.
        postEveryMinuteRunnable();
    }

    private void postEveryMinuteRunnable() {
        if (isPaused) {
            return;
        }
        // Posted on background_imageView so onPause can cancel it through the same view; 60000 ms
        // is one minute.
        background_imageView.postDelayed(minuteUpdaterRunnable, 60000);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(networkStateReceiver);
        getActivity().unregisterReceiver(locationStateReceiver);
        isPaused = true;
        // Drops the pending tick; the isPaused flag covers a run that has already started.
        background_imageView.removeCallbacks(minuteUpdaterRunnable);
    }

    @Override
    public void setup() {
        header_bg_gradient.setImageResource(R.drawable.canvy_widget_gradient);
        // SRC_IN tints the spinner with the brand colour while keeping the drawable's own shape.
        progress_bar.getIndeterminateDrawable().setColorFilter(CanvyUtils.Colors.getColor(getActivity(), R.color.canvy_color), PorterDuff.Mode.SRC_IN);

        // The card starts in the loading state until the presenter reports a status or weather
        // data.
        showProgress();
    }

    @Override
    public void showProgress() {
        // Hides both the content layout and the error layout so only the loading view shows.
        temperature_layout.setVisibility(View.GONE);
        error_layout.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the loading view; callers decide whether the temperature layout or the error
     * layout is shown.
     */
    public void hideProgress() {
        loading_view.setVisibility(View.GONE);
    }

    @Override
    public void setWeatherStatus(WeatherStatus weatherStatus) {
        Log.d(TAG, "setWeatherStatus: " + weatherStatus);
        hideProgress();

        // Each non-OK status shows the error layout with a message and an action hint. For
        // example, TIMEOUT falls through to NO_NETWORK and shows the no-internet text. OK only
        // swaps the layouts; updateWeather fills in the content.
        switch (weatherStatus) {
            case NO_LOCATION_SERVICES:
                temperature_layout.setVisibility(View.GONE);
                error_layout.setVisibility(View.VISIBLE);
                error_textView.setText(R.string.weather_activate_gps);
                tap_to_activate_textView.setText(R.string.weather_tap_to_activate);
                break;
            case TIMEOUT:
            case NO_NETWORK:
                temperature_layout.setVisibility(View.GONE);
                error_layout.setVisibility(View.VISIBLE);
                error_textView.setText(R.string.weather_no_internet_connectivity);
                tap_to_activate_textView.setText(R.string.weather_tap_to_activate);
                break;
            case NO_PERMISSION_ALLOWED:
                temperature_layout.setVisibility(View.GONE);
                error_layout.setVisibility(View.VISIBLE);
                error_textView.setText(R.string.weather_grant_location_permission);
                tap_to_activate_textView.setText(R.string.weather_tap_to_grant);
                break;
            case OK:
                temperature_layout.setVisibility(View.VISIBLE);
                error_layout.setVisibility(View.GONE);
                break;
        }

        // For any non-OK status the background reverts to the hazy image, loaded with both memory
        // and disk caching off.
        if (weatherStatus != WeatherStatus.OK) {
            GlideApp
                    .with(getActivity())
                    .load(R.drawable.ic_weather_bg_hazy)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(background_imageView);
        }
    }

    @Override
    public void dismiss() {
        // No-op
    }

    @Override
    public void handleError(Throwable t) {
        // No-op
    }

    @Override
    public void requestLocationPermission() {
        // The outcome arrives in onRequestPermissionsResult under REQ_LOCATION_PERM.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQ_LOCATION_PERM);
    }

    private void updateLocation() {
        location_textView.setText(lastWeatherEntity.city + ", " + lastWeatherEntity.country);
    }

    private boolean checkIfWeatherIsValid() {
        // Requires an attached activity, a cached entity and at least one condition, because
        // updateBackgroundImage and updateWeatherConditions both read conditions[0].
        return getActivity() != null && lastWeatherEntity != null && !(lastWeatherEntity.conditions == null || lastWeatherEntity.conditions.length == 0);
    }

    private void updateHumidity() {
        if (isPurchased) {
            humidity_textView.setText(String.format(getString(R.string.weather_humidity), lastWeatherEntity.humidity));
        } else {
            humidity_textView.setText("");
        }
    }

    private void updateTemperature() {
        if (temperatureUnits == TemperatureUnit.CELSIUS) {
            // %.0f rounds to a whole number, so 21.6 becomes "22 °C".
            degrees_textView.setText(String.format("%.0f %s", lastWeatherEntity.temperatureCelsius, "°C"));
        } else {
            degrees_textView.setText(String.format("%.0f %s", lastWeatherEntity.temperatureFahrenheit, "°F"));
        }
    }

    private void updateCategory() {
        // Applies the gradient now, again after the next pass of the view's message queue, and
        // again after 1000 ms, followed by a redraw.
        CanvyGradientUtil.styleTextViewGradient(category_text_textView);
        category_text_textView.post(() -> {
            CanvyGradientUtil.styleTextViewGradient(category_text_textView);
            category_text_textView.postDelayed(() -> {
                CanvyGradientUtil.styleTextViewGradient(category_text_textView);
                category_text_textView.invalidate();
            }, 1000);
        });
    }

    @Override
    public void updateWeather(OpenWeatherEntity openWeatherEntity, boolean isPurchased) {
        lastWeatherEntity = openWeatherEntity;
        this.isPurchased = isPurchased;
        // The layout is shown even when the entity fails validation; in that case the text views
        // keep their previous values.
        temperature_layout.setVisibility(View.VISIBLE);
        if (checkIfWeatherIsValid()) {
            updateBackgroundImage();
            // updateWeatherConditions sets the category text before updateCategory styles it, so
            // the gradient is applied to the new text.
            updateWeatherConditions();
            updateLocation();
            updateCategory();
            updateHumidity();
            updateTemperature();
            updateWindSpeed();
        }

        // Clears the loading view whether or not the entity was valid.
        hideProgress();
    }

    private void updateWindSpeed() {
        // Wind speed is rounded to a whole-number string first and then placed into the resource
        // format, so 3.4 becomes "3".
        windSpeed_textView.setText(String.format(getString(R.string.weather_wind_speed), String.format("%.0f", lastWeatherEntity.windSpeed)));
    }

    @Override
    public void updateTemperatureUnit(TemperatureUnit temperatureUnit) {
        // Stores the unit and redraws only the temperature from the cached entity, so it relies on
        // an earlier updateWeather.
        this.temperatureUnits = temperatureUnit;
        updateTemperature();
    }

    private void updateBackgroundImage() {
        int rawId;
        // Only the first condition decides the background; any value not listed falls to the clear
        // image.
        switch (lastWeatherEntity.conditions[0]) {
            case HAZY:
                rawId = R.drawable.ic_weather_bg_hazy;
                break;
            case RAIN:
                rawId = R.drawable.ic_weather_bg_rain;
                break;
            case SNOW:
                rawId = R.drawable.ic_weather_bg_snow;
                break;
            case CLOUDS:
                rawId = R.drawable.ic_weather_bg_clouds;
                break;
            case STORMY:
                rawId = R.drawable.ic_weather_bg_stormy;
                break;
            case FOG:
                rawId = R.drawable.ic_weather_bg_fog;
                break;
            case ICY:
                rawId = R.drawable.ic_weather_bg_icy;
                break;
            case WIND:
                rawId = R.drawable.ic_weather_bg_wind;
                break;
            default:
                rawId = R.drawable.ic_weather_bg_clear;
                break;
        }
        // Glide needs an attached activity, so the load is skipped when the fragment is detached;
        // the image is decoded as an ARGB_8888 bitmap with no caching.
        if (getActivity() != null) {
            GlideApp
                    .with(getActivity())
                    .asBitmap()
                    .load(rawId)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(background_imageView);
        }
    }

    private void updateWeatherConditions() {
        // Unpurchased path: small text size, the not-bought title, the icon cleared with resource
        // id 0, and an early return before the condition switch.
        if (!isPurchased) {
            category_text_textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.sw_right_value_type_text_size_small));
            category_text_textView.setText(R.string.not_bought_widgets_title);
            category_imageView.setImageResource(0);
            return;
        }
        category_text_textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.sw_right_value_type_text_size_big));
        int rawId;
        // Each condition picks a night or day icon from isNight, plus a label; any unlisted
        // condition uses the clear icon and label.
        switch (lastWeatherEntity.conditions[0]) {
            case HAZY:
                if (lastWeatherEntity.isNight) {
                    rawId = R.drawable.ic_weather_hazy_night;
                } else {
                    rawId = R.drawable.ic_weather_hazy;
                }
                category_text_textView.setText(R.string.weather_hazy);
                break;
            case RAIN:
                if (lastWeatherEntity.isNight) {
                    rawId = R.drawable.ic_weather_rain_night;
                } else {
                    rawId = R.drawable.ic_weather_rain;
                }
                category_text_textView.setText(R.string.weather_rain);
                break;
            case SNOW:
                if (lastWeatherEntity.isNight) {
                    rawId = R.drawable.ic_weather_snow_night;
                } else {
                    rawId = R.drawable.ic_weather_snow;
                }
                category_text_textView.setText(R.string.weather_snow);
                break;
            case CLOUDS:
                if (lastWeatherEntity.isNight) {
                    rawId = R.drawable.ic_weather_clouds_night;
                } else {
                    rawId = R.drawable.ic_weather_clouds;
                }
                category_text_textView.setText(R.string.weather_clouds);
                break;
            case STORMY:
                if (lastWeatherEntity.isNight) {
                    rawId = R.drawable.ic_weather_stormy_night;
                } else {
                    rawId = R.drawable.ic_weather_stormy;
                }
                category_text_textView.setText(R.string.weather_stormy);
                break;
            case FOG:
                if (lastWeatherEntity.isNight) {
                    rawId = R.drawable.ic_weather_fog_night;
                } else {
                    rawId = R.drawable.ic_weather_fog;
                }
                category_text_textView.setText(R.string.weather_fog);
                break;
            case ICY:
                if (lastWeatherEntity.isNight) {
                    rawId = R.drawable.ic_weather_icy_night;
                } else {
                    rawId = R.drawable.ic_weather_icy;
                }
                category_text_textView.setText(R.string.weather_icy);
                break;
            case WIND:
                if (lastWeatherEntity.isNight) {
                    rawId = R.drawable.ic_weather_wind_night;
                } else {
                    rawId = R.drawable.ic_weather_wind;
                }
                category_text_textView.setText(R.string.weather_wind);
                break;
            default:
                if (lastWeatherEntity.isNight) {
                    rawId = R.drawable.ic_weather_clear_night;
                } else {
                    rawId = R.drawable.ic_weather_clear;
                }
                category_text_textView.setText(R.string.weather_clear);
                break;
        }

        Glide
                .with(getActivity())
                .load(rawId)
                .into(category_imageView);

        category_imageView.setImageResource(rawId);
    }

    public WeatherPresenterContract presenter() {
        // The cast holds because onCreate assigns the weather presenter to the inherited field.
        return (WeatherPresenterContract) presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.degrees_textView)
    public void onTemperatureClicked() {
        // Tapping the temperature asks the presenter to switch units; the change comes back
        // through updateTemperatureUnit.
        presenter().switchTemperature();
    }

    @OnClick(R.id.background_layout)
    public void onBackgroundClicked() {
        // Tapping the card lets the presenter react, for example to the error hints that say to
        // tap.
        presenter().onBackgroundClicked();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult");
        switch (requestCode) {
            case REQ_LOCATION_PERM:
                // Refreshes only when the single requested permission was granted; an empty result
                // array, as from a cancelled request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter().refresh();
                }
                break;
        }
    }

    @Override
    public void setLastUpdateMillis(long lastUpdateMillis) {
        Log.d(TAG, "setLastUpdateMillis: " + lastUpdateMillis + " " + System.currentTimeMillis() + " diff: " + (System.currentTimeMillis() - lastUpdateMillis));
        // A zero or negative time means no update yet and blanks the text. Otherwise, with minimum
        // resolution 0, an update 120000 ms ago reads as "2 minutes ago".
        if (lastUpdateMillis > 0) {
            last_update_textView.setText(DateUtils.getRelativeTimeSpanString(lastUpdateMillis, System.currentTimeMillis(), 0));
        } else {
            last_update_textView.setText("");
        }
    }

    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive networkStateReceiver");
            // Any connectivity change is passed on without looking at the intent; the presenter
            // decides what to do.
            presenter().networkStatusChanged();
        }
    };

    private BroadcastReceiver locationStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive locationStateReceiver");
            // Fires when the location providers change, for example when GPS is switched on after
            // the no-location-services prompt.
            presenter().locationStatusChanged();
        }
    };
}
