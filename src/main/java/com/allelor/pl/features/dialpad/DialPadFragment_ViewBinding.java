/*
 * Connects DialPadFragment to its inflated layout by setting collapse_imageView and etSearch and
 * by adding a TextWatcher whose afterTextChanged forwards to the fragment. unbind reverses this:
 * it nulls the fragment's view fields and removes the watcher, and it may run only once.
 */
package com.allelor.pl.features.dialpad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class DialPadFragment_ViewBinding implements Unbinder {
  private DialPadFragment target;

  private View searchContactView;

  private TextWatcher searchContactTextWatcher;

  @UiThread
  public DialPadFragment_ViewBinding(final DialPadFragment target, View source) {
    this.target = target;

    target.collapse_imageView = Utils.findRequiredViewAsType(source, R.id.collapse_imageView, "field 'collapse_imageView'", AppCompatImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialpad_search_contact_text, "field 'etSearch' and method 'afterTextChanged'");
    target.etSearch = Utils.castView(view, R.id.dialpad_search_contact_text, "field 'etSearch'", EditText.class);
    searchContactView = view;
    // Only afterTextChanged does any work; it hands the Editable to the fragment as a
    // CharSequence.
    searchContactTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(Utils.castParam(s, "afterTextChanged", 0, "afterTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(searchContactTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialPadFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null until it is bound again.
    target.collapse_imageView = null;
    target.etSearch = null;

    ((TextView) searchContactView).removeTextChangedListener(searchContactTextWatcher);
    searchContactTextWatcher = null;
    searchContactView = null;
  }
}
