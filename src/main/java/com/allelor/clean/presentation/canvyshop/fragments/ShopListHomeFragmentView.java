/*
 * Home-page variant of the shop list. After the base setup it reveals the extra card and fills it
 * as a fixed premium promo, whose button passes taps to a listener supplied by the caller. Loaded
 * items are narrowed to the customization and insight types. createFragment applies the title,
 * description, promoted product and listener in one step. copySettingsTo carries the listener over
 * to a restored instance, because the listener is not part of the base settings.
 */
package com.allelor.clean.presentation.canvyshop.fragments;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allelor.R;
import com.allelor.entities.billing.ShopItemType;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopListHomeFragmentView extends ShopListFragmentView {
  private View.OnClickListener extraItemClickListener;

  /**
   * All settings go in through setters on a new instance, so the caller never builds the fragment
   * with constructor arguments.
   */
  public static ShopListHomeFragmentView createFragment(String title, String description, String productItemType, View.OnClickListener extraItemClickListener) {
    ShopListHomeFragmentView fragment = new ShopListHomeFragmentView();
    fragment.setPageTitle(title);
    fragment.setPageDescription(description);
    fragment.setPushPromotionProduct(productItemType);
    fragment.setExtraItemClickListener(extraItemClickListener);

    return fragment;
  }

  @Override
  protected void init() {
    super.init();

    // Only the home variant turns on these views, and it fills the card from fixed strings and
    // drawables rather than from a shop item view model.
    tvExtraDescription.setVisibility(View.VISIBLE);
    extraShopItemView.setVisibility(View.VISIBLE);

    // Find views of the extra shop item
    LinearLayout cardBackground = extraShopItemView.findViewById(R.id.ll_card_background);
    AppCompatImageView shopItemIcon = extraShopItemView.findViewById(R.id.iv_shop_item_icon);
    TextView shopItemName = extraShopItemView.findViewById(R.id.tv_shop_item_name);
    TextView shopItemDescription = extraShopItemView.findViewById(R.id.tv_shop_item_description);
    TextView shopItemStatus = extraShopItemView.findViewById(R.id.tv_shop_item_status);
    View shopNow = extraShopItemView.findViewById(R.id.shop_now_button);
    AppCompatImageView purchasedCheckIcon = extraShopItemView.findViewById(R.id.iv_purchased_check);
    AppCompatImageView takeMeThereIcon = extraShopItemView.findViewById(R.id.iv_take_me_there_icon);
    CardView buyNowPriceCard = extraShopItemView.findViewById(R.id.cv_buy_now_price_card);
    TextView buyNowPriceText = extraShopItemView.findViewById(R.id.tv_buy_now_price_text);
    CardView buyNowButtonCard = extraShopItemView.findViewById(R.id.cv_buy_now_button_card);
    TextView buyNowButtonText = extraShopItemView.findViewById(R.id.tv_buy_now_button_text);

    // Set data
    shopItemName.setText(getString(R.string.shop_premium_card_title));
    shopItemDescription.setText(getString(R.string.shop_premium_card_desc));
    // The status text is blanked so the promo card shows no purchase state.
    shopItemStatus.setText("");

    // Load icon using Glide
    Glide
        .with(this)
        .load(R.drawable.ic_shopitem_send_to_shop)
        .into(shopItemIcon);

    cardBackground.setBackgroundResource(R.drawable.card_background_gradient);
    shopItemName.setTextColor(CanvyUtils.Colors.getColor(getContext(), R.color.white_1));
    shopItemDescription.setTextColor(CanvyUtils.Colors.getColor(getContext(), R.color.white_1));

    // Set up view
    shopNow.setVisibility(View.VISIBLE);
    takeMeThereIcon.setVisibility(View.VISIBLE);
    // The purchased check and the price text stay hidden and the button reads "take me there", so
    // the card works as a link rather than a purchase.
    purchasedCheckIcon.setVisibility(View.GONE);
    buyNowPriceText.setVisibility(View.GONE);
    buyNowPriceCard.setCardBackgroundColor(CanvyUtils.Colors.getColor(getContext(), R.color.white_1));
    buyNowButtonCard.setCardBackgroundColor(CanvyUtils.Colors.getColor(getContext(), R.color.canvy_color));
    buyNowButtonText.setTextColor(CanvyUtils.Colors.getColor(getContext(), R.color.white_1));
    buyNowButtonText.setText(getString(R.string.shop_take_me_there));
    takeMeThereIcon.setImageResource(R.drawable.ic_take_me_there);
    // The listener is read at tap time, so one set after init, as on a restored page, still
    // applies. If it is null, taps on the button do nothing.
    shopNow.setOnClickListener(v -> {
      if (extraItemClickListener != null) {
        extraItemClickListener.onClick(v);
      }
    });
  }

  @Override
  public void loadShopItems(List<ShopItemViewModel> shopItems) {
    // Keeps only the CUSTOMIZATION and INSIGHT items. For example, a list holding a customization
    // item, a widget and an insight item shows two rows.
    List<ShopItemViewModel> showItems = new ArrayList<>();
    for (ShopItemViewModel viewModel : shopItems) {
      if (viewModel.shopItemType == ShopItemType.CUSTOMIZATION || viewModel.shopItemType == ShopItemType.INSIGHT) {
        showItems.add(viewModel);
      }
    }

    setShopItemsCount(0);
    // The adapter receives the filtered list and then a full refresh, not notices for single
    // items.
    shopItemsAdapter.setShopItemViewModels(showItems);
    shopItemsAdapter.notifyDataSetChanged();
  }

  @Override
  public void copySettingsTo(ShopListFragmentView restored) {
    super.copySettingsTo(restored);
    ((ShopListHomeFragmentView) restored).setExtraItemClickListener(extraItemClickListener);
  }

  /**
   * This may be called after init, because the button's lambda reads the field on each tap.
   */
  public void setExtraItemClickListener(View.OnClickListener extraItemClickListener) {
    this.extraItemClickListener = extraItemClickListener;
  }
}
