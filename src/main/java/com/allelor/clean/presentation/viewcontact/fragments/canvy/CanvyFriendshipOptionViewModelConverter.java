/*
 * Turns a nested tuple of (id, (action, count)) into a CanvyFriendshipOptionViewModel. The
 * presenter builds one such tuple per action, pairing the id from the use case result with each
 * action/count pair.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import android.util.Log;

import com.allelor.clean.presentation.mvp.ViewModelConverter;
import com.allelor.entities.actions.FriendshipAction;
import com.allelor.entities.common.Tuple;

public class CanvyFriendshipOptionViewModelConverter extends ViewModelConverter<Tuple<Long, Tuple<FriendshipAction, Integer>>, CanvyFriendshipOptionViewModel> {
    private static final String TAG = CanvyFriendshipOptionViewModelConverter.class.getSimpleName();

    public CanvyFriendshipOptionViewModelConverter(Tuple<Long, Tuple<FriendshipAction, Integer>> item) {
        super(item);
    }

    @Override
    public CanvyFriendshipOptionViewModel convert() {
        Log.d(TAG, "convert: " + String.valueOf(item));
        // The outer f is the id, and the inner pair supplies the action (s.f) and the notification
        // count (s.s). For (7, (A, 3)) the result has action A, count 3 and id 7. A null id or
        // count throws on unboxing.
        return new CanvyFriendshipOptionViewModel(item.s.f, item.s.s, item.f);
    }
}
