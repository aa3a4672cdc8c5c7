/*
 * Binds the fragment's rvTiles to the contacts_grid view under the given root, and clears that
 * field on unbind.
 */
package com.allelor.pl.features.setcontactpicture.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class SetContactPictureFragment_ViewBinding implements Unbinder {
  private SetContactPictureFragment target;

  @UiThread
  public SetContactPictureFragment_ViewBinding(SetContactPictureFragment target, View source) {
    this.target = target;

    // Throws if contacts_grid is missing or is not a RecyclerView.
    target.rvTiles =
            Utils.findRequiredViewAsType(source, R.id.contacts_grid, "field 'rvTiles'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetContactPictureFragment target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTiles = null;
  }
}
