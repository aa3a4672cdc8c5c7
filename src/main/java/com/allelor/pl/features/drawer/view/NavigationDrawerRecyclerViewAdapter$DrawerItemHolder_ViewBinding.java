/*
 * Connects the two views of a drawer list row to its holder. The constructor finds the icon and
 * name by id inside the row view and stores them in the holder's fields, and it fails if either is
 * missing or has the wrong type. unbind drops those references and the stored target.
 */
package com.allelor.pl.features.drawer.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public final class NavigationDrawerRecyclerViewAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
  private NavigationDrawerRecyclerViewAdapter.DrawerItemHolder target;

  @UiThread
  public NavigationDrawerRecyclerViewAdapter$DrawerItemHolder_ViewBinding(NavigationDrawerRecyclerViewAdapter.DrawerItemHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_drawer_item_image, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_drawer_item_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerRecyclerViewAdapter.DrawerItemHolder target = this.target;
    // A second unbind call throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
