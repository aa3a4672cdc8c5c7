/*
 * Points the fragment's tile grid field at the contacts_grid view of the given layout and clears
 * it again on unbind. unbind may run once; a second call throws.
 */
package com.allelor.pl.features.friendship.managerelation.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class ManageRelationTileFragment_ViewBinding implements Unbinder {
  private ManageRelationTileFragment target;

  @UiThread
  public ManageRelationTileFragment_ViewBinding(ManageRelationTileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has another type, so the layout must
    // hold a RecyclerView with this id.
    target.rvTiles = Utils.findRequiredViewAsType(source, R.id.contacts_grid, "field 'rvTiles'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageRelationTileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTiles = null;
  }
}
