/*
 * Backs the share pager with an ordered list of tile fragments, where the list index is the page
 * position. The activity adds the slides once and then reaches each page by index for its data,
 * updates and tile listener.
 */
package com.allelor.pl.features.sharecontact.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.ArrayList;
import java.util.List;

public class ShareContactPageAdapter extends BasePageAdapter {

    /**
     * The order of addSlide calls sets the page positions. List.get throws for a position out of
     * range, so the null checks only catch null entries.
     */
    private List<ShareContactTileFragment> slides = new ArrayList<>();

    public ShareContactPageAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        return slides.get(position);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public void addSlide(Fragment fragment) {
        // Only ShareContactTileFragment is accepted here; any other fragment type throws
        // ClassCastException.
        slides.add((ShareContactTileFragment)fragment);
    }

    @Override
    public void setViewModel(int position, List<InviteTile> viewModel, Context context) {
        ShareContactTileFragment fragment = slides.get(position);
        if (fragment != null) {
            fragment.setData(viewModel, context);
        }
    }

    @Override
    public void updateViewModel(int position, List<InviteTile> channelsData, Context context) {
        ShareContactTileFragment fragment = slides.get(position);
        if (fragment != null) {
            fragment.updateData(channelsData);
        }
    }

    @Override
    public void setTileListener(int position, TilesListener tileListener) {
        ShareContactTileFragment fragment = slides.get(position);
        if (fragment != null) {
            fragment.setTilesListener(tileListener);
        }
    }
}
