/*
 * Presenter operations for the history screen: requesting further pages and marking a notification
 * row as read.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface HLogPresenterContract extends PresenterContract {

    void loadNextPage();

    void markNotificationAsRead(HLogNotificationViewModel model);
}
