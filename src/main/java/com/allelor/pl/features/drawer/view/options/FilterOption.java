/*
 * Drawer entry that shows the shared ChannelsFilterView instance over the given AppCompatActivity
 * on click, and declares a no-argument callback for filter changes.
 */
package com.allelor.pl.features.drawer.view.options;

import android.support.v7.app.AppCompatActivity;

import com.allelor.R;
import com.allelor.pl.contacts.filters.channels.ChannelsFilterView;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;

public class FilterOption extends NavigationDrawerOption {

  private final AppCompatActivity activity;

  public FilterOption(AppCompatActivity activity) {
    super(R.drawable.ic_drawer_filter, activity.getString(R.string.action_filter));
    this.activity = activity;
  }

  @Override public void click() {
    ChannelsFilterView.getInstance().show(activity);
  }

  /**
   * Carries no data, so listeners read the new filter state themselves.
   */
  public interface OnFilterChangedListener {
    void onFilterChanged();
  }
}
