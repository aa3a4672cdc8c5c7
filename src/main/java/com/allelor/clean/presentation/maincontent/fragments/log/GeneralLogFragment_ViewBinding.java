/*
 * Binds and releases GeneralLogFragment's rvLogList field: the constructor looks the RecyclerView
 * up by id in the given root view, and unbind nulls both that field and the stored target.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class GeneralLogFragment_ViewBinding implements Unbinder {
  private GeneralLogFragment target;

  @UiThread
  public GeneralLogFragment_ViewBinding(GeneralLogFragment target, View source) {
    this.target = target;

    target.rvLogList = Utils.findRequiredViewAsType(source, R.id.rv_history_log_list, "field 'rvLogList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralLogFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLogList = null;
  }
}
