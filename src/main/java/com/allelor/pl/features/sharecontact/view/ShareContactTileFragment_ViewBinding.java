/*
 * Binds and releases the fragment's RecyclerView field: the constructor looks up contacts_grid in
 * the inflated view and stores it in rvTiles, and unbind clears that field once.
 */
package com.allelor.pl.features.sharecontact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class ShareContactTileFragment_ViewBinding implements Unbinder {
  private ShareContactTileFragment target;

  @UiThread
  public ShareContactTileFragment_ViewBinding(ShareContactTileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or that view is not a
    // RecyclerView.
    target.rvTiles = Utils.findRequiredViewAsType(source, R.id.contacts_grid, "field 'rvTiles'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareContactTileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTiles = null;
  }
}
