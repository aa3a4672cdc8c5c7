/*
 * Converts a tuple of a contact and one edit action into an EditOptionViewModel, using the item
 * held by the ViewModelConverter superclass.
 */
package com.allelor.clean.presentation.viewcontact.fragments.edit;

import android.util.Log;

import com.allelor.clean.presentation.mvp.ViewModelConverter;
import com.allelor.entities.actions.ContactEditAction;
import com.allelor.entities.common.Tuple;
import com.allelor.entities.contact.ViewContact;

public class EditOptionViewModelConverter extends ViewModelConverter<Tuple<ViewContact, ContactEditAction>, EditOptionViewModel> {

    private static final String TAG = EditOptionViewModelConverter.class.getSimpleName();

    public EditOptionViewModelConverter(Tuple<ViewContact, ContactEditAction> item) {
        super(item);
    }

    @Override
    public EditOptionViewModel convert() {
        Log.d(TAG, "convert: " + item);
        // The view model keeps only a long id and the action, so it holds no reference to the
        // tuple or to what it contains.
        return new EditOptionViewModel(item.s, item.f.getId());
    }
}
