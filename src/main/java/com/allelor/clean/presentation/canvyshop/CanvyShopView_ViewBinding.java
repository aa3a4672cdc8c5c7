/*
 * Connects CanvyShopView's annotated fields to views in its layout and sends taps on the close
 * area to onCloseTap; unbind undoes both. The one-argument constructor searches from the window's
 * decor view, so the content view must already be set. Each lookup is required, so a missing or
 * mistyped id fails during binding rather than later as a null field. unbind works once; a second
 * call throws IllegalStateException.
 */
package com.allelor.clean.presentation.canvyshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class CanvyShopView_ViewBinding implements Unbinder {

  private CanvyShopView target;

  /**
   * Kept separately so unbind can detach the click listener after the field has been nulled.
   */
  private View closeShopView;

  @UiThread
  public CanvyShopView_ViewBinding(CanvyShopView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanvyShopView_ViewBinding(final CanvyShopView target, View source) {
    this.target = target;

    View view;
    view = Utils
        .findRequiredView(source, R.id.ll_close_shop, "field 'llCloseShop' and method 'onCloseTap'");
    // castView checks that the found view really is a LinearLayout before it is stored in the
    // field.
    target.llCloseShop = Utils.castView(view, R.id.ll_close_shop, "field 'llCloseShop'", LinearLayout.class);
    closeShopView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps calls onCloseTap
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTap();
      }
    });

    target.ivShopTitle = Utils
        .findRequiredViewAsType(source, R.id.iv_shop_title, "field 'ivShopTitle'",
            AppCompatImageView.class);
    target.tvPageTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'",
            TextView.class);
    target.tvPageDescription = Utils
        .findRequiredViewAsType(source, R.id.tv_page_description, "field 'tvPageDescription'",
            TextView.class);
    target.tlTabSelector = Utils
        .findRequiredViewAsType(source, R.id.tl_tab_selector, "field 'tlTabSelector'",
            TabLayout.class);
    target.vpShopPager = Utils
        .findRequiredViewAsType(source, R.id.vp_shop_pager, "field 'vpShopPager'",
            ViewPager.class);
    // Stored as a plain View; the activity later looks up tv_count inside it to show the badge
    // number.
    target.roundNotificationView = Utils
        .findRequiredView(source, R.id.round_notification, "field 'roundNotificationView'");

  }

  @Override
  @CallSuper
  public void unbind() {
    CanvyShopView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.llCloseShop = null;
    target.ivShopTitle = null;
    target.tvPageTitle = null;
    target.tvPageDescription = null;
    target.tlTabSelector = null;
    target.vpShopPager = null;
    target.roundNotificationView = null;

    // Removing the listener drops its reference to the activity held through target.
    closeShopView.setOnClickListener(null);
    closeShopView = null;
  }
}
