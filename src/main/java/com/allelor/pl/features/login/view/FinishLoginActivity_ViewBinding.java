/*
 * Connects FinishLoginActivity's annotated view fields and its image click handler to views found
 * under a root view, and undoes that wiring in unbind. The constructor looks up each required view
 * by id and casts it where the field type is narrower than View. Image taps pass through a
 * DebouncingOnClickListener to onClick. The image view is also kept here so that unbind can remove
 * its listener after clearing the activity's fields.
 */
package com.allelor.pl.features.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class FinishLoginActivity_ViewBinding implements Unbinder {
  private FinishLoginActivity target;

  private View imageViewView;

  @UiThread
  public FinishLoginActivity_ViewBinding(FinishLoginActivity target) {
    // The one-argument form binds against the window's decor view, so every id must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishLoginActivity_ViewBinding(final FinishLoginActivity target, View source) {
    this.target = target;

    View view;
    target.background_layout = Utils.findRequiredView(source, R.id.background_layout, "field 'background_layout'");
    view = Utils.findRequiredView(source, R.id.image_view, "field 'image_view' and method 'onClick'");
    target.image_view = Utils.castView(view, R.id.image_view, "field 'image_view'", AppCompatImageView.class);
    imageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.status_text_view = Utils.findRequiredViewAsType(source, R.id.status_text_view, "field 'status_text_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishLoginActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background_layout = null;
    target.image_view = null;
    target.status_text_view = null;

    imageViewView.setOnClickListener(null);
    imageViewView = null;
  }
}
