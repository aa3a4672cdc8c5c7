/*
 * Connects ExpandedWeatherDialog to its inflated layout. The constructor looks up each required
 * view by id and assigns it to the dialog's field. For the temperature text and the buy button it
 * also keeps the view and installs a debouncing listener that calls onTemperatureClicked or
 * onBuyTapped. unbind undoes this: it clears the target, nulls every field and removes both
 * listeners, so it can run only once per binding.
 */
package com.allelor.pl.features.widgets.weather.view;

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

public class ExpandedWeatherDialog_ViewBinding implements Unbinder {
  private ExpandedWeatherDialog target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View degreesView;

  private View shopNowButtonView;

  @UiThread
  public ExpandedWeatherDialog_ViewBinding(ExpandedWeatherDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.background_imageView = Utils.findRequiredViewAsType(source, R.id.background_imageView, "field 'background_imageView'", AppCompatImageView.class);
    target.header_bg_gradient = Utils.findRequiredViewAsType(source, R.id.header_bg_gradient, "field 'header_bg_gradient'", AppCompatImageView.class);
    // The view is looked up and cast in two steps because the same view also needs a click
    // listener.
    view = Utils.findRequiredView(source, R.id.degrees_textView, "field 'degrees_textView' and method 'onTemperatureClicked'");
    target.degrees_textView = Utils.castView(view, R.id.degrees_textView, "field 'degrees_textView'", TextView.class);
    degreesView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTemperatureClicked();
      }
    });
    target.location_textView = Utils.findRequiredViewAsType(source, R.id.location_textView, "field 'location_textView'", TextView.class);
    target.category_imageView = Utils.findRequiredViewAsType(source, R.id.category_imageView, "field 'category_imageView'", AppCompatImageView.class);
    target.category_text_textView = Utils.findRequiredViewAsType(source, R.id.category_text_textView, "field 'category_text_textView'", TextView.class);
    target.windSpeed_textView = Utils.findRequiredViewAsType(source, R.id.windSpeed_textView, "field 'windSpeed_textView'", TextView.class);
    target.humidity_textView = Utils.findRequiredViewAsType(source, R.id.humidity_textView, "field 'humidity_textView'", TextView.class);
    target.close_button = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close_button'", Button.class);
    view = Utils.findRequiredView(source, R.id.shop_now_button, "field 'shop_now_button' and method 'onBuyTapped'");
    target.shop_now_button = view;
    shopNowButtonView = view;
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
    ExpandedWeatherDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background_imageView = null;
    target.header_bg_gradient = null;
    target.degrees_textView = null;
    target.location_textView = null;
    target.category_imageView = null;
    target.category_text_textView = null;
    target.windSpeed_textView = null;
    target.humidity_textView = null;
    target.close_button = null;
    target.shop_now_button = null;
    target.cv_demo_info = null;
    target.tv_buy_now_price_text = null;

    // Removing the listeners drops their references to the dialog.
    degreesView.setOnClickListener(null);
    degreesView = null;
    shopNowButtonView.setOnClickListener(null);
    shopNowButtonView = null;
  }
}
