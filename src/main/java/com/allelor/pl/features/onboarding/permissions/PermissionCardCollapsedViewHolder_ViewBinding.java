/*
 * Binds the four views of a collapsed permission card into the holder's fields and clears them in
 * unbind. ButterKnife.bind in the holder's constructor creates this class. Each lookup throws,
 * naming the field, if the id is missing or the view has another type, so a layout mismatch
 * surfaces as soon as the holder is built. unbind works once: target is nulled before the fields,
 * and a repeated call throws IllegalStateException.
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

public class PermissionCardCollapsedViewHolder_ViewBinding implements Unbinder {
  private PermissionCardCollapsedViewHolder target;

  @UiThread
  public PermissionCardCollapsedViewHolder_ViewBinding(PermissionCardCollapsedViewHolder target,
      View source) {
    this.target = target;

    // source is the card's item view; every id is searched for beneath it.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_permission_card_collapsed_icon, "field 'ivIcon'", ImageView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_permission_card_collapsed_expand_icon, "field 'ivExpand'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_card_collapsed_title, "field 'tvTitle'", TextView.class);
    target.tvShortText = Utils.findRequiredViewAsType(source, R.id.tv_permission_card_collapsed_short_text, "field 'tvShortText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionCardCollapsedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivExpand = null;
    target.tvTitle = null;
    target.tvShortText = null;
  }
}
