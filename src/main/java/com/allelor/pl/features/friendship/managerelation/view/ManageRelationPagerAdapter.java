/*
 * Serves an ordered list of tile fragments to a view pager by index. The activity adds the slides
 * first, then sets listeners and tile data on them at the same positions.
 */
package com.allelor.pl.features.friendship.managerelation.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.ArrayList;
import java.util.List;

public class ManageRelationPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = ManageRelationPagerAdapter.class.getSimpleName();
    public ManageRelationPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    /**
     * List order is page order, and getItem and getCount read it directly, so slides must be added
     * before the adapter is attached to the pager.
     */
    private List<ManageRelationTileFragment> slides = new ArrayList<>();


    @Override
    public Fragment getItem(int position) {
        return slides.get(position);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    public void addSlide(ManageRelationTileFragment fragment){
        slides.add(fragment);
    }

    /**
     * slides.get throws for an out-of-range position, so the null check only covers a null
     * fragment that was added. Call setTileListener first, because the fragment reads its listener
     * when it builds the grid.
     */
    public void setViewModel(int position, List<InviteTile> inviteTiles, Context context){
        ManageRelationTileFragment fragment = slides.get(position);
        if (fragment != null) {
            fragment.setData(inviteTiles, context);
        }
    }

    public void setTileListener(int position, TilesListener tilesListener){
        ManageRelationTileFragment fragment = slides.get(position);
        if (fragment != null) {
            fragment.setTilesListener(tilesListener);
        }
    }
}
