/*
 * Builds a CanvySharingOptionViewModel from a triple. The first element pairs contact id and
 * relationship id, the second is the receive count, and the third is the action.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import android.util.Log;

import com.allelor.clean.presentation.mvp.ViewModelConverter;
import com.allelor.entities.actions.ContactSharingAction;
import com.allelor.entities.common.Triple;
import com.allelor.entities.common.Tuple;

public class CanvySharingOptionViewModelConverter extends ViewModelConverter<Triple<Tuple<Long, Long>, Integer, ContactSharingAction>, CanvySharingOptionViewModel> {
    private static final String TAG = CanvySharingOptionViewModelConverter.class.getSimpleName();

    public CanvySharingOptionViewModelConverter(Triple<Tuple<Long, Long>, Integer, ContactSharingAction> item) {
        super(item);
    }

    @Override
    public CanvySharingOptionViewModel convert() {
        Log.d(TAG, "convert: " + String.valueOf(item));
        // The fields are reordered: action from t, contact id from f.f, relationship id from f.s
        // and receive count from s. For example, ((5, 9), 2, RECEIVE) gives contact 5,
        // relationship 9 and count 2. A null id or count throws on unboxing.
        return new CanvySharingOptionViewModel(item.t, item.f.f, item.f.s, item.s);
    }
}
