/*
 * Connects a StatsWidgetFragment to its inflated layout. The constructor looks up nine required
 * views by id, casts each to its declared type and stores it in the fragment's public fields. No
 * click handlers are attached, so this binding keeps no views of its own, and unbind only nulls
 * the fragment's fields.
 */
package com.allelor.pl.features.widgets.stats;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class StatsWidgetFragment_ViewBinding implements Unbinder {
  private StatsWidgetFragment target;

  @UiThread
  public StatsWidgetFragment_ViewBinding(StatsWidgetFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the error
    // names the field from the description string.
    target.background_imageView = Utils.findRequiredViewAsType(source, R.id.background_imageView, "field 'background_imageView'", AppCompatImageView.class);
    target.header_bg_gradient = Utils.findRequiredViewAsType(source, R.id.header_bg_gradient, "field 'header_bg_gradient'", AppCompatImageView.class);
    target.percentage_textView = Utils.findRequiredViewAsType(source, R.id.percentage_textView, "field 'percentage_textView'", TextView.class);
    target.left_textView = Utils.findRequiredViewAsType(source, R.id.left_textView, "field 'left_textView'", TextView.class);
    target.right_type_imageView = Utils.findRequiredViewAsType(source, R.id.right_type_imageView, "field 'right_type_imageView'", AppCompatImageView.class);
    target.right_value_type_textView = Utils.findRequiredViewAsType(source, R.id.right_value_type_textView, "field 'right_value_type_textView'", TextView.class);
    target.right_subValue_textView = Utils.findRequiredViewAsType(source, R.id.right_subValue_textView, "field 'right_subValue_textView'", TextView.class);
    target.tap_for_more_textView = Utils.findRequiredViewAsType(source, R.id.tap_for_more_textView, "field 'tap_for_more_textView'", TextView.class);
    target.preview_text_textView = Utils.findRequiredViewAsType(source, R.id.preview_text_textView, "field 'preview_text_textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsWidgetFragment target = this.target;
    // A second unbind call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later view access, such as
    // reLoadWidgetItem, must not run until a new binding exists.
    target.background_imageView = null;
    target.header_bg_gradient = null;
    target.percentage_textView = null;
    target.left_textView = null;
    target.right_type_imageView = null;
    target.right_value_type_textView = null;
    target.right_subValue_textView = null;
    target.tap_for_more_textView = null;
    target.preview_text_textView = null;
  }
}
