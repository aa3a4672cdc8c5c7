/*
 * Drawer entry whose click starts HelpActivity with an explicit intent from the activity captured
 * at construction; the icon and localized help title go to the base class.
 */
package com.allelor.pl.features.drawer.view.options;

import android.app.Activity;
import android.content.Intent;

import com.allelor.R;
import com.allelor.pl.features.about.view.HelpActivity;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;

public class HelpOption extends NavigationDrawerOption {

  private final Activity activity;

  public HelpOption(Activity activity) {
    super(R.drawable.ic_drawer_help, activity.getString(R.string.action_help));
    this.activity = activity;
  }

  @Override public void click() {
    Intent intent = new Intent(activity, HelpActivity.class);
    activity.startActivity(intent);
  }
}
