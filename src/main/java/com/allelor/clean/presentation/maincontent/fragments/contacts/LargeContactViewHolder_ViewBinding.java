/*
 * ButterKnife Unbinder for LargeContactViewHolder. The constructor looks up the three views by id,
 * requires each one to be present with the expected type, and assigns it into the holder's field.
 * unbind() sets those fields back to null.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class LargeContactViewHolder_ViewBinding implements Unbinder {
  private LargeContactViewHolder target;

  @UiThread
  public LargeContactViewHolder_ViewBinding(LargeContactViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the exception thrown when the view is missing or has
    // another type.
    target.channelContactText = Utils.findRequiredViewAsType(source, R.id.channel_contact_text, "field 'channelContactText'", TextView.class);
    target.channelDirectionImage = Utils.findRequiredViewAsType(source, R.id.channel_direction, "field 'channelDirectionImage'", AppCompatImageView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.time_textView, "field 'dateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeContactViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelContactText = null;
    target.channelDirectionImage = null;
    target.dateText = null;
  }
}
