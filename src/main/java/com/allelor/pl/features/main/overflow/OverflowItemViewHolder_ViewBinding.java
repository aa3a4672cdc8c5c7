/*
 * Assigns and clears the view fields of an OverflowItemViewHolder. The constructor finds each view
 * by id in the source view and stores it in the holder. unbind() nulls those fields so the holder
 * no longer refers to the views.
 */
package com.allelor.pl.features.main.overflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class OverflowItemViewHolder_ViewBinding implements Unbinder {
  private OverflowItemViewHolder target;

  @UiThread
  public OverflowItemViewHolder_ViewBinding(OverflowItemViewHolder target, View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when the id is missing from the
    // layout; the AsType calls also cast the found view to the given class.
    target.content = Utils.findRequiredView(source, R.id.parent_content, "field 'content'");
    target.text = Utils.findRequiredViewAsType(source, R.id.overflow_text, "field 'text'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.overflow_icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverflowItemViewHolder target = this.target;
    // A second unbind() call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.text = null;
    target.icon = null;
  }
}
