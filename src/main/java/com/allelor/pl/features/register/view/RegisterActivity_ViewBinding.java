/*
 * Wires RegisterActivity's annotated fields to views in its layout, and sends clicks on the
 * background layout and the register button to the activity's handlers. The constructor looks up
 * each view by id, failing if a required one is missing. It wraps both click handlers in
 * debouncing listeners, which drop rapid repeat clicks. unbind reverses this: it nulls the
 * activity's fields and detaches both listeners, and it can succeed only once.
 */
package com.allelor.pl.features.register.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View registerButtonView;

  private View backgroundLayoutView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Given only the activity, the lookup starts from its window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.username_reg_field = Utils.findRequiredViewAsType(source, R.id.username_reg_field, "field 'username_reg_field'", RegistrationEditText.class);
    target.password_reg_field = Utils.findRequiredViewAsType(source, R.id.password_reg_field, "field 'password_reg_field'", RegistrationEditText.class);
    target.retype_password_reg_field = Utils.findRequiredViewAsType(source, R.id.retype_password_reg_field, "field 'retype_password_reg_field'", RegistrationEditText.class);
    target.email_reg_field = Utils.findRequiredViewAsType(source, R.id.email_reg_field, "field 'email_reg_field'", RegistrationEditText.class);
    target.full_name_reg_field = Utils.findRequiredViewAsType(source, R.id.full_name_reg_field, "field 'full_name_reg_field'", RegistrationEditText.class);
    target.phone_reg_field = Utils.findRequiredViewAsType(source, R.id.phone_reg_field, "field 'phone_reg_field'", RegistrationEditText.class);
    // The background layout is both a bound field and a click source, so it is also kept here,
    // letting unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.background_layout, "field 'background_layout' and method 'onBackgroundLayoutClicked'");
    target.background_layout = view;
    backgroundLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundLayoutClicked(v);
      }
    });
    // The register button is no field on the activity; only its click is bound, and it is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind trips the check above.
    this.target = null;

    target.username_reg_field = null;
    target.password_reg_field = null;
    target.retype_password_reg_field = null;
    target.email_reg_field = null;
    target.full_name_reg_field = null;
    target.phone_reg_field = null;
    target.background_layout = null;

    backgroundLayoutView.setOnClickListener(null);
    backgroundLayoutView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
