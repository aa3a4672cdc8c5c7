/*
 * Fills ThemeWidgetFragment's annotated view fields from a root view and sends clicks on the
 * overflow icon to onThemeIconClicked. The constructor looks up each view by id and fails with a
 * message naming the field if a view is missing or has the wrong type. unbind clears the fields
 * and the click listener, and it may be called only once.
 */
package com.allelor.pl.features.widgets.theme.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class ThemeWidgetFragment_ViewBinding implements Unbinder {
  private ThemeWidgetFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View themeOverflowIconView;

  @UiThread
  public ThemeWidgetFragment_ViewBinding(final ThemeWidgetFragment target, View source) {
    this.target = target;

    View view;
    target.background_imageView = Utils.findRequiredViewAsType(source, R.id.background_imageView, "field 'background_imageView'", AppCompatImageView.class);
    target.header_bg_gradient = Utils.findRequiredViewAsType(source, R.id.header_bg_gradient, "field 'header_bg_gradient'", AppCompatImageView.class);
    // A single lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.themeOverflow_imageView, "field 'themeOverflow_imageView' and method 'onThemeIconClicked'");
    target.themeOverflow_imageView = Utils.castView(view, R.id.themeOverflow_imageView, "field 'themeOverflow_imageView'", ImageView.class);
    themeOverflowIconView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one call to
    // onThemeIconClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onThemeIconClicked();
      }
    });
    target.currentCategory_textView = Utils.findRequiredViewAsType(source, R.id.currentCategory_textView, "field 'currentCategory_textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeWidgetFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background_imageView = null;
    target.header_bg_gradient = null;
    target.themeOverflow_imageView = null;
    target.currentCategory_textView = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    themeOverflowIconView.setOnClickListener(null);
    themeOverflowIconView = null;
  }
}
