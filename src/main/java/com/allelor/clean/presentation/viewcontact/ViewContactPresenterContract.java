/*
 * Presenter contract for the contact screen, adding nothing to PresenterContract.
 */
package com.allelor.clean.presentation.viewcontact;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface ViewContactPresenterContract extends PresenterContract

{
}
