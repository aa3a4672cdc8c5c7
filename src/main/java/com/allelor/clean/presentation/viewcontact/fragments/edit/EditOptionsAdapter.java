/*
 * Supplies EditOptionViewHolder cells for the options grid from a list of view models. Each cell
 * is inflated from the channel_item layout without attaching it to the parent, and the holder's
 * bind() fills it with the model at its position.
 */
package com.allelor.clean.presentation.viewcontact.fragments.edit;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;

import java.util.ArrayList;
import java.util.List;

public class EditOptionsAdapter extends RecyclerView.Adapter<EditOptionViewHolder> {

    private static final String TAG = EditOptionsAdapter.class.getSimpleName();
    /**
     * Starts empty, so getItemCount() returns 0 until a list is set.
     */
    private List<EditOptionViewModel> viewModels = new ArrayList<>();

    @Override
    public EditOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: ");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_item, parent, false);
        return new EditOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EditOptionViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: ");
        holder.bind(viewModels.get(position));
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: ");
        return viewModels.size();
    }

    public void setViewModels(List<EditOptionViewModel> viewModels) {
        Log.d(TAG, "setViewModels: ");
        // The list reference is stored as given rather than copied, and no change is signalled
        // here. The caller must call notifyDataSetChanged() afterwards, as loadOptions does.
        this.viewModels = viewModels;
    }
}
