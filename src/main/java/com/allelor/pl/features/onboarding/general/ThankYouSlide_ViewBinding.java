/*
 * Extends the IntroSlide binding with ThankYouSlide's title view. The super constructor binds the
 * inherited views, and then tv_title is looked up under the same root.
 */
package com.allelor.pl.features.onboarding.general;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allelor.R;

public class ThankYouSlide_ViewBinding extends IntroSlide_ViewBinding {
  private ThankYouSlide target;

  @UiThread
  public ThankYouSlide_ViewBinding(ThankYouSlide target, View source) {
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ThankYouSlide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class's field is cleared before super.unbind, which then clears the inherited fields
    // and runs its own check against repeated calls.
    target.tv_title = null;

    super.unbind();
  }
}
