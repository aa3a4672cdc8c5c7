/*
 * Drawer entry for media accounts: the constructor passes the media icon and localized title to
 * NavigationDrawerOption, and click logs the tap and opens MediaAccountsViewActivity.
 */
package com.allelor.pl.features.drawer.view.options;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.allelor.R;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;
import com.allelor.pl.features.mediaccount.view.MediaAccountsViewActivity;

public class MediaOption extends NavigationDrawerOption {

  private static final String TAG = MediaOption.class.getSimpleName();

  /**
   * Used both to resolve the title and to start the next screen.
   */
  private final Activity activity;

  public MediaOption(Activity activity) {
    super(R.drawable.ic_drawer_media, activity.getString(R.string.action_media));
    this.activity = activity;
  }

  @Override
  public void click() {
    Log.d(TAG, "click: ");
    Intent intent = new Intent(activity, MediaAccountsViewActivity.class);
    activity.startActivity(intent);
  }
}
