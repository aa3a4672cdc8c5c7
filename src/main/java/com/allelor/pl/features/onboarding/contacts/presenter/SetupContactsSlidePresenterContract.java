/*
 * Presenter contract for the contacts setup slide that adds a request to load its finish
 * statistics.
 */
package com.allelor.pl.features.onboarding.contacts.presenter;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface SetupContactsSlidePresenterContract extends PresenterContract {

    void setFinishStats();

}
