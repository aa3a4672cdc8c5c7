/*
 * Assigns the fragment's options RecyclerView from its view by id and clears it on unbind. The
 * constructor throws if the view is missing or is not a RecyclerView.
 */
package com.allelor.clean.presentation.viewcontact.fragments.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class EditOptionsFragmentView_ViewBinding implements Unbinder {
  private EditOptionsFragmentView target;

  @UiThread
  public EditOptionsFragmentView_ViewBinding(EditOptionsFragmentView target, View source) {
    this.target = target;

    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options_grid, "field 'rvOptions'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOptionsFragmentView target = this.target;
    // A second unbind() throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOptions = null;
  }
}
