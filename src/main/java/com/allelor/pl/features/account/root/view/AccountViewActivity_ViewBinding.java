/*
 * Connects AccountViewActivity's bound fields and click methods to the views of its inflated
 * layout, and undoes that on unbind. The one-argument constructor searches under the window's
 * decor view. The two-argument constructor fills each field, fails on a missing id or a wrong
 * type, and attaches debouncing click listeners that call the matching activity method. Clickable
 * views are kept in fields so unbind can detach their listeners.
 */
package com.allelor.pl.features.account.root.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class AccountViewActivity_ViewBinding implements Unbinder {
  /**
   * It is non-null while bound; unbind clears it, and a null value marks the bindings as already
   * cleared.
   */
  private AccountViewActivity target;

  /**
   * This and the five fields below are kept only so unbind can remove the click listeners.
   */
  private View changePasswordView;

  private View addEmailAddressView;

  private View unconfirmedEmailResendView;

  private View unconfirmedEmailEditView;

  private View unconfirmedEmailDeleteView;

  private View logoutView;

  @UiThread
  public AccountViewActivity_ViewBinding(AccountViewActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout is found.
    // This must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountViewActivity_ViewBinding(final AccountViewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given class; the string names the
    // field in the error message.
    target.ivUserPicture = Utils.findRequiredViewAsType(source, R.id.iv_account_user_picture, "field 'ivUserPicture'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvName'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_account_username, "field 'tvUsername'", TextView.class);
    target.llPasswordGroup = Utils.findRequiredViewAsType(source, R.id.ll_account_password_group, "field 'llPasswordGroup'", LinearLayout.class);
    target.llEmailGroup = Utils.findRequiredViewAsType(source, R.id.ll_account_email_group, "field 'llEmailGroup'", LinearLayout.class);
    target.llConfirmedEmailContainer = Utils.findRequiredViewAsType(source, R.id.ll_account_confirmed_email_container, "field 'llConfirmedEmailContainer'", LinearLayout.class);
    target.tvConfirmedEmailAddress = Utils.findRequiredViewAsType(source, R.id.tv_account_confirmed_email_address, "field 'tvConfirmedEmailAddress'", TextView.class);
    target.llUnconfirmedEmailContainer = Utils.findRequiredViewAsType(source, R.id.ll_account_unconfirmed_email_container, "field 'llUnconfirmedEmailContainer'", LinearLayout.class);
    target.tvUnconfirmedEmailAddress = Utils.findRequiredViewAsType(source, R.id.tv_account_unconfirmed_email_address, "field 'tvUnconfirmedEmailAddress'", TextView.class);
    target.llAddEmailContainer = Utils.findRequiredViewAsType(source, R.id.ll_account_add_email_container, "field 'llAddEmailContainer'", LinearLayout.class);
    target.llAuthenticationGroup = Utils.findRequiredViewAsType(source, R.id.ll_account_authentication_group, "field 'llAuthenticationGroup'", LinearLayout.class);
    target.rvAuthAccountList = Utils.findRequiredViewAsType(source, R.id.rv_account_auth_providers, "field 'rvAuthAccountList'", RecyclerView.class);
    // The description names the handler method in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.b_account_change_password, "method 'onChangePassword'");
    changePasswordView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click's posted reset,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_account_add_email_address, "method 'onAddEmail'");
    addEmailAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account_unconfirmed_email_address_resend, "method 'onResendUnconfirmed'");
    unconfirmedEmailResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendUnconfirmed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account_unconfirmed_email_address_edit, "method 'onEditUnconfirmed'");
    unconfirmedEmailEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditUnconfirmed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account_unconfirmed_email_address_delete, "method 'onDeleteUnconfirmed'");
    unconfirmedEmailDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteUnconfirmed();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_account_logout, "method 'onLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountViewActivity target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.ivUserPicture = null;
    target.tvName = null;
    target.tvUsername = null;
    target.llPasswordGroup = null;
    target.llEmailGroup = null;
    target.llConfirmedEmailContainer = null;
    target.tvConfirmedEmailAddress = null;
    target.llUnconfirmedEmailContainer = null;
    target.tvUnconfirmedEmailAddress = null;
    target.llAddEmailContainer = null;
    target.llAuthenticationGroup = null;
    target.rvAuthAccountList = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listener classes.
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    addEmailAddressView.setOnClickListener(null);
    addEmailAddressView = null;
    unconfirmedEmailResendView.setOnClickListener(null);
    unconfirmedEmailResendView = null;
    unconfirmedEmailEditView.setOnClickListener(null);
    unconfirmedEmailEditView = null;
    unconfirmedEmailDeleteView.setOnClickListener(null);
    unconfirmedEmailDeleteView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
