/*
 * Drawer entry that starts TutorialActivity from the stored activity on each click, with its
 * tutorial icon and localized title passed to the base class.
 */
package com.allelor.pl.features.drawer.view.options;

import android.app.Activity;
import android.content.Intent;

import com.allelor.R;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;
import com.allelor.pl.features.tutorial.TutorialActivity;

public class TutorialOption extends NavigationDrawerOption {

  private final Activity activity;

  public TutorialOption(Activity activity) {
    super(R.drawable.ic_drawer_tutorial, activity.getString(R.string.action_tutorial));
    this.activity = activity;
  }

  @Override public void click() {
    Intent intent = new Intent(activity, TutorialActivity.class);
    activity.startActivity(intent);
  }
}
