/*
 * Declares what an expanded theme widget view must render on top of ExpandedViewContract: weather
 * data with optional animation and a temperature unit, plus setup and dismissal.
 */
package com.allelor.clean.presentation.widgets.theme;

import com.allelor.clean.presentation.widgets.stats.ExpandedViewContract;
import com.allelor.entities.widget.OpenWeatherEntity;
import com.allelor.entities.widget.TemperatureUnit;

public interface ExpandedThemeWidgetViewContract extends ExpandedViewContract {
    void setWeatherEntity(OpenWeatherEntity temperatureEntity, boolean useAnimation);

    void setup();

    void dismiss();

    void setTemperatureUnit(TemperatureUnit unit);
}
