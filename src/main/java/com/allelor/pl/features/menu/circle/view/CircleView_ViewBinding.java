/*
 * Connects a CircleView's four view fields to the views with matching ids inside a source view,
 * and clears them again on unbind. The lookup throws when a required id is missing or has the
 * wrong type. unbind may be called only once per binding.
 */
package com.allelor.pl.features.menu.circle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class CircleView_ViewBinding implements Unbinder {
  private CircleView target;

  @UiThread
  public CircleView_ViewBinding(CircleView target) {
    // The target itself is used as the source, since CircleView inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public CircleView_ViewBinding(CircleView target, View source) {
    this.target = target;

    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", AppCompatImageView.class);
    target.ivCircleShadow = Utils.findRequiredViewAsType(source, R.id.iv_circle_shadow, "field 'ivCircleShadow'", ImageView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleView target = this.target;
    // Because target is nulled just below, a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCircle = null;
    target.ivCircleShadow = null;
    target.tvNotification = null;
    target.tvInfo = null;
  }
}
