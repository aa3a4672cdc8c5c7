/*
 * Binds the activity's RecyclerView field for ButterKnife and releases it again. Construction
 * looks up the view by id, and unbind clears the field.
 */
package com.allelor.pl.features.mediaccount.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class MediaAccountsViewActivity_ViewBinding implements Unbinder {
  private MediaAccountsViewActivity target;

  @UiThread
  public MediaAccountsViewActivity_ViewBinding(MediaAccountsViewActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaAccountsViewActivity_ViewBinding(MediaAccountsViewActivity target, View source) {
    this.target = target;

    // The lookup is required, so a layout without this id fails here instead of leaving the field
    // null.
    target.rvMediaAccounts = Utils.findRequiredViewAsType(source, R.id.rv_media_account_list, "field 'rvMediaAccounts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAccountsViewActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMediaAccounts = null;
  }
}
