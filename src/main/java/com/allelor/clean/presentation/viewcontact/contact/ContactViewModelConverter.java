/*
 * Maps one ViewContact entity to a ContactViewModel by copying name, initials, photo URL and last
 * event date field by field. The entity is handed to the base converter in the constructor and
 * read back as item in convert().
 */
package com.allelor.clean.presentation.viewcontact.contact;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.ViewModelConverter;
import com.allelor.entities.contact.ViewContact;

public class ContactViewModelConverter extends ViewModelConverter<ViewContact, ContactViewModel> {
    public ContactViewModelConverter(@NonNull ViewContact item) {
        super(item);
    }

    @Override
    public ContactViewModel convert() {
        return new ContactViewModel(item.getName()
                , item.getInitials()
                , item.getPhotoUrl()
                , item.getLastEventDate());
    }
}
