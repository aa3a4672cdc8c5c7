/*
 * Links PermissionsSlide to its layout. The constructor looks up each annotated view by id and
 * casts it to the field's type, assigns it into the fragment, and routes the allow button's clicks
 * to PermissionsSlide.onClick. unbind reverses this: it clears the fields and detaches the click
 * listener, and it may be called only once per binding.
 */
package com.allelor.pl.features.onboarding.permissions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class PermissionsSlide_ViewBinding implements Unbinder {
  private PermissionsSlide target;

  /**
   * Kept separately from target.bAllow so unbind can still remove the listener after the fragment
   * field has been cleared.
   */
  private View bAllowView;

  @UiThread
  public PermissionsSlide_ViewBinding(final PermissionsSlide target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_slide_permissions_title, "field 'tvTitle'", TextView.class);
    target.rvCards = Utils.findRequiredViewAsType(source, R.id.rv_slide_permissions_cards, "field 'rvCards'", RecyclerView.class);
    target.flButtonBackground = Utils.findRequiredViewAsType(source, R.id.fl_slide_permissions_button_background, "field 'flButtonBackground'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.b_slide_permissions_button, "field 'bAllow' and method 'onClick'");
    target.bAllow = Utils.castView(view, R.id.b_slide_permissions_button, "field 'bAllow'", Button.class);
    bAllowView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap won't send two permission
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.cvMandatory = Utils.findRequiredViewAsType(source, R.id.cv_mandatory_info, "field 'cvMandatory'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionsSlide target = this.target;
    // Clearing target first makes a second unbind fail fast instead of writing nulls into a
    // fragment that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvCards = null;
    target.flButtonBackground = null;
    target.bAllow = null;
    target.cvMandatory = null;

    bAllowView.setOnClickListener(null);
    bAllowView = null;
  }
}
