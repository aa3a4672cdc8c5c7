/*
 * Presenter contract with setup, an edit-click handler and dismiss, all taking no arguments.
 */
package com.allelor.clean.presentation.widgets.picture;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface PictureWidgetPresenterContract extends PresenterContract {

    void setup();

    void onEditClicked();

    void dismiss();
}
