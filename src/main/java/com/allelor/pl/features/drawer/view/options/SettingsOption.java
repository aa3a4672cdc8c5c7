/*
 * Drawer entry that opens SettingsActivity for a result, seeded with the current view mode from
 * SettingsInteractor.
 */
package com.allelor.pl.features.drawer.view.options;

import android.app.Activity;
import android.content.Intent;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.settings.view.SettingsActivity;

public class SettingsOption extends NavigationDrawerOption {

  private final Activity activity;

  public SettingsOption(Activity activity) {
    super(R.drawable.ic_drawer_settings, activity.getString(R.string.action_settings));
    this.activity = activity;
  }

  @Override public void click() {
    SettingsInteractor interactor = new SettingsInteractor(activity);
    Intent intent = new Intent(activity, SettingsActivity.class);
    // The extra key must match what SettingsActivity reads, and the mode is read again on every
    // click.
    intent.putExtra("VIEW_MODE", interactor.getViewMode());
    // The result comes back to this activity's onActivityResult under REQUEST_CODE_SETTINGS.
    activity.startActivityForResult(intent, CanvyActivity.REQUEST_CODE_SETTINGS);
  }
}
