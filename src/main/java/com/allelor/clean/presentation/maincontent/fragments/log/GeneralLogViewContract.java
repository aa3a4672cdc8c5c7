/*
 * Declares what the general log view must do: clear itself, show notifications and entries with an
 * optional progress row, and show a loader.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import com.allelor.clean.presentation.mvp.ViewContract;

import java.util.List;

public interface GeneralLogViewContract extends ViewContract
{
    void clear();

    void loadEntries(boolean progressEnabled, List<GeneralLogNotificationViewModel> notifications, List<GeneralLogEntityViewModel> items);

    void showLoader();
}
