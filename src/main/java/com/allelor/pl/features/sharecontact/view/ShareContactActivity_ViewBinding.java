/*
 * Wires ShareContactActivity's bound fields and its two click handlers to views found under a
 * source view, after the parent binding has handled the inherited fields. The one-argument
 * constructor uses the window's decor view as that source. unbind clears the same fields and
 * listeners, and can run only once.
 */
package com.allelor.pl.features.sharecontact.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class ShareContactActivity_ViewBinding extends ShareBaseActivity_ViewBinding {
  private ShareContactActivity target;

  private View fabNextView;
  private View finalizeButtonView;

  @UiThread
  public ShareContactActivity_ViewBinding(ShareContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareContactActivity_ViewBinding(final ShareContactActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, so
    // the layout must contain all of these views.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.title_cardView = Utils.findRequiredViewAsType(source, R.id.title_cardView, "field 'title_cardView'", CardView.class);
    target.share_image_layout = Utils.findRequiredView(source, R.id.share_image_layout, "field 'share_image_layout'");
    target.right_layout = Utils.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    view = Utils.findRequiredView(source, R.id.fab_next, "method 'onPageActionClick'");
    fabNextView = view;
    // The debouncing listener ignores repeated clicks that arrive before the previous click has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPageActionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.finalize_button, "method 'onFinalizeClick'");
    finalizeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinalizeClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShareContactActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.title_cardView = null;
    target.share_image_layout = null;
    target.right_layout = null;

    // Removing the listeners stops the views from still holding a reference to the activity.
    fabNextView.setOnClickListener(null);
    fabNextView = null;
    finalizeButtonView.setOnClickListener(null);
    finalizeButtonView = null;

    super.unbind();
  }
}
