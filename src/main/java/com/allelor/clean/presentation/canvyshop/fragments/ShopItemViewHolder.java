/*
 * Holds the views of one shop card and paints them from a ShopItemViewModel. The adapter creates
 * holders through the constructor, which binds the annotated fields via ButterKnife, and then
 * calls bind for each position. Holders are reused for other items, so bind sets every style,
 * visibility and listener in both branches of each choice rather than relying on layout defaults.
 * Styling first follows the highlight flag; the purchase state then decides the status text and
 * its color, and whether the buy button or the check mark shows. The two listeners passed in
 * receive the model on a buy tap and on a card tap.
 */
package com.allelor.clean.presentation.canvyshop.fragments;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.allelor.R;
import com.allelor.util.CanvyUtils;

class ShopItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_card_background)
    LinearLayout llCardBackground;
    @BindView(R.id.iv_shop_item_icon)
    AppCompatImageView ivShopItemIcon;
    @BindView(R.id.tv_shop_item_name)
    TextView tvShopItemName;
    @BindView(R.id.tv_shop_item_description)
    TextView tvShopItemDescription;
    @BindView(R.id.iv_shop_item_info)
    AppCompatImageView ivShopItemInfo;
    @BindView(R.id.tv_shop_item_status)
    TextView tvShopItemStatus;

    /**
     * Bound as a plain View; only its visibility and click listener are used.
     */
    @BindView(R.id.shop_now_button)
    View shopNowButtonView;
    @BindView(R.id.iv_purchased_check)
    AppCompatImageView ivPurchaseChecked;
    @BindView(R.id.cv_buy_now_price_card)
    CardView cvPriceCard;
    @BindView(R.id.cv_buy_now_button_card)
    CardView cvButtonCard;
    @BindView(R.id.tv_buy_now_price_text)
    TextView tvPriceText;
    @BindView(R.id.tv_buy_now_button_text)
    TextView tvButtonText;

    private static final String TAG = "ShopItemViewHolder";

    ShopItemViewHolder(View itemView) {
        super(itemView);
        Log.d(TAG, "ShopItemViewHolder: ");
        ButterKnife.bind(this, itemView);
    }

    public void bind(ShopItemViewModel shopItemViewModel, ShopItemsAdapter.OnItemClickListener onBuyListener, ShopItemsAdapter.OnItemClickListener onDetailsListener) {
        Log.d(TAG, "bind: ");

        Context context = itemView.getContext();

        // Highlighted cards get the gradient and white text, while other cards get no background
        // and grey or green text. The status color set in either branch is replaced by the
        // purchase block below.
        if (shopItemViewModel.isHighlighted) {
            llCardBackground.setBackgroundResource(R.drawable.card_background_gradient);
            tvShopItemName.setTextColor(CanvyUtils.Colors.getColor(context, R.color.white_1));
            tvShopItemDescription.setTextColor(CanvyUtils.Colors.getColor(context, R.color.white_1));
            tvShopItemStatus.setTextColor(CanvyUtils.Colors.getColor(context, R.color.white_1));
            ivPurchaseChecked.setImageResource(R.drawable.ic_white_check);
            cvPriceCard.setCardBackgroundColor(CanvyUtils.Colors.getColor(context, R.color.white_1));
            cvButtonCard.setCardBackgroundColor(CanvyUtils.Colors.getColor(context, R.color.canvy_color));
            tvPriceText.setTextColor(CanvyUtils.Colors.getColor(context, R.color.canvy_color));
            tvButtonText.setTextColor(CanvyUtils.Colors.getColor(context, R.color.white_1));
        } else {
            // Resource 0 clears any gradient a recycled holder still carries from a highlighted
            // item.
            llCardBackground.setBackgroundResource(0);
            tvShopItemName.setTextColor(CanvyUtils.Colors.getColor(context, R.color.grey_1));
            tvShopItemDescription.setTextColor(CanvyUtils.Colors.getColor(context, R.color.grey_4));
            tvShopItemStatus.setTextColor(CanvyUtils.Colors.getColor(context, R.color.positive_green));
            cvPriceCard.setCardBackgroundColor(CanvyUtils.Colors.getColor(context, R.color.positive_green));
            cvButtonCard.setCardBackgroundColor(CanvyUtils.Colors.getColor(context, R.color.white_1));
            tvPriceText.setTextColor(CanvyUtils.Colors.getColor(context, R.color.white_1));
            tvButtonText.setTextColor(CanvyUtils.Colors.getColor(context, R.color.positive_green));
        }

        // Status color by case: highlighted gives white either way, plain and purchased gives
        // grey_4, and plain and unpurchased gives positive_green.
        if (shopItemViewModel.isPurchased) {
            shopNowButtonView.setVisibility(View.GONE);
            ivPurchaseChecked.setVisibility(View.VISIBLE);
            tvShopItemStatus.setText(R.string.shop_already_purchased);
            tvShopItemStatus.setTextColor(shopItemViewModel.isHighlighted ? CanvyUtils.Colors.getColor(context, R.color.white_1)
                : CanvyUtils.Colors.getColor(context, R.color.grey_4));
        } else {
            shopNowButtonView.setVisibility(View.VISIBLE);
            ivPurchaseChecked.setVisibility(View.GONE);
            tvShopItemStatus.setText(R.string.shop_ready_for_purchase);
            tvShopItemStatus.setTextColor(shopItemViewModel.isHighlighted ? CanvyUtils.Colors.getColor(context, R.color.white_1)
                : CanvyUtils.Colors.getColor(context, R.color.positive_green));
        }

        // Glide treats the int drawableId as a resource id and loads it into the icon.
        Glide.with(context).load(shopItemViewModel.drawableId).into(ivShopItemIcon);

        tvShopItemName.setText(shopItemViewModel.title);
        tvShopItemDescription.setText(shopItemViewModel.description);

        // The price string is shown as given; no formatting happens here.
        tvPriceText.setText(shopItemViewModel.price);

        // The info icon shows only for previewable items not yet bought, the same rule that
        // governs the card tap below.
        if (shopItemViewModel.hasPreview && !shopItemViewModel.isPurchased) {
            ivShopItemInfo.setImageResource(R.drawable.ic_info_outline_black_24px);
            ivShopItemInfo.setVisibility(View.VISIBLE);
        } else {
            ivShopItemInfo.setVisibility(View.GONE);
        }

        // Reattached on every bind so the lambda captures this item's model rather than a previous
        // one. It stays attached for purchased items, but the button is hidden then.
        shopNowButtonView.setOnClickListener(view -> onBuyListener.onItemClick(shopItemViewModel));

        if (!shopItemViewModel.isPurchased && shopItemViewModel.hasPreview) {
            llCardBackground.setOnClickListener(view -> onDetailsListener.onItemClick(shopItemViewModel));
        } else {
            // A recycled holder must not keep the preview listener of a previous item
            llCardBackground.setOnClickListener(null);
        }

    }
}
