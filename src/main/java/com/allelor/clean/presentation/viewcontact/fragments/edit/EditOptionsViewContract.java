/*
 * Calls the edit options presenter makes on its view: turning the loader on and off and delivering
 * the list of option view models.
 */
package com.allelor.clean.presentation.viewcontact.fragments.edit;

import com.allelor.clean.presentation.mvp.ViewContract;

import java.util.List;

interface EditOptionsViewContract extends ViewContract {
    void setLoaderVisibility(boolean show);

    void loadOptions(List<EditOptionViewModel> viewModels);
}
