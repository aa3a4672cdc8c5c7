/*
 * Backs a four-page pager with four InviteTilesFragment instances, each created once in the
 * constructor and given the context. Position 0 shows channels, 1 profile items, 2
 * invitation-via-channel tiles and 3 merge entities. Callers push data and TilesListeners into a
 * particular page through the setters. The select, unselect and clear methods forward to that
 * page's tiles adapter, so they can only be used once the fragment has its adapter.
 */
package com.allelor.pl.features.friendship.invite.model;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ImageView;

import com.allelor.pl.features.friendship.invite.view.InviteTilesFragment;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.List;

public class InvitesTilePageAdapter extends FragmentPagerAdapter {
    /**
     * Fixed at 4 to match the four cases in getItem. Raising it without adding a case would give
     * the extra positions fresh, empty fragments.
     */
    private int size = 4;

    private InviteTilesFragment myProfileInfoFragment;
    private InviteTilesFragment myChannelsInfoFragment;
    private InviteTilesFragment invitationViaChannelFragment;
    private InviteTilesFragment mergeFragment;

    public InvitesTilePageAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);

        // The fragments are built here rather than in getItem, so the same instances are returned
        // every time and the setters can reach them before the pager requests a page.
        myChannelsInfoFragment = InviteTilesFragment.newInstance();
        myChannelsInfoFragment.setContext(context);

        myProfileInfoFragment = InviteTilesFragment.newInstance();
        myProfileInfoFragment.setContext(context);

        invitationViaChannelFragment = InviteTilesFragment.newInstance();
        invitationViaChannelFragment.setContext(context);

        mergeFragment = InviteTilesFragment.newInstance();
        mergeFragment.setContext(context);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            // Position 0 is the channels page, not the profile page, even though the fields are
            // declared in the opposite order.
            case 0: {
                return myChannelsInfoFragment;
            }
            case 1: {
                return myProfileInfoFragment;
            }
            case 2: {
                return invitationViaChannelFragment;
            }
            case 3: {
                return mergeFragment;
            }
        }

        // Reached only for positions outside 0 to 3. The new fragment has no context, data or
        // listener set on it.
        return InviteTilesFragment.newInstance();
    }

    @Override
    public int getCount() {
        return size;
    }

    /**
     * Fills three of the four pages. The merge page is filled separately through setMergeData.
     */
    public void setData(List<Tile> myProfileItemTiles,
                        List<Tile> myChannelsTiles,
                        List<Tile> invitationViaChannelTiles) {

        myProfileInfoFragment.setData(myProfileItemTiles);
        myChannelsInfoFragment.setData(myChannelsTiles);
        invitationViaChannelFragment.setData(invitationViaChannelTiles);
    }

    /**
     * Refreshes only the invitation-via-channel page and leaves the other three as they are.
     */
    public void setInviteForInstallData(List<Tile> invitationViaChannelTiles) {
        invitationViaChannelFragment.setData(invitationViaChannelTiles);
    }

    public void setMyChannelsTilesListener(TilesListener tilesListener) {
        myChannelsInfoFragment.setTilesListener(tilesListener);
    }

    public void setMyProfileTilesListener(TilesListener tilesListener) {
        myProfileInfoFragment.setTilesListener(tilesListener);
    }

    public void setInvitationViaTilesListener(TilesListener tilesListener) {
        invitationViaChannelFragment.setTilesListener(tilesListener);
    }

    public void setMergeTilesListener(TilesListener tilesListener) {
        mergeFragment.setTilesListener(tilesListener);
    }

    /**
     * Like every select and unselect method, this goes through the fragment's getTilesAdapter(),
     * so that page's adapter must already exist. The ImageView is passed straight to the adapter.
     */
    public void selectChannel(Tile tile, ImageView imageView) {
        myChannelsInfoFragment.getTilesAdapter().selectTile(tile, imageView);
    }

    public void selectProfileItem(Tile tile, ImageView imageView) {
        myProfileInfoFragment.getTilesAdapter().selectTile(tile, imageView);
    }

    public void selectLocalChannel(Tile tile, ImageView imageView) {
        invitationViaChannelFragment.getTilesAdapter().selectTile(tile, imageView);
    }

    public void selectMergeEntity(Tile tile, ImageView imageView) {
        mergeFragment.getTilesAdapter().selectTile(tile, imageView);
    }

    /**
     * Only the invitation-via-channel and merge pages have a clear-all method; on the other two
     * pages, tiles are unselected one at a time.
     */
    public void clearSelectedLocalChannels() {
        invitationViaChannelFragment.getTilesAdapter().clearSelectedTiles();
    }

    public void clearSelectedMergeContacts() {
        mergeFragment.getTilesAdapter().clearSelectedTiles();
    }

    public void unSelectChannel(Tile tile) {
        myChannelsInfoFragment.getTilesAdapter().unSelectTile(tile);
    }

    public void unSelectProfileItem(Tile tile) {
        myProfileInfoFragment.getTilesAdapter().unSelectTile(tile);
    }

    public void unSelectLocalChannel(Tile tile) {
        invitationViaChannelFragment.getTilesAdapter().unSelectTile(tile);
    }

    public void unSelectMergeEntity(Tile tile) {
        mergeFragment.getTilesAdapter().unSelectTile(tile);
    }

    public void setMergeData(List<Tile> mergingEntityData) {
        mergeFragment.setData(mergingEntityData);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The pages have no titles, so null is returned for every position.
        return null;
    }

}
