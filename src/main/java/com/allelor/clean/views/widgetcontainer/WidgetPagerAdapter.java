/*
 * Pager adapter backed by an ordered fragment list that callers fill and clear, each time followed
 * by notifyDataSetChanged.
 */
package com.allelor.clean.views.widgetcontainer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

class WidgetPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "WidgetPagerAdapter";
    private final List<Fragment> fragments;

    public WidgetPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new LinkedList<>();
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(TAG, "getItem: pos=" + position + " widget=" + fragments.get(position).getClass().getSimpleName());
        // Returns the stored instance instead of creating one, so each position maps to the
        // fragment added at that index.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addWidget(Fragment fragment) {
        Log.d(TAG, "addWidget: widget=" + fragment.getClass().getSimpleName());
        fragments.add(fragment);
    }

    public void removeWidgets() {
        // Clears the list only; the pager sees the change after notifyDataSetChanged.
        fragments.clear();
    }
}
