/*
 * Connects the annotated fields of ShopItemViewHolder to views found by id under the item root,
 * and later detaches them. The constructor fills all twelve fields at once; unbind clears them and
 * may be called only once per binding.
 */
package com.allelor.clean.presentation.canvyshop.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class ShopItemViewHolder_ViewBinding implements Unbinder {
  private ShopItemViewHolder target;

  /**
   * Each lookup throws an exception naming the field when the id is absent from the layout, or,
   * for the typed lookups, when the view has another class.
   */
  @UiThread
  public ShopItemViewHolder_ViewBinding(ShopItemViewHolder target, View source) {
    this.target = target;

    target.llCardBackground = Utils.findRequiredViewAsType(source, R.id.ll_card_background, "field 'llCardBackground'", LinearLayout.class);
    target.ivShopItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_shop_item_icon, "field 'ivShopItemIcon'", AppCompatImageView.class);
    target.tvShopItemName = Utils.findRequiredViewAsType(source, R.id.tv_shop_item_name, "field 'tvShopItemName'", TextView.class);
    target.tvShopItemDescription = Utils.findRequiredViewAsType(source, R.id.tv_shop_item_description, "field 'tvShopItemDescription'", TextView.class);
    target.ivShopItemInfo = Utils.findRequiredViewAsType(source, R.id.iv_shop_item_info, "field 'ivShopItemInfo'", AppCompatImageView.class);
    target.tvShopItemStatus = Utils.findRequiredViewAsType(source, R.id.tv_shop_item_status, "field 'tvShopItemStatus'", TextView.class);
    // Uses the untyped lookup, since the field is declared as View.
    target.shopNowButtonView = Utils.findRequiredView(source, R.id.shop_now_button, "field 'shopNowButtonView'");
    target.ivPurchaseChecked = Utils.findRequiredViewAsType(source, R.id.iv_purchased_check, "field 'ivPurchaseChecked'", AppCompatImageView.class);
    target.cvPriceCard = Utils.findRequiredViewAsType(source, R.id.cv_buy_now_price_card, "field 'cvPriceCard'", CardView.class);
    target.cvButtonCard = Utils.findRequiredViewAsType(source, R.id.cv_buy_now_button_card, "field 'cvButtonCard'", CardView.class);
    target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.tv_buy_now_price_text, "field 'tvPriceText'", TextView.class);
    target.tvButtonText = Utils.findRequiredViewAsType(source, R.id.tv_buy_now_button_text, "field 'tvButtonText'", TextView.class);
  }

  /**
   * A subclass that overrides this must call it, so that these fields are cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopItemViewHolder target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the holder.
    this.target = null;

    // Nulling the fields releases the holder's references to the views; a bind on this holder
    // afterwards would meet null fields.
    target.llCardBackground = null;
    target.ivShopItemIcon = null;
    target.tvShopItemName = null;
    target.tvShopItemDescription = null;
    target.ivShopItemInfo = null;
    target.tvShopItemStatus = null;
    target.shopNowButtonView = null;
    target.ivPurchaseChecked = null;
    target.cvPriceCard = null;
    target.cvButtonCard = null;
    target.tvPriceText = null;
    target.tvButtonText = null;
  }
}
