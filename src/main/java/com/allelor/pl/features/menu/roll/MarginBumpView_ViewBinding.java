/*
 * Fills MarginBumpView's ivRollPicture by looking up the required ImageView by id in a source
 * view. unbind nulls that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.allelor.pl.features.menu.roll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class MarginBumpView_ViewBinding implements Unbinder {
  private MarginBumpView target;

  @UiThread
  public MarginBumpView_ViewBinding(MarginBumpView target) {
    // The one-argument form searches the target itself.
    this(target, target);
  }

  @UiThread
  public MarginBumpView_ViewBinding(MarginBumpView target, View source) {
    this.target = target;

    // The call fails if the id is missing or is not an ImageView.
    target.ivRollPicture = Utils.findRequiredViewAsType(source, R.id.iv_roll_picture, "field 'ivRollPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarginBumpView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRollPicture = null;
  }
}
