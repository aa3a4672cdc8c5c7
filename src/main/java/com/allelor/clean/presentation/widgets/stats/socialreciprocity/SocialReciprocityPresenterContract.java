/*
 * Presenter contract with setup, a widget tap handler and refreshTEST, all without arguments.
 */
package com.allelor.clean.presentation.widgets.stats.socialreciprocity;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface SocialReciprocityPresenterContract extends PresenterContract {

    void setup();

    void onWidgetTapped();

    void refreshTEST();
}
