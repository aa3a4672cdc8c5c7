package com.allelor.pl.features.widgets;

import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.allelor.clean.views.widgetcontainer.WidgetContainerView;
import com.allelor.pl.features.widgets.picturewidget.widget.view.PictureWidgetFragment;
import com.allelor.pl.features.widgets.theme.view.ThemeWidgetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HeaderWidgetPagerTest {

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
}
