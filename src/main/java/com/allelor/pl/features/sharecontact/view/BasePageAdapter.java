/*
 * Abstract base for a FragmentPagerAdapter whose pages are fragments added one at a time. Each
 * page is addressed by position and shows a list of InviteTile items, and taps are reported to a
 * TilesListener chosen by channel number.
 */
package com.allelor.pl.features.sharecontact.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.List;

public abstract class BasePageAdapter extends FragmentPagerAdapter {

    public BasePageAdapter(FragmentManager fm) {

        super(fm);
    }

    public abstract void addSlide(Fragment fragment);

    public abstract void setViewModel(int position, List<InviteTile> inviteTiles, Context context);

    public abstract void updateViewModel(int position, List<InviteTile> inviteTiles, Context context);

    public abstract void setTileListener(int channel, TilesListener tilesListener);
}
