/*
 * Binds OnboardShopSlide's two image fields to the top and bottom image views by id, and sets them
 * back to null on unbind.
 */
package com.allelor.pl.features.onboarding.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class OnboardShopSlide_ViewBinding implements Unbinder {
  private OnboardShopSlide target;

  @UiThread
  public OnboardShopSlide_ViewBinding(OnboardShopSlide target, View source) {
    this.target = target;

    // Both ids are required and must resolve to AppCompatImageView, or binding fails.
    target.topImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'topImage'", AppCompatImageView.class);
    target.bottomImage = Utils.findRequiredViewAsType(source, R.id.bottom_image, "field 'bottomImage'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardShopSlide target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImage = null;
    target.bottomImage = null;
  }
}
