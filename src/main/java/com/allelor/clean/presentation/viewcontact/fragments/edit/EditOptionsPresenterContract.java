/*
 * Contract for the edit options presenter that adds nothing to PresenterContract.
 */
package com.allelor.clean.presentation.viewcontact.fragments.edit;

import com.allelor.clean.presentation.mvp.PresenterContract;

public interface EditOptionsPresenterContract extends PresenterContract {
}
