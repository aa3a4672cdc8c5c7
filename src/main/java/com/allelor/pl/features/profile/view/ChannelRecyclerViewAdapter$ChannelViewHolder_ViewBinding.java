/*
 * Binds each ChannelViewHolder field to its view in the row layout by resource id, and clears
 * those fields again on unbind. The constructor looks every view up under the given root and fails
 * when one is missing, naming the field in the error.
 */
package com.allelor.pl.features.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class ChannelRecyclerViewAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  private ChannelRecyclerViewAdapter.ChannelViewHolder target;

  @UiThread
  public ChannelRecyclerViewAdapter$ChannelViewHolder_ViewBinding(
      ChannelRecyclerViewAdapter.ChannelViewHolder target, View source) {
    this.target = target;

    target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_profile_item_icon, "field 'ivItemIcon'", ImageView.class);
    target.rlTextContainer = Utils.findRequiredViewAsType(source, R.id.rl_profile_item_container, "field 'rlTextContainer'", RelativeLayout.class);
    target.etPrimaryText = Utils.findRequiredViewAsType(source, R.id.et_profile_item_detail_primary, "field 'etPrimaryText'", EditText.class);
    target.sSecondaryText = Utils.findRequiredViewAsType(source, R.id.s_profile_item_detail_secondary, "field 'sSecondaryText'", Spinner.class);
    target.ivItemActionIcon = Utils.findRequiredViewAsType(source, R.id.iv_profile_item_action_icon, "field 'ivItemActionIcon'", AppCompatImageView.class);
    // Bound as a plain View, so no type cast is checked for this field.
    target.ivItemAction = Utils.findRequiredView(source, R.id.iv_profile_item_action_clickable, "field 'ivItemAction'");
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pb_profile_item_loader, "field 'pbLoader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRecyclerViewAdapter.ChannelViewHolder target = this.target;
    // unbind may run only once; a second call throws because the target reference is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and nulling every field lets the holder's views be released.
    this.target = null;

    target.ivItemIcon = null;
    target.rlTextContainer = null;
    target.etPrimaryText = null;
    target.sSecondaryText = null;
    target.ivItemActionIcon = null;
    target.ivItemAction = null;
    target.pbLoader = null;
  }
}
