package com.allelor.clean.presentation.settingstheme;

import android.content.Intent;
import android.widget.Spinner;

import com.allelor.R;
import com.allelor.data.settings.LocalThemeSettingsDataSource;
import com.allelor.entities.settings.FontSize;
import com.allelor.pl.features.backgroundpicture.setbackground.view.SetWallpaperViewBottomSheet;
import com.allelor.pl.features.settings.view.SettingsActivity;
import com.allelor.pl.features.widgets.WidgetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsPageTest {

    @Test
    public void fontSpinnerStoresSizeAndFlagsResultAndBackgroundOpensWallpaperSheet() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Spinner font = settings.findViewById(R.id.spinner_font);
        assertTrue(WidgetTestSupport.await(() -> font.getOnItemSelectedListener() != null));

        font.getOnItemSelectedListener().onItemSelected(font, null, FontSize.LARGE.toInt(), 0);
        assertTrue(WidgetTestSupport.await(() ->
                new LocalThemeSettingsDataSource(settings).readFontSize().toBlocking().first() == FontSize.LARGE));

        WidgetTestSupport.click(settings.findViewById(R.id.wallpaper_layout));
        assertTrue(WidgetTestSupport.await(() ->
                settings.getSupportFragmentManager().findFragmentByTag(SetWallpaperViewBottomSheet.TAG) != null));

        settings.finish();
        Intent result = shadowOf(settings).getResultIntent();
        assertTrue(result.getBooleanExtra("FONT_CHANGED", false));
        assertTrue(result.getBooleanExtra("BACKGROUND_PICTURE_CHANGED", false));
    }
}
