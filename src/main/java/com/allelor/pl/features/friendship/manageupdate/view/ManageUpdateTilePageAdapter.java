/*
 * Supplies the two pages of the manage-update ViewPager, channels at position 0 and profile at 1.
 * It keeps their tile lists and listeners so it can apply them again later. The activity sets
 * listeners and data through this adapter. Select, unselect and getSelected calls go to the tiles
 * adapter inside the matching fragment. Because the FragmentManager can return an existing
 * fragment instead of the one built here, instantiateItem adopts that instance and pushes the
 * cached state into it.
 */
package com.allelor.pl.features.friendship.manageupdate.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allelor.pl.features.friendship.invite.view.InviteTilesFragment;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.List;

public class ManageUpdateTilePageAdapter extends FragmentPagerAdapter {

    private Context context;

    /**
     * Fixed page count, so the ViewPager only ever asks for positions 0 and 1.
     */
    private int size = 2;
    private InviteTilesFragment channelsFragment;
    private InviteTilesFragment profileFragment;
    private List<Tile> channelTiles;
    private List<Tile> profileTiles;
    private TilesListener channelsListener;
    private TilesListener profileListener;

    public ManageUpdateTilePageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        this.channelsFragment = InviteTilesFragment.newInstance();
        this.channelsFragment.setContext(context);
        this.profileFragment = InviteTilesFragment.newInstance();
        this.profileFragment.setContext(context);
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return channelsFragment;
            case 1:
                return profileFragment;
            default:
                // Not reached while size is 2.
                return InviteTilesFragment.newInstance();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // When the FragmentManager returns a fragment other than the one held here, the field
        // switches to it and gives it the context, listener and tiles. Later select and
        // getSelected calls then reach the page on screen. A null listener or null tiles are
        // skipped, not cleared.
        if (position == 0 && item != channelsFragment && item instanceof InviteTilesFragment) {
            channelsFragment = (InviteTilesFragment) item;
            applyState(channelsFragment, channelsListener, channelTiles);
        } else if (position == 1 && item != profileFragment && item instanceof InviteTilesFragment) {
            profileFragment = (InviteTilesFragment) item;
            applyState(profileFragment, profileListener, profileTiles);
        }
        return item;
    }

    private void applyState(InviteTilesFragment fragment, TilesListener listener, List<Tile> tiles) {
        fragment.setContext(context);
        if (listener != null) {
            fragment.setTilesListener(listener);
        }
        if (tiles != null) {
            fragment.setData(tiles);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Cached for fragments adopted later in instantiateItem, and pushed at once to the current
     * ones.
     */
    public void setData(List<Tile> channelTiles, List<Tile> profileTiles) {
        this.channelTiles = channelTiles;
        this.profileTiles = profileTiles;
        channelsFragment.setData(channelTiles);
        profileFragment.setData(profileTiles);
    }

    /**
     * The listener is cached for the same reason and set on the current fragment immediately.
     */
    public void setChannelsTilesListener(TilesListener listener) {
        this.channelsListener = listener;
        channelsFragment.setTilesListener(listener);
    }

    public void setProfileTilesListener(TilesListener listener) {
        this.profileListener = listener;
        profileFragment.setTilesListener(listener);
    }

    /**
     * Selection state lives in the fragment's tiles adapter. The ImageView is the selection mark
     * found in the clicked tile's view.
     */
    public void selectChannel(Tile tile, ImageView imageView) {
        channelsFragment.getTilesAdapter().selectTile(tile, imageView);
    }

    public void selectProfileItem(Tile tile, ImageView imageView) {
        profileFragment.getTilesAdapter().selectTile(tile, imageView);
    }

    public void unSelectChannel(Tile tile) {
        channelsFragment.getTilesAdapter().unSelectTile(tile);
    }

    public void unSelectProfileItem(Tile tile) {
        profileFragment.getTilesAdapter().unSelectTile(tile);
    }

    /**
     * Returns what the channel fragment's adapter reports as selected; the activity reads this
     * when it submits.
     */
    public List<Tile> getSelectedChannels() {
        return channelsFragment.getTilesAdapter().getSelectedTiles();
    }

    public List<Tile> getSelectedProfiles() {
        return profileFragment.getTilesAdapter().getSelectedTiles();
    }
}
