/*
 * Drawer entry that opens the account screen. The constructor hands its icon and localized title
 * to NavigationDrawerOption, and click logs the tap and then starts AccountViewActivity from the
 * stored activity.
 */
package com.allelor.pl.features.drawer.view.options;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.allelor.R;
import com.allelor.pl.features.account.root.view.AccountViewActivity;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;

public class AccountOption extends NavigationDrawerOption {
  private static final String TAG = AccountOption.class.getSimpleName();

  private final Activity activity;

  public AccountOption(Activity activity) {
    super(R.drawable.ic_drawer_account, activity.getString(R.string.account_title));
    this.activity = activity;
  }

  @Override public void click() {
    Log.d(TAG, "click: ");
    Intent intent = new Intent(activity, AccountViewActivity.class);
    activity.startActivity(intent);
  }
}
