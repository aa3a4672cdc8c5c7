/*
 * Feeds ShopItemViewModel entries into a RecyclerView of shop cards. Each holder is inflated from
 * canvy_shop_item and, on every bind, receives the model at its position plus the two listeners
 * given at construction. The list starts empty and is swapped whole through setShopItemViewModels.
 * That method does not notify the RecyclerView, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.allelor.clean.presentation.canvyshop.fragments;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;

import java.util.ArrayList;
import java.util.List;

public class ShopItemsAdapter extends RecyclerView.Adapter<ShopItemViewHolder> {
    private static final String TAG = "ShopItemsAdapter";

    private final OnItemClickListener onBuyClickListener;
    private final OnItemClickListener onDetailsClickListener;

    /**
     * Stored by reference, not copied; it must not be null, since getItemCount calls size on it.
     */
    private List<ShopItemViewModel> shopItemViewModels;

    public ShopItemsAdapter(OnItemClickListener onBuyClickListener, OnItemClickListener onDetailsClickListener) {
        Log.d(TAG, "ShopItemsAdapter: ");
        shopItemViewModels = new ArrayList<>();
        this.onBuyClickListener = onBuyClickListener;
        this.onDetailsClickListener = onDetailsClickListener;
    }

    @Override
    public ShopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: ");
        // The parent supplies layout parameters, while attachToRoot false leaves adding the view
        // to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.canvy_shop_item, parent, false);
        return new ShopItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopItemViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: position=" + position);
        holder.bind(shopItemViewModels.get(position), onBuyClickListener, onDetailsClickListener);
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: size=" + shopItemViewModels.size());
        return shopItemViewModels.size();
    }

    public void setShopItemViewModels(List<ShopItemViewModel> shopItemViewModels) {
        Log.d(TAG, "setShopItemViewModels: ");
        this.shopItemViewModels = shopItemViewModels;
    }

    /**
     * Shared by the buy path and the details path; receives the model of the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(ShopItemViewModel shopItem);
    }

}
