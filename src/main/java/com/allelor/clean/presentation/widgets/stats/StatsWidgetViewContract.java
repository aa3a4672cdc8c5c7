/*
 * Base view contract for stats widgets: setup, dismiss, and access to the view's StatsWidgetItem.
 */
package com.allelor.clean.presentation.widgets.stats;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.widget.StatsWidgetItem;

public interface StatsWidgetViewContract extends ViewContract {

    void setup();

    void dismiss();

    StatsWidgetItem getWidgetItem();
}
