/*
 * Builds a CanvyInvitationOptionViewModel from a triple of contact id, FriendshipInvitation and
 * one InvitationAction. It falls back to zero counts when the invitation is null.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import android.util.Log;

import com.allelor.clean.presentation.mvp.ViewModelConverter;
import com.allelor.entities.actions.InvitationAction;
import com.allelor.entities.common.Triple;
import com.allelor.entities.friend.FriendshipInvitation;

public class CanvyInvitationOptionViewModelConverter extends ViewModelConverter<Triple<Long, FriendshipInvitation, InvitationAction>, CanvyInvitationOptionViewModel> {
    private static final String TAG = CanvyInvitationOptionViewModelConverter.class.getSimpleName();

    public CanvyInvitationOptionViewModelConverter(Triple<Long, FriendshipInvitation, InvitationAction> item) {
        super(item);
    }

    @Override
    public CanvyInvitationOptionViewModel convert() {
        Log.d(TAG, "convert: " + String.valueOf(item));
        // With a null invitation, both the try count and the notification count default to 0
        // rather than dereferencing it.
        int tryCount = item.s != null ? item.s.tryCounter : 0;
        int notificationCount = item.s != null ? item.s.receivedNotificationsCount : 0;
        // The argument order differs from the triple: the action comes from t and the contact id
        // from f.
        return new CanvyInvitationOptionViewModel(item.t, item.f, tryCount, notificationCount);
    }
}
