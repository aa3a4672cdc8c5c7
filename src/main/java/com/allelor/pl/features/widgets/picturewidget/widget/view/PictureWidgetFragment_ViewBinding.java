/*
 * Wires a PictureWidgetFragment to its inflated layout. The constructor finds four required views
 * by id and stores them in the fragment's fields. It also attaches debounced click handlers to the
 * header background and the edit layout, which call onBgClicked and onEditClicked. unbind reverses
 * this by nulling the fragment's fields and detaching both listeners, and it may run at most once
 * per binding.
 */
package com.allelor.pl.features.widgets.picturewidget.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class PictureWidgetFragment_ViewBinding implements Unbinder {
  private PictureWidgetFragment target;

  /**
   * Kept only so unbind can detach the click listener set on the header background.
   */
  private View headerBgView;

  private View editLayoutView;

  @UiThread
  public PictureWidgetFragment_ViewBinding(final PictureWidgetFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.header_bg, "field 'headerBg' and method 'onBgClicked'");
    target.headerBg = Utils.castView(view, R.id.header_bg, "field 'headerBg'", AppCompatImageView.class);
    headerBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBgClicked();
      }
    });
    target.header_bg_gradient = Utils.findRequiredViewAsType(source, R.id.header_bg_gradient, "field 'header_bg_gradient'", AppCompatImageView.class);
    target.headerBgTitle = Utils.findRequiredViewAsType(source, R.id.header_bg_title, "field 'headerBgTitle'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_layout, "field 'editLayout' and method 'onEditClicked'");
    target.editLayout = Utils.castView(view, R.id.edit_layout, "field 'editLayout'", FrameLayout.class);
    editLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureWidgetFragment target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBg = null;
    target.header_bg_gradient = null;
    target.headerBgTitle = null;
    target.editLayout = null;

    // Removing the listeners stops the views from holding the anonymous handlers, which reference
    // the fragment.
    headerBgView.setOnClickListener(null);
    headerBgView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
  }
}
