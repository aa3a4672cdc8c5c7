/*
 * Marker contract for the options presenter; it adds nothing beyond PresenterContract.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface CanvyOptionsPresenterContract extends PresenterContract {

}
