/*
 * Connects LoginViewActivity's annotated view fields and six click handlers to views found under a
 * root view, and removes that wiring in unbind. background_layout and sign_up_layout serve both as
 * activity fields and as click targets. The Google, Facebook, login and forgot-password views are
 * click targets only and are held solely in this class. Each click goes through a
 * DebouncingOnClickListener that passes the clicked view to the matching handler on the activity.
 * unbind clears the activity's five view fields, then detaches and forgets the six listened views.
 */
package com.allelor.pl.features.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;
import com.allelor.pl.features.register.view.RegistrationEditText;

public class LoginViewActivity_ViewBinding implements Unbinder {
  private LoginViewActivity target;

  /**
   * These references exist so that unbind can detach each listener after the activity's own fields
   * are cleared.
   */
  private View backgroundLayoutView;

  private View signUpLayoutView;

  private View googleButtonView;

  private View facebookButtonView;

  private View loginButtonView;

  private View forgotPasswordLayoutView;

  @UiThread
  public LoginViewActivity_ViewBinding(LoginViewActivity target) {
    // Binds against the window's decor view, so every id must be inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginViewActivity_ViewBinding(final LoginViewActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is absent or of the
    // wrong type.
    target.username_reg_field = Utils.findRequiredViewAsType(source, R.id.username_reg_field, "field 'username_reg_field'", RegistrationEditText.class);
    target.password_reg_field = Utils.findRequiredViewAsType(source, R.id.password_reg_field, "field 'password_reg_field'", RegistrationEditText.class);
    view = Utils.findRequiredView(source, R.id.background_layout, "field 'background_layout' and method 'onBackgroundLayoutClicked'");
    target.background_layout = view;
    backgroundLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_layout, "field 'sign_up_layout' and method 'onSignUpClicked'");
    // castView narrows the view already found to CardView, so one lookup serves both the field and
    // the listener.
    target.sign_up_layout = Utils.castView(view, R.id.sign_up_layout, "field 'sign_up_layout'", CardView.class);
    signUpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUpClicked(v);
      }
    });
    target.logo_image_view = Utils.findRequiredViewAsType(source, R.id.logo_image_view, "field 'logo_image_view'", ImageView.class);
    // The four button views have no field on the activity, so this class is their only holder.
    view = Utils.findRequiredView(source, R.id.google_button, "method 'onGoogleLoginClicked'");
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleLoginClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_button, "method 'onFacebookLoginClicked'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookLoginClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onClassicLoginClicked'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClassicLoginClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_layout, "method 'onForgotPasswordClicked'");
    forgotPasswordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later unbind finds it null and throws.
    this.target = null;

    target.username_reg_field = null;
    target.password_reg_field = null;
    target.background_layout = null;
    target.sign_up_layout = null;
    target.logo_image_view = null;

    backgroundLayoutView.setOnClickListener(null);
    backgroundLayoutView = null;
    signUpLayoutView.setOnClickListener(null);
    signUpLayoutView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgotPasswordLayoutView.setOnClickListener(null);
    forgotPasswordLayoutView = null;
  }
}
