/*
 * Connects an ExpandedStatsDialog to its view tree. The constructor looks up eleven required views
 * by id, casts most of them to their declared types and stores them in the dialog's public fields.
 * Only the shop now view gets a click handler, a debounced one that calls onBuyTapped. That view
 * is also kept here so unbind can remove the listener. unbind clears every field the constructor
 * filled and may be called only once.
 */
package com.allelor.pl.features.widgets.stats;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class ExpandedStatsDialog_ViewBinding implements Unbinder {
  private ExpandedStatsDialog target;

  private View shopNowButtonView;

  @UiThread
  public ExpandedStatsDialog_ViewBinding(final ExpandedStatsDialog target, View source) {
    this.target = target;

    View view;
    target.background_imageView = Utils.findRequiredViewAsType(source, R.id.background_imageView, "field 'background_imageView'", AppCompatImageView.class);
    target.header_bg_gradient = Utils.findRequiredViewAsType(source, R.id.header_bg_gradient, "field 'header_bg_gradient'", AppCompatImageView.class);
    target.percentage_textView = Utils.findRequiredViewAsType(source, R.id.percentage_textView, "field 'percentage_textView'", TextView.class);
    target.left_textView = Utils.findRequiredViewAsType(source, R.id.left_textView, "field 'left_textView'", TextView.class);
    target.right_type_imageView = Utils.findRequiredViewAsType(source, R.id.right_type_imageView, "field 'right_type_imageView'", AppCompatImageView.class);
    target.right_value_type_textView = Utils.findRequiredViewAsType(source, R.id.right_value_type_textView, "field 'right_value_type_textView'", TextView.class);
    target.right_subValue_textView = Utils.findRequiredViewAsType(source, R.id.right_subValue_textView, "field 'right_subValue_textView'", TextView.class);
    target.close_button = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close_button'", Button.class);
    // shop_now_button is a plain View, so it is stored without a cast; the description covers both
    // the field and the click method for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.shop_now_button, "field 'shop_now_button' and method 'onBuyTapped'");
    target.shop_now_button = view;
    shopNowButtonView = view;
    // The debouncing listener drops clicks that arrive right after one it has handled, so a rapid
    // double tap starts only one purchase.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyTapped();
      }
    });
    target.cv_demo_info = Utils.findRequiredView(source, R.id.cv_demo_info, "field 'cv_demo_info'");
    target.tv_buy_now_price_text = Utils.findRequiredViewAsType(source, R.id.tv_buy_now_price_text, "field 'tv_buy_now_price_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandedStatsDialog target = this.target;
    // A repeated unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background_imageView = null;
    target.header_bg_gradient = null;
    target.percentage_textView = null;
    target.left_textView = null;
    target.right_type_imageView = null;
    target.right_value_type_textView = null;
    target.right_subValue_textView = null;
    target.close_button = null;
    target.shop_now_button = null;
    target.cv_demo_info = null;
    target.tv_buy_now_price_text = null;

    // Removing the listener drops the handler's reference to the dialog.
    shopNowButtonView.setOnClickListener(null);
    shopNowButtonView = null;
  }
}
