/*
 * Connects the import fragment's two buttons to its click methods: the constructor looks up each
 * button in the inflated view and installs a debouncing listener, and unbind detaches both
 * listeners and drops every reference so the fragment and its views can be released.
 */
package com.allelor.pl.features.setup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class ImportRelationFragment_ViewBinding implements Unbinder {
  private ImportRelationFragment target;

  private View importButtonView;
  private View skipButtonView;

  @UiThread
  public ImportRelationFragment_ViewBinding(final ImportRelationFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout; the quoted text names the bound
    // method in that error.
    importButtonView = Utils.findRequiredView(source, R.id.bt_fragment_relation_import_import, "method 'onImportClick'");
    importButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImportClick();
      }
    });
    skipButtonView = Utils.findRequiredView(source, R.id.bt_fragment_relation_import_skip, "method 'onSkipClick'");
    skipButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call fails fast rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    importButtonView.setOnClickListener(null);
    importButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
