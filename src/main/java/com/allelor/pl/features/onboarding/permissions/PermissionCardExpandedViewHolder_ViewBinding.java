/*
 * Binds the five views of an expanded permission card by id into the holder's fields, and nulls
 * them again in unbind. The holder's constructor triggers this class through ButterKnife.bind.
 * Every lookup is required and fails, naming the field, when the layout lacks the id or the view
 * has another type. The ids here must therefore exist in the layout that the adapter inflates for
 * expanded cards.
 */
package com.allelor.pl.features.onboarding.permissions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class PermissionCardExpandedViewHolder_ViewBinding implements Unbinder {
  private PermissionCardExpandedViewHolder target;

  @UiThread
  public PermissionCardExpandedViewHolder_ViewBinding(PermissionCardExpandedViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_permission_card_expanded_icon, "field 'ivIcon'", ImageView.class);
    target.ivCollapse = Utils.findRequiredViewAsType(source, R.id.iv_permission_card_expanded_collapse_icon, "field 'ivCollapse'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_card_expanded_title, "field 'tvTitle'", TextView.class);
    target.tvShortText = Utils.findRequiredViewAsType(source, R.id.tv_permission_card_expanded_short_text, "field 'tvShortText'", TextView.class);
    target.tvLongText = Utils.findRequiredViewAsType(source, R.id.tv_permission_card_expanded_long_text, "field 'tvLongText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionCardExpandedViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws here and the already-cleared
    // fields are left untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivCollapse = null;
    target.tvTitle = null;
    target.tvShortText = null;
    target.tvLongText = null;
  }
}
