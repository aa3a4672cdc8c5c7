/*
 * Presenter contract with an init entry point and a continue-click handler.
 */
package com.allelor.clean.presentation.widgets.picture;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface EditAppHeaderPresenterContract extends PresenterContract {

    void init();

    void onContinueClicked();
}
