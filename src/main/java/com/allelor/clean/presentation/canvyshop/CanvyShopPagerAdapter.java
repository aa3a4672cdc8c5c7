/*
 * Supplies the shop's ViewPager from a list of ShopListFragmentView pages that the activity fills
 * through addFragments. It then answers per-position questions (title, description, item type,
 * item count, loading state) by asking the fragment at that position. The list is the only source
 * for getCount and getItem, so no pages exist until addFragments has run and the caller has called
 * notifyDataSetChanged. Positions at or past the end of the list get neutral defaults: an empty
 * string, null, 0 or false.
 */
package com.allelor.clean.presentation.canvyshop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.allelor.clean.presentation.canvyshop.fragments.ShopListFragmentView;
import com.allelor.entities.billing.ShopItemType;

import java.util.ArrayList;
import java.util.List;

class CanvyShopPagerAdapter extends FragmentStatePagerAdapter {

  private static final String TAG = CanvyShopPagerAdapter.class.getSimpleName();
  /**
   * Pages in tab order, so a list index equals a pager position; the list starts empty and only
   * grows.
   */
  private final List<ShopListFragmentView> fragments;

  public CanvyShopPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
    Log.d(TAG, "CanvyShopPagerAdapter: ");
    fragments = new ArrayList<>();
  }

  @Override
  public Fragment getItem(int position) {

    Log.d(TAG, "getItem: position=" + position);

    // Returns the prebuilt instance rather than creating a new one, so each position always maps
    // to the fragment handed to addFragments.
    return fragments.get(position);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The state adapter either reattaches a fragment it already holds for this position or falls
    // back to getItem.
    Object item = super.instantiateItem(container, position);
    // Keep the list pointing at the fragment the pager actually shows, which may be a restored one.
    // A restored fragment lost the values set on the built one, so they are handed over first.
    if (item instanceof ShopListFragmentView && position < fragments.size()
        && item != fragments.get(position)) {
      fragments.get(position).copySettingsTo((ShopListFragmentView) item);
      fragments.set(position, (ShopListFragmentView) item);
    }
    return item;
  }

  @Override
  public int getCount() {
    Log.d(TAG, "getCount: ");
    // Pager size equals list size, so the pager shows nothing until addFragments fills the list.
    return fragments.size();
  }

  public String getPageName(int position) {
    if (position < fragments.size()) {
      return fragments.get(position).getPageTitle();
    } else {
      return "";
    }
  }

  public String getPageDescription(int position) {
    if (position < fragments.size()) {
      return fragments.get(position).getPageDescription();
    } else {
      return "";
    }
  }

  /**
   * Returns null past the end, which never equals a real type, so setPage in the activity skips
   * such positions.
   */
  public ShopItemType getPageType(int position) {
    if (position < fragments.size()) {
      return fragments.get(position).getShopItemTypeFilter();
    } else {
      return null;
    }
  }

  public int getShopItemsCount(int position) {
    if (position < fragments.size()) {
      return fragments.get(position).getShopItemsCount();
    } else {
      return 0;
    }
  }

  public void addFragments(List<ShopListFragmentView> fragments) {
    Log.d(TAG, "addFragments: ");
    // Appends rather than replaces, so a second call would add duplicate pages; the caller must
    // call notifyDataSetChanged afterwards.
    this.fragments.addAll(fragments);
  }

  public boolean isLoading(int position) {
    if (position < fragments.size()) {
      return fragments.get(position).isLoading();
    } else {
      return false;
    }
  }
}
