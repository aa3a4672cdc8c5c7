/*
 * Presenter actions shared by the single and multiple overlay contracts: reading notifications and
 * handling the Canvy, close, back, settings and four numbered button clicks.
 */
package com.allelor.clean.presentation.overlay;

public interface OverlayNotificationsBasePresenterContract {

    void readNotifications();

    void onCanvyClicked();

    void onCloseClicked();

    void onBackClicked();

    void onSettingsClicked();

    void onButton1Clicked();

    void onButton2Clicked();

    void onButton3Clicked();

    void onButton4Clicked();
}
