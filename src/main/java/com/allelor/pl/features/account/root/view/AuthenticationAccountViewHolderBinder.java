/*
 * Binds one authentication-account row. On top of the base binding, it sets the action container's
 * enabled state and the action icon's enabled state and visibility from whether the holder is
 * editable.
 */
package com.allelor.pl.features.account.root.view;

import android.util.Log;
import android.view.View;

import com.allelor.pl.features.account.root.model.AuthAccountDataHolder;
import com.allelor.pl.features.common.view.AppAccountViewHolder;
import com.allelor.pl.features.common.view.AppAccountViewHolderBinder;

class AuthenticationAccountViewHolderBinder extends AppAccountViewHolderBinder {

    private static final String TAG = AuthenticationAccountViewHolderBinder.class.getSimpleName();

    AuthenticationAccountViewHolderBinder(AppAccountViewHolder viewHolder) {
        super(viewHolder);
    }

    public void bind(AuthAccountDataHolder authAccountDataHolder){
        Log.d(TAG, "bind: ");
        super.bind(authAccountDataHolder);
        // Both branches set all three properties because a recycled holder keeps the state left by
        // an earlier row. A non-editable row gets a disabled container and a hidden icon.
        if(!authAccountDataHolder.isEditable()) {
            viewHolder.flActionContainer.setEnabled(false);
            viewHolder.ivActionIc.setEnabled(false);
            viewHolder.ivActionIc.setVisibility(View.GONE);
        } else {
            viewHolder.flActionContainer.setEnabled(true);
            viewHolder.ivActionIc.setEnabled(true);
            viewHolder.ivActionIc.setVisibility(View.VISIBLE);
        }
    }
}
