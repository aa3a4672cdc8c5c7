/*
 * Supplies SetContactPictureFragment pages to a pager in the order addSlide received them. The
 * position-based setters forward tile lists and the listener to the fragment at that index.
 * Calling setTileListener before setViewModel lets the listener reach the grid, because the
 * fragment passes it to its loader when the grid is built.
 */
package com.allelor.pl.features.setcontactpicture.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.sharecontact.view.BasePageAdapter;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.ArrayList;
import java.util.List;

public class SetContactPicturePageAdapter extends BasePageAdapter {

    /**
     * List order is page order: position 0 is the first fragment added.
     */
    private List<SetContactPictureFragment> slides;

    public SetContactPicturePageAdapter(FragmentManager fm) {
        super(fm);
        slides = new ArrayList<>();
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
        // Any Fragment that is not a SetContactPictureFragment fails this cast.
        slides.add((SetContactPictureFragment) fragment);
    }

    @Override
    public void setViewModel(int position, List<InviteTile> tileModels, Context context) {
        // An out-of-range position throws here. The null check matters only if a null slide was
        // added.
        SetContactPictureFragment fragment = slides.get(position);
        if (fragment != null)
            fragment.setData(tileModels, context);
    }

    @Override
    public void updateViewModel(int position, List<InviteTile> tileModels, Context context){
        // context is not used on this path, because updateData refreshes the existing grid in
        // place.
        SetContactPictureFragment fragment = slides.get(position);
        if (fragment != null)
            fragment.updateData(tileModels);
    }

    @Override
    public void setTileListener(int position, TilesListener tilesListener) {
        SetContactPictureFragment fragment = slides.get(position);
        if (fragment != null)
            fragment.setTilesListener(tilesListener);
    }

}
