/*
 * Fills OverflowThemeViewHolder's content, text and icon fields from the item view by id. Each
 * lookup fails with an error naming the field if the view is missing or has the wrong type. unbind
 * sets the fields back to null and throws IllegalStateException if called a second time.
 */
package com.allelor.pl.features.widgets.theme.view.overflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class OverflowThemeViewHolder_ViewBinding implements Unbinder {
  private OverflowThemeViewHolder target;

  @UiThread
  public OverflowThemeViewHolder_ViewBinding(OverflowThemeViewHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.parent_content, "field 'content'");
    target.text = Utils.findRequiredViewAsType(source, R.id.arrangement_overflow_text, "field 'text'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.arrangement_overflow_icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverflowThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a repeat call fails at the check above.
    this.target = null;

    target.content = null;
    target.text = null;
    target.icon = null;
  }
}
