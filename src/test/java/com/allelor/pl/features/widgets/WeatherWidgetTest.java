package com.allelor.pl.features.widgets;

import android.widget.TextView;

import com.allelor.R;
import com.allelor.pl.features.widgets.weather.view.ExpandedWeatherDialog;
import com.allelor.pl.features.widgets.weather.view.WeatherWidgetFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {

    @After
    public void unpaid() {
        WidgetTestSupport.paid();
    }

    private WidgetTestSupport.Host showWeather() throws Exception {
        WidgetTestSupport.Host host = WidgetTestSupport.startHost();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WeatherWidgetFragment.newInstance()).commitNow();
        return host;
    }

    private static String text(WidgetTestSupport.Host host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidShowsFixedPreviewAndTapOpensExpandedOffer() throws Exception {
        WidgetTestSupport.Host host = showWeather();
        assertTrue(WidgetTestSupport.await(() -> text(host, R.id.location_textView).equals("New York, USA")));

        host.findViewById(R.id.background_layout).performClick();
        assertTrue(WidgetTestSupport.await(() ->
                host.getSupportFragmentManager().findFragmentByTag(ExpandedWeatherDialog.TAG) != null));
    }

    @Test
    public void paidWithoutLocationPermissionShowsGrantPanel() throws Exception {
        WidgetTestSupport.paid("weather_widget");
        WidgetTestSupport.Host host = showWeather();
        assertTrue(WidgetTestSupport.await(() ->
                text(host, R.id.error_textView).equals(host.getString(R.string.weather_grant_location_permission))));
    }
}
