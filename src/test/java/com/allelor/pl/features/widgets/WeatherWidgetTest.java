package com.allelor.pl.features.widgets;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.pl.features.widgets.weather.view.ExpandedWeatherDialog;
import com.allelor.pl.features.widgets.weather.view.WeatherWidgetFragment;

import com.allelor.stubs.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {

    @After
    public void unpaid() {
        WidgetTestSupport.paid();
        StubServer.stop();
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

        WidgetTestSupport.click(host.findViewById(R.id.background_layout));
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

    @Test
    public void paidReadsLocationThenWeatherServerAndTapTogglesUnit() throws Exception {
        StubServer.start(0);
        System.setProperty("server_url", StubServer.baseUrl());
        WidgetTestSupport.paid("weather_widget");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.5);
        here.setLongitude(19.0);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        WidgetTestSupport.Host host = showWeather();
        assertTrue(WidgetTestSupport.await(() -> text(host, R.id.location_textView).equals("Testville, US")));
        assertTrue(text(host, R.id.degrees_textView).startsWith("22"));

        WidgetTestSupport.click(host.findViewById(R.id.degrees_textView));
        assertTrue(WidgetTestSupport.await(() -> text(host, R.id.degrees_textView).startsWith("71")));
    }
}
