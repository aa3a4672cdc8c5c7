/*
 * Builds a three-page pager of tile lists, each page backed by a SendContactReceivePageHolder that
 * supplies its fragment. The holders are made once at construction in the order channels, profile,
 * merge, and that list order is both the page order and the order getButtonDrawable checks.
 * setViews hands the same text and image views to every holder, and each set…Data call fills one
 * holder and then picks its button icon.
 */
package com.allelor.pl.features.sharecontact.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.pl.features.tiles.model.Tile;

import java.util.ArrayList;
import java.util.List;

public class SendContactReceiveTilePageAdapter extends FragmentPagerAdapter {

    /**
     * Page order for getCount and getItem; the three named holder fields below point into this
     * same list.
     */
    private List<SendContactReceivePageHolder> holders;
    private Context context;
    private SendContactReceivePageHolder mergeHolder;
    private SendContactReceivePageHolder channelsHolder;
    private SendContactReceivePageHolder profileHolder;

    SendContactReceiveTilePageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        initFragments();
    }

    private void initFragments() {
        holders = new ArrayList<>();

        channelsHolder = new SendContactReceivePageHolder(context);
        holders.add(channelsHolder);

        profileHolder = new SendContactReceivePageHolder(context);
        holders.add(profileHolder);

        mergeHolder = new SendContactReceivePageHolder(context);
        holders.add(mergeHolder);
    }

    void setViews(TextView upText, TextView middleText, ImageView fabImage) {
        for (SendContactReceivePageHolder h : holders) {
            h.setViews(upText, middleText, fabImage);
        }
    }

    public List<SendContactReceivePageHolder> getHolders() {
        return holders;
    }

    @Override
    public int getCount() {
        return holders.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The FragmentPagerAdapter base asks for an item only when the FragmentManager does not
        // already hold a fragment for that position.
        return holders.get(position).getFragment();
    }

    SendContactReceivePageHolder getMergeHolder() {
        return mergeHolder;
    }

    SendContactReceivePageHolder getChannelsHolder() {
        return channelsHolder;
    }

    SendContactReceivePageHolder getProfileHolder() {
        return profileHolder;
    }

    void setMergeData(List<Tile> tiles) {
        mergeHolder.setData(tiles);
        mergeHolder.setButtonDrawable(getButtonDrawable(mergeHolder));
    }

    void setChannelsData(List<Tile> tiles) {
        channelsHolder.setData(tiles);
        channelsHolder.setButtonDrawable(getButtonDrawable(channelsHolder));
    }

    void setProfileData(List<Tile> tiles) {
        profileHolder.setData(tiles);
        profileHolder.setButtonDrawable(getButtonDrawable(profileHolder));
    }

    private int getButtonDrawable(SendContactReceivePageHolder h) {
        // Compared by reference with the last list entry, so with the order channels, profile,
        // merge only the merge page gets the checkmark and the other two get the next arrow.
        if (h == holders.get(holders.size() - 1)) {
            return R.drawable.ic_fab_checkmark;
        } else {
            return R.drawable.ic_fab_next;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returning null leaves every page without a title.
        return null;
    }
}
