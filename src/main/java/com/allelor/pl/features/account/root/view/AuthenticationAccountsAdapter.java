/*
 * Adapts the provider rows of the account screen from a list it shares with its creator, so edits
 * to that list followed by notify calls show up. Each bind wraps the holder in a binder for the
 * row's look and sets a click listener on the action icon that reports the row's data holder.
 */
package com.allelor.pl.features.account.root.view;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.allelor.R;
import com.allelor.pl.features.account.root.model.AuthAccountDataHolder;
import com.allelor.pl.features.common.view.AppAccountViewHolder;

import java.util.List;

class AuthenticationAccountsAdapter extends RecyclerView.Adapter<AppAccountViewHolder> {

    private static final String TAG = AuthenticationAccountsAdapter.class.getSimpleName();

    interface OnItemClickListener {
        void onItemClick(AuthAccountDataHolder authAccountDataHolder);
    }

    /**
     * Not copied: it is the same list that AccountViewActivity edits in notifyItemChanged.
     */
    private final List<AuthAccountDataHolder> dataHolders;
    private final OnItemClickListener listener;

    AuthenticationAccountsAdapter(List<AuthAccountDataHolder> dataHolders, OnItemClickListener onItemClickListener) {
        this.dataHolders = dataHolders;
        this.listener = onItemClickListener;
    }

    @Override
    public AppAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: ");
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new AppAccountViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.authentication_account_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppAccountViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: ");
        final AuthAccountDataHolder dataHolder = dataHolders.get(position);

        AuthenticationAccountViewHolderBinder binder = new AuthenticationAccountViewHolderBinder(holder);
        binder.bind(dataHolder);

        // The holder is looked up from the list when the click happens, using the position
        // captured when the row was bound.
        holder.ivActionIc.setOnClickListener( view -> listener.onItemClick(dataHolders.get(position)) );
    }

    @Override
    public int getItemCount() {
        return dataHolders.size();
    }
}
