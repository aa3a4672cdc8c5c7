/*
 * Presenter contract with an init step and a handler for adding an account.
 */
package com.allelor.clean.presentation.widgets.picture;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface NoGoogleAccountAttachedPresenterContract extends PresenterContract {

    void init();

    void onAddAccountClicked();
}
