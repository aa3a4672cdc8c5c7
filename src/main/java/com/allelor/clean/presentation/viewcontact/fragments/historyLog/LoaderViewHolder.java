/*
 * Holder for the loading row of the list. bind() only logs and sets nothing, so the row shows its
 * layout unchanged.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

class LoaderViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = LoaderViewHolder.class.getSimpleName();

    LoaderViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(LoaderViewModel item) {
        Log.d(TAG, "bind: ");
    }
}
