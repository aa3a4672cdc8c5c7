/*
 * Looks up the history log RecyclerView by id and assigns it to the fragment's rvHLogList,
 * throwing if the layout lacks it. unbind nulls that field again.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class HLogFragmentView_ViewBinding implements Unbinder {
  private HLogFragmentView target;

  @UiThread
  public HLogFragmentView_ViewBinding(HLogFragmentView target, View source) {
    this.target = target;

    target.rvHLogList = Utils.findRequiredViewAsType(source, R.id.rv_history_log_list, "field 'rvHLogList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HLogFragmentView target = this.target;
    // Nulling target first makes any repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHLogList = null;
  }
}
