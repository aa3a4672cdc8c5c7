/*
 * Binds the single-notification view's seven child views by id on construction and clears them on
 * unbind, on top of the base binding for the parent view class. Each lookup goes through
 * findRequiredViewAsType under the given source view, which fails with the quoted field name when
 * the id is missing or has the wrong type. unbind can run once per binding, since it clears target
 * and a second call throws IllegalStateException.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.single;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allelor.R;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.OverlayNotificationBaseView_ViewBinding;

public class OverlaySingleNotificationView_ViewBinding extends OverlayNotificationBaseView_ViewBinding {
  private OverlaySingleNotificationView target;

  @UiThread
  public OverlaySingleNotificationView_ViewBinding(OverlaySingleNotificationView target) {
    // Uses the view itself as the root under which the child ids are looked up.
    this(target, target);
  }

  @UiThread
  public OverlaySingleNotificationView_ViewBinding(OverlaySingleNotificationView target, View source) {
    // The base binding runs first, so the base class's fields are bound before this class's own
    // ones.
    super(target, source);

    this.target = target;

    target.circle_imageView = Utils.findRequiredViewAsType(source, R.id.circle_imageView, "field 'circle_imageView'", ImageView.class);
    target.contactName_textView = Utils.findRequiredViewAsType(source, R.id.contactName_textView, "field 'contactName_textView'", TextView.class);
    target.callDirection_imageView = Utils.findRequiredViewAsType(source, R.id.callDirection_imageView, "field 'callDirection_imageView'", ImageView.class);
    target.callDirection_textView = Utils.findRequiredViewAsType(source, R.id.callDirection_textView, "field 'callDirection_textView'", TextView.class);
    target.number_textView = Utils.findRequiredViewAsType(source, R.id.number_textView, "field 'number_textView'", TextView.class);
    target.textContent_textView = Utils.findRequiredViewAsType(source, R.id.textContent_textView, "field 'textContent_textView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OverlaySingleNotificationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.circle_imageView = null;
    target.contactName_textView = null;
    target.callDirection_imageView = null;
    target.callDirection_textView = null;
    target.number_textView = null;
    target.textContent_textView = null;
    target.progressBar = null;

    // The child fields are cleared first, then the base binding releases its own.
    super.unbind();
  }
}
