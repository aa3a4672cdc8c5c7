/*
 * Binds IntroSlide's image and text fields to views found by id in the inflated layout, and sets
 * them back to null on unbind.
 */
package com.allelor.pl.features.onboarding.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class IntroSlide_ViewBinding implements Unbinder {
  private IntroSlide target;

  @UiThread
  public IntroSlide_ViewBinding(IntroSlide target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or its view has another
    // type, so the layout must contain both views.
    target.ivMainImage = Utils.findRequiredViewAsType(source, R.id.iv_intro_main_image, "field 'ivMainImage'", ImageView.class);
    target.tvMainText = Utils.findRequiredViewAsType(source, R.id.tv_main_text, "field 'tvMainText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroSlide target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainImage = null;
    target.tvMainText = null;
  }
}
