/*
 * Connects an HLogEntityViewHolder to its item view. The constructor finds each view by id, checks
 * its type and writes it into the holder's fields, and unbind sets those fields back to null.
 * findRequiredViewAsType throws when a view is missing from the layout, naming the field in its
 * message.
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

public class HLogEntityViewHolder_ViewBinding implements Unbinder {
  private HLogEntityViewHolder target;

  @UiThread
  public HLogEntityViewHolder_ViewBinding(HLogEntityViewHolder target, View source) {
    this.target = target;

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
    HLogEntityViewHolder target = this.target;
    // Nulling target before the fields are cleared makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
