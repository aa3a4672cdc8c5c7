/*
 * Connects the weather fragment's view fields and two click handlers to views in the inflated
 * layout, and later removes those links. The constructor looks up each view by id, casts it to its
 * field's type, and attaches debounced listeners that call onTemperatureClicked and
 * onBackgroundClicked. unbind nulls all sixteen bound fields and detaches both listeners. The two
 * clickable views are also kept in their own fields so unbind can reach them after the fragment's
 * fields are cleared.
 */
package com.allelor.pl.features.widgets.weather.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class WeatherWidgetFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null means the bindings are already cleared.
   */
  private WeatherWidgetFragment target;

  private View degreesView;
  private View backgroundView;

  @UiThread
  public WeatherWidgetFragment_ViewBinding(final WeatherWidgetFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field if the layout lacks the id, so the
    // layout must contain every bound view.
    target.background_imageView = Utils.findRequiredViewAsType(source, R.id.background_imageView, "field 'background_imageView'", AppCompatImageView.class);
    // One lookup serves both the field and the click handler, so the message names both.
    view = Utils.findRequiredView(source, R.id.degrees_textView, "field 'degrees_textView' and method 'onTemperatureClicked'");
    target.degrees_textView = Utils.castView(view, R.id.degrees_textView, "field 'degrees_textView'", TextView.class);
    degreesView = view;
    // The debouncing listener ignores taps that arrive too soon after another click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTemperatureClicked();
      }
    });
    target.location_textView = Utils.findRequiredViewAsType(source, R.id.location_textView, "field 'location_textView'", TextView.class);
    target.category_imageView = Utils.findRequiredViewAsType(source, R.id.category_imageView, "field 'category_imageView'", AppCompatImageView.class);
    target.category_text_textView = Utils.findRequiredViewAsType(source, R.id.category_text_textView, "field 'category_text_textView'", TextView.class);
    target.tap_for_more_textView = Utils.findRequiredViewAsType(source, R.id.tap_for_more_textView, "field 'tap_for_more_textView'", TextView.class);
    target.temperature_layout = Utils.findRequiredView(source, R.id.temperature_layout, "field 'temperature_layout'");
    target.windSpeed_textView = Utils.findRequiredViewAsType(source, R.id.windSpeed_textView, "field 'windSpeed_textView'", TextView.class);
    target.humidity_textView = Utils.findRequiredViewAsType(source, R.id.humidity_textView, "field 'humidity_textView'", TextView.class);
    target.last_update_textView = Utils.findRequiredViewAsType(source, R.id.last_update_textView, "field 'last_update_textView'", TextView.class);
    target.error_layout = Utils.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
    target.error_textView = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'error_textView'", TextView.class);
    target.tap_to_activate_textView = Utils.findRequiredViewAsType(source, R.id.tap_to_activate_textView, "field 'tap_to_activate_textView'", TextView.class);
    target.header_bg_gradient = Utils.findRequiredViewAsType(source, R.id.header_bg_gradient, "field 'header_bg_gradient'", AppCompatImageView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    // background_layout has no field in the fragment; it is looked up only to attach the
    // background click handler.
    view = Utils.findRequiredView(source, R.id.background_layout, "method 'onBackgroundClicked'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherWidgetFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background_imageView = null;
    target.degrees_textView = null;
    target.location_textView = null;
    target.category_imageView = null;
    target.category_text_textView = null;
    target.tap_for_more_textView = null;
    target.temperature_layout = null;
    target.windSpeed_textView = null;
    target.humidity_textView = null;
    target.last_update_textView = null;
    target.error_layout = null;
    target.error_textView = null;
    target.tap_to_activate_textView = null;
    target.header_bg_gradient = null;
    target.progress_bar = null;
    target.loading_view = null;

    // Removing the listeners stops the views from holding callbacks into the fragment.
    degreesView.setOnClickListener(null);
    degreesView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
