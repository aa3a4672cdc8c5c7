/*
 * Shows channel types as a horizontal row of icons and tracks which one the user tapped. Items
 * arrive through addItem or addItems, and each call rebinds the whole list. A tap finds the
 * clicked view's position through the attached RecyclerView and stores that item as the single
 * activated one. It then reports the item to the presenter and rebinds, so the activated item gets
 * its activated icon and every other item its deactivated one.
 */
package com.allelor.pl.features.profile.addchannel.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;
import com.allelor.pl.features.profile.addchannel.AddChannelMVP;
import com.allelor.pl.features.profile.addchannel.view.addchannelview.AddChanelItem;

import java.util.ArrayList;
import java.util.List;

public class AddChannelAdapter extends RecyclerView.Adapter<AddChannelAdapter.AddChanelViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private List<AddChanelItem> mDataList;
    /**
     * Null until the first tap, so every item starts out drawn deactivated.
     */
    private AddChanelItem activatedItem;
    private AddChannelMVP.PresenterOps presenter;

    public AddChannelAdapter(Context context, AddChannelMVP.PresenterOps presenter) {
        this.mContext = context;
        this.presenter = presenter;
        this.mDataList = new ArrayList<>();
        this.inflater = LayoutInflater.from(mContext);
    }


    @Override
    public AddChanelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddChanelViewHolder(inflater.inflate(R.layout.add_channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AddChanelViewHolder holder, int position) {
        AddChanelItem addChanelItem = mDataList.get(position);
        // Compares identity, so an item is highlighted only if it is the exact instance stored on
        // click.
        if (addChanelItem == activatedItem) {
            holder.imageView.setImageResource(addChanelItem.getActivatedDrawable());
        } else {
            holder.imageView.setImageResource(addChanelItem.getDeActivatedDrawableResId());
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void addItem(AddChanelItem addChanelItem) {
        mDataList.add(addChanelItem);
        notifyDataSetChanged();
    }

    public void addItems(List<AddChanelItem> items) {
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    public class AddChanelViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageView;

        public AddChanelViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            // All holders share one adapter-level listener, which works out the position from the
            // clicked view rather than storing it in the holder.
            itemView.setOnClickListener(clickListener);
        }
    }

    private View.OnClickListener clickListener = view -> {
        // Needs the RecyclerView kept by onAttachedToRecyclerView; it is null once the adapter is
        // detached.
        int itemPosition = mRecyclerView.getChildLayoutPosition(view);
        activatedItem = mDataList.get(itemPosition);
        presenter.onRecyclerViewItemClicked(activatedItem);
        // A full rebind is needed so the previously activated item also reverts to its deactivated
        // icon.
        notifyDataSetChanged();
    };

}
