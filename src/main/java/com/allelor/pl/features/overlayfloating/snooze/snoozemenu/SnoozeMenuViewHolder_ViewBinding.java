/*
 * ButterKnife view binding for SnoozeMenuViewHolder. The constructor looks up the two annotated
 * views by id in the source view and assigns them to the holder's fields. unbind clears those
 * fields and its own reference, and may succeed only once.
 */
package com.allelor.pl.features.overlayfloating.snooze.snoozemenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class SnoozeMenuViewHolder_ViewBinding implements Unbinder {
  private SnoozeMenuViewHolder target;

  @UiThread
  public SnoozeMenuViewHolder_ViewBinding(SnoozeMenuViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if no view with this id exists, and its message includes the field
    // description.
    target.content = Utils.findRequiredView(source, R.id.parent_content, "field 'content'");
    // This lookup also casts the view to TextView and throws if the view has another type.
    target.text = Utils.findRequiredViewAsType(source, R.id.snooze_overflow_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnoozeMenuViewHolder target = this.target;
    // A second unbind fails here because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.text = null;
  }
}
