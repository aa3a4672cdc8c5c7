package com.allelor.pl.features.widgets;

import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.clean.views.widgetcontainer.WidgetContainerView;
import com.allelor.pl.features.main.MainScreen;
import com.allelor.pl.features.widgets.weather.view.WeatherWidgetFragment;
import com.allelor.pl.features.widgets.picturewidget.widget.view.PictureWidgetFragment;
import com.allelor.pl.features.widgets.theme.view.ThemeWidgetFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HeaderWidgetPagerTest {

    @After
    public void unpaid() {
        WidgetTestSupport.paid();
    }

    @Test
    public void unpaidPagerShowsPictureThenThemeAndOneTeaser() throws Exception {
        WidgetTestSupport.Host host = WidgetTestSupport.startHost();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        TextView indicator = new TextView(host);
        host.setContentView(pager);

        new WidgetContainerView(pager, indicator, indicator, host).onResume();
        assertTrue(WidgetTestSupport.await(() -> pager.getAdapter().getCount() == 3));

        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        List<Class<?>> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) pages.add(adapter.getItem(i).getClass());
        int picture = pages.indexOf(PictureWidgetFragment.class);
        int theme = pages.indexOf(ThemeWidgetFragment.class);
        assertTrue(picture >= 0 && theme > picture);
        pages.remove(PictureWidgetFragment.class);
        pages.remove(ThemeWidgetFragment.class);
        assertEquals(1, pages.size());
        assertTrue(pages.get(0).getSimpleName().matches("WeatherWidgetFragment|EffectivenessWidgetFragment|SocialReciprocityWidgetFragment"));
    }

    /** Pages that fail to load after a pause on the last page fall back to one page, and the indicator counts it so. */
    @Test
    public void failedReloadAfterLastPageShowsOneOfOne() throws Exception {
        WidgetTestSupport.Host host = WidgetTestSupport.startHost();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        TextView indicator = new TextView(host);
        host.setContentView(pager);
        WidgetContainerView container = new WidgetContainerView(pager, indicator, indicator, host);
        container.onResume();
        assertTrue(WidgetTestSupport.await(() -> pager.getAdapter().getCount() == 3));
        pager.setCurrentItem(2);

        container.onPause();
        container.handleError(new Exception());
        assertEquals("1 / 1", indicator.getText().toString());
    }

    /** A widget bought while the shop is open shows once in the main screen's header when the shop closes. */
    @Test
    public void boughtWidgetShowsOnceInTheMainHeader() throws Exception {
        MainScreen.addContacts();
        MainScreen main = new MainScreen().start();
        WidgetTestSupport.click(main.activity.findViewById(R.id.ll_shop));
        android.app.Activity shop = main.openedNext();
        WidgetTestSupport.paid("weather_widget");
        shop.finish();
        main.host.settle();

        ViewPager pager = main.activity.findViewById(R.id.vp_header_container);
        assertTrue(WidgetTestSupport.await(() -> pager.getAdapter().getCount() == 4));
        int weather = 0;
        for (int i = 0; i < 4; i++) {
            if (((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i) instanceof WeatherWidgetFragment) weather++;
        }
        assertEquals(1, weather);
    }
}
