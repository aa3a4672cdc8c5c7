package com.allelor.pl.features.widgets;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.data.purchase.PlayBillingDataStore;
import com.allelor.data.purchase.SharedPlayBillingRepository;
import com.allelor.pl.features.widgets.weather.view.ExpandedWeatherDialog;
import com.allelor.pl.features.widgets.weather.view.WeatherWidgetFragment;

import com.allelor.stubs.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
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

    /** The shop tap schedules the dialog's close a second later; the host closes before that. */
    @Test
    public void hostClosedRightAfterShopTapOutlivesTheDelayedDismiss() throws Exception {
        ActivityController<WidgetTestSupport.Host> controller = Robolectric.buildActivity(WidgetTestSupport.Host.class).setup();
        WidgetTestSupport.Host host = controller.get();
        SharedPlayBillingRepository.init(new PlayBillingDataStore(host));
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WeatherWidgetFragment.newInstance()).commitNow();
        assertTrue(WidgetTestSupport.await(() -> text(host, R.id.location_textView).equals("New York, USA")));
        WidgetTestSupport.click(host.findViewById(R.id.background_layout));
        assertTrue(WidgetTestSupport.await(() ->
                host.getSupportFragmentManager().findFragmentByTag(ExpandedWeatherDialog.TAG) != null));
        ExpandedWeatherDialog dialog = (ExpandedWeatherDialog) host.getSupportFragmentManager().findFragmentByTag(ExpandedWeatherDialog.TAG);

        WidgetTestSupport.click(dialog.shop_now_button);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(host.isDestroyed());
    }

    /** Paid, each missing piece shows its panel, and a tap leads to what fixes it. */
    @Test
    public void paidErrorPanelsLeadToPermissionLocationAndNetworkSettings() throws Exception {
        WidgetTestSupport.paid("weather_widget");
        Application app = RuntimeEnvironment.getApplication();
        WidgetTestSupport.Host host = showPanel(R.string.weather_grant_location_permission);
        assertTrue(Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        host = showPanel(R.string.weather_activate_gps);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host = showPanel(R.string.weather_no_internet_connectivity);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
    }

    /** Shows a fresh weather widget, waits for the given error panel and taps it. */
    private WidgetTestSupport.Host showPanel(int message) throws Exception {
        WidgetTestSupport.Host host = showWeather();
        assertTrue(WidgetTestSupport.await(() -> text(host, R.id.error_textView).equals(host.getString(message))));
        WidgetTestSupport.click(host.findViewById(R.id.background_layout));
        WidgetTestSupport.idle();
        return host;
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
