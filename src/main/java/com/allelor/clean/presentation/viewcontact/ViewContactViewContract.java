/*
 * Callbacks the contact presenter calls on its view: show a loaded contact and toggle a loader.
 */
package com.allelor.clean.presentation.viewcontact;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.viewcontact.contact.ContactViewModel;

interface ViewContactViewContract extends ViewContract

{
    void loadContact(ContactViewModel contact);

    void setLoaderVisibility(boolean visibility);
}
