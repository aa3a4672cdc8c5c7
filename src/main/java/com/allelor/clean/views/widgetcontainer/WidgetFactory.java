/*
 * Maps a widget id string to a new fragment instance, returning null for ids that have none.
 */
package com.allelor.clean.views.widgetcontainer;

import android.support.v4.app.Fragment;

import com.allelor.pl.features.widgets.picturewidget.widget.view.PictureWidgetFragment;
import com.allelor.pl.features.widgets.stats.efficacy.view.EffectivenessWidgetFragment;
import com.allelor.pl.features.widgets.stats.socialreciprocity.view.SocialReciprocityWidgetFragment;
import com.allelor.pl.features.widgets.theme.view.ThemeWidgetFragment;
import com.allelor.pl.features.widgets.weather.view.WeatherWidgetFragment;

class WidgetFactory {

    static Fragment createWidget(String typeId) {
        switch (typeId) {
            case "picture_widget":
                return PictureWidgetFragment.newInstance();
            case "communication_stats_widget":
                // A known id that still yields no fragment; initPages skips null, so it never gets
                // a page.
                return null;
            case "interactivity_score_widget":
                return SocialReciprocityWidgetFragment.newInstance();
            case "effectiveness_score_widget":
                return EffectivenessWidgetFragment.newInstance();
            case "theme_widget":
                return ThemeWidgetFragment.newInstance();
            case "weather_widget":
                return WeatherWidgetFragment.newInstance();
            default:
                // Unrecognised ids also return null rather than throwing.
                return null;
        }
    }
}
