/*
 * Binds the views of a PrivacyOnboardSlide layout to its fields and routes taps on the start
 * button to onStartClick, then undoes both in unbind. The constructor looks up each required view
 * by id under the given root and fails if a view is missing or has another type. The start
 * button's view is also kept in startButtonView so that unbind can still detach its listener after
 * the target's fields are nulled. unbind works once per instance: it clears target first, so a
 * second call throws.
 */
package com.allelor.pl.features.onboarding.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class PrivacyOnboardSlide_ViewBinding implements Unbinder {
  private PrivacyOnboardSlide target;

  /**
   * The same view as target.startButton, held here because unbind nulls the target's field before
   * removing the listener.
   */
  private View startButtonView;

  @UiThread
  public PrivacyOnboardSlide_ViewBinding(final PrivacyOnboardSlide target, View source) {
    this.target = target;

    target.pulsatorLogo = Utils.findRequiredViewAsType(source, R.id.pulsator_logo, "field 'pulsatorLogo'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_main_text = Utils.findRequiredViewAsType(source, R.id.tv_main_text, "field 'tv_main_text'", TextView.class);
    target.tv_terms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tv_terms'", TextView.class);
    target.ckAgree = Utils.findRequiredViewAsType(source, R.id.ckAgree, "field 'ckAgree'", CheckBox.class);
    View view;
    // Looked up as a plain View first so that one object can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.start_button, "field 'startButton' and method 'onStartClick'");
    target.startButton = Utils.castView(view, R.id.start_button, "field 'startButton'", CardView.class);
    startButtonView = view;
    // The listener captures the final target, so the view holds a reference to the slide until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartClick();
      }
    });
    target.startButtonText = Utils.findRequiredViewAsType(source, R.id.start_button_text, "field 'startButtonText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyOnboardSlide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pulsatorLogo = null;
    target.tv_title = null;
    target.tv_main_text = null;
    target.tv_terms = null;
    target.ckAgree = null;
    target.startButton = null;
    target.startButtonText = null;

    // Detaching the listener drops the anonymous class's reference to target, so the button no
    // longer keeps the slide reachable.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
