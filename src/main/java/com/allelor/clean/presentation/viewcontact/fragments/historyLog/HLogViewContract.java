/*
 * Calls the presenter makes on the history view: show a loader, clear it on reload, and add each
 * loaded page.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import com.allelor.clean.presentation.mvp.ViewContract;

import java.util.List;

public interface HLogViewContract extends ViewContract {

    void showLoader();

    void clear();

    /**
     * reachedOldest tells the view that this page reaches past the contact's oldest entry.
     */
    void loadEntries(boolean reachedOldest, List<HLogNotificationViewModel> notifications, List<HLogEntityViewModel> data);

}
