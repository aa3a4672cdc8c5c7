/*
 * Binds InviteAcceptActivity's pager and fab fields to the views with ids view_pager and
 * fab_imageView after the base class binds its own fields. unbind clears them again.
 */
package com.allelor.pl.features.friendship.invite.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.allelor.R;

public class InviteAcceptActivity_ViewBinding extends InviteBaseActivity_ViewBinding {
  private InviteAcceptActivity target;

  @UiThread
  public InviteAcceptActivity_ViewBinding(InviteAcceptActivity target) {
    // With no source view given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteAcceptActivity_ViewBinding(InviteAcceptActivity target, View source) {
    super(target, source);

    this.target = target;

    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fab_imageView, "field 'fabButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteAcceptActivity target = this.target;
    // A second unbind throws, because target is cleared on the first. This class's fields are
    // nulled before the base class clears its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.fabButton = null;

    super.unbind();
  }
}
