/*
 * Drawer entry that logs each tap and starts ProfileViewActivity from the stored activity; its
 * icon and localized title go to the base class at construction.
 */
package com.allelor.pl.features.drawer.view.options;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.allelor.R;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;
import com.allelor.pl.features.profile.view.ProfileViewActivity;

public class ProfileOption extends NavigationDrawerOption {
  private static final String TAG = ProfileOption.class.getSimpleName();

  /**
   * Kept so the profile screen is launched with this activity as the starting context.
   */
  private final Activity activity;

  public ProfileOption(Activity activity) {
    super(R.drawable.ic_drawer_profile, activity.getString(R.string.action_profile));
    this.activity = activity;
  }

  @Override
  public void click() {
    Log.d(TAG, "click: ");
    Intent intent = new Intent(activity, ProfileViewActivity.class);
    activity.startActivity(intent);
  }
}
