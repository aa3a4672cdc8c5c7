/*
 * Binds the logo, title and body views of a PulsatingInfoHtmlSlide by id, and nulls them in
 * unbind. Each lookup throws, naming the field in its message, if the inflated layout lacks the id
 * or the view has another type. unbind nulls target first, so a repeated call raises
 * IllegalStateException.
 */
package com.allelor.pl.features.onboarding.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class PulsatingInfoHtmlSlide_ViewBinding implements Unbinder {
  private PulsatingInfoHtmlSlide target;

  @UiThread
  public PulsatingInfoHtmlSlide_ViewBinding(PulsatingInfoHtmlSlide target, View source) {
    this.target = target;

    target.pulsatorLogo = Utils.findRequiredViewAsType(source, R.id.pulsator_logo, "field 'pulsatorLogo'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_main_text = Utils.findRequiredViewAsType(source, R.id.tv_main_text, "field 'tv_main_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PulsatingInfoHtmlSlide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the views be collected while the fragment object itself still exists.
    target.pulsatorLogo = null;
    target.tv_title = null;
    target.tv_main_text = null;
  }
}
