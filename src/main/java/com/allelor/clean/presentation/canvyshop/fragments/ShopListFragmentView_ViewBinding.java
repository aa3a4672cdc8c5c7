/*
 * Looks up each required view in the source layout by id and stores it in the matching field of
 * the shop list fragment. It also wires taps on the outer button card to the fragment's
 * checkNetwork through a debounced listener. unbind reverses the work: it clears every field and
 * the click listener, and it may run only once for each binding.
 */
package com.allelor.clean.presentation.canvyshop.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class ShopListFragmentView_ViewBinding implements Unbinder {
  private ShopListFragmentView target;

  /**
   * Kept here so that unbind can still detach the click listener after target has been cleared.
   */
  private View outerButtonCardView;

  @UiThread
  public ShopListFragmentView_ViewBinding(final ShopListFragmentView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.llContentItems = Utils.findRequiredViewAsType(source, R.id.ll_content_items, "field 'llContentItems'", LinearLayout.class);
    target.pbLoaderView = Utils.findRequiredViewAsType(source, R.id.pb_loader_view, "field 'pbLoaderView'", ProgressBar.class);
    target.rvShopList = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'rvShopList'", RecyclerView.class);
    target.tvExtraDescription = Utils.findRequiredViewAsType(source, R.id.tv_extra_description, "field 'tvExtraDescription'", TextView.class);
    target.extraShopItemView = Utils.findRequiredView(source, R.id.extra_shop_item, "field 'extraShopItemView'");
    target.llContentError = Utils.findRequiredViewAsType(source, R.id.ll_content_error, "field 'llContentError'", LinearLayout.class);
    target.ivNoConnectionIcon = Utils.findRequiredViewAsType(source, R.id.iv_no_connection_icon, "field 'ivNoConnectionIcon'", AppCompatImageView.class);
    target.tvNoConnectionText = Utils.findRequiredViewAsType(source, R.id.tv_no_connection_text, "field 'tvNoConnectionText'", TextView.class);
    // The one view serves as both a field and a click target, so a single lookup carries a
    // combined description, and castView then checks that it is a CardView.
    view = Utils.findRequiredView(source, R.id.cv_outer_button_card, "field 'cvBuyNowPriceCard' and method 'checkNetwork'");
    target.cvBuyNowPriceCard = Utils.castView(view, R.id.cv_outer_button_card, "field 'cvBuyNowPriceCard'", CardView.class);
    outerButtonCardView = view;
    // The debounced listener drops repeat taps that arrive in quick succession, so checkNetwork is
    // not triggered several times by one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkNetwork();
      }
    });
    target.cvBuyNowButtonCard = Utils.findRequiredViewAsType(source, R.id.cv_inner_button_card, "field 'cvBuyNowButtonCard'", CardView.class);
    target.tvBuyNowButtonText = Utils.findRequiredViewAsType(source, R.id.tv_button_text, "field 'tvBuyNowButtonText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListFragmentView target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContentItems = null;
    target.pbLoaderView = null;
    target.rvShopList = null;
    target.tvExtraDescription = null;
    target.extraShopItemView = null;
    target.llContentError = null;
    target.ivNoConnectionIcon = null;
    target.tvNoConnectionText = null;
    target.cvBuyNowPriceCard = null;
    target.cvBuyNowButtonCard = null;
    target.tvBuyNowButtonText = null;

    // Removing the listener drops the anonymous class's hold on the fragment it captured.
    outerButtonCardView.setOnClickListener(null);
    outerButtonCardView = null;
  }
}
