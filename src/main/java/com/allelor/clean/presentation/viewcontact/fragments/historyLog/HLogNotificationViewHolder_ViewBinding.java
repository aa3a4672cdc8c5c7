/*
 * Connects a HLogNotificationViewHolder to its layout. The constructor looks up each required view
 * id in the source view and stores it, typed, in the matching holder field. unbind() clears those
 * fields again. The held target is the only state, and it lets the bindings be cleared just once.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class HLogNotificationViewHolder_ViewBinding implements Unbinder {
  private HLogNotificationViewHolder target;

  @UiThread
  public HLogNotificationViewHolder_ViewBinding(HLogNotificationViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has a different class,
    // naming the field in the message. A layout lacking any of these eight views therefore fails
    // here rather than later in bind().
    target.dayIndicator = Utils.findRequiredViewAsType(source, R.id.ll_day_indicator, "field 'dayIndicator'", LinearLayout.class);
    target.dayIndicatorText = Utils.findRequiredViewAsType(source, R.id.tv_day_indicator_text, "field 'dayIndicatorText'", TextView.class);
    target.logCard = Utils.findRequiredViewAsType(source, R.id.cv_log_card, "field 'logCard'", CardView.class);
    target.channelIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_channel_icon, "field 'channelIconImageView'", AppCompatImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.directionHolder = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'directionHolder'", LinearLayout.class);
    target.directionImage = Utils.findRequiredViewAsType(source, R.id.iv_direction, "field 'directionImage'", AppCompatImageView.class);
    target.dateTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'dateTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HLogNotificationViewHolder target = this.target;
    // A second unbind() finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are reset, which marks this binding as used.
    this.target = null;

    target.dayIndicator = null;
    target.dayIndicatorText = null;
    target.logCard = null;
    target.channelIconImageView = null;
    target.titleTextView = null;
    target.directionHolder = null;
    target.directionImage = null;
    target.dateTimeTextView = null;
  }
}
