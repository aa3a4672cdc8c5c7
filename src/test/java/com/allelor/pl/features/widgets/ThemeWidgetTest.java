package com.allelor.pl.features.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.data.settings.LocalThemeSettingsDataSource;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.widget.ThemeCategory;
import com.allelor.pl.features.widgets.theme.view.ThemeWidgetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeWidgetTest {

    @Test
    public void unpaidMonochromeAppliesAndRedrawsWhilePaleStaysLocked() throws Exception {
        WidgetTestSupport.Host host = WidgetTestSupport.startHost();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ThemeWidgetFragment.newInstance()).commitNow();
        WidgetTestSupport.idle();

        WidgetTestSupport.click(host.findViewById(R.id.themeOverflow_imageView));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View root = popup.getContentView();
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 1000);
        RecyclerView rows = root.findViewById(R.id.rv_arrangement);
        // rows: Monochrome first, Pale second (OverflowThemeView order)
        assertFalse(rows.getChildAt(1).isEnabled());
        WidgetTestSupport.click(rows.getChildAt(0));

        assertTrue(WidgetTestSupport.await(() -> host.themeChanges == 1));
        LocalThemeSettingsDataSource settings = new LocalThemeSettingsDataSource(host);
        assertEquals(ThemeCategory.MONOCHROME, settings.readThemeCategory().toBlocking().first());
        assertEquals(ColorPalette.MONOCHROME, settings.readColorPalette().toBlocking().first());
        assertEquals(host.getString(R.string.theme_monochrome),
                ((TextView) host.findViewById(R.id.currentCategory_textView)).getText().toString());
    }
}
