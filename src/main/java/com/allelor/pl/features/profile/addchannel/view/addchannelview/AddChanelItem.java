/*
 * Holds one selectable channel type plus two drawable resources. The adapter draws the activated
 * drawable when this is its chosen item and the deactivated drawable otherwise. The presenter
 * receives the item on tap and can read its ChannelType, and each subclass fixes all three values.
 */
package com.allelor.pl.features.profile.addchannel.view.addchannelview;

import android.support.annotation.DrawableRes;

import com.allelor.entities.channel.ChannelType;

public class AddChanelItem {

    @DrawableRes private int activatedDrawableResId;
    @DrawableRes private int deActivatedDrawableResId;
    private ChannelType channelType;

    public AddChanelItem(@DrawableRes int activatedDrawableResId, @DrawableRes int deActivatedDrawableResId, ChannelType channelType) {
        this.activatedDrawableResId = activatedDrawableResId;
        this.deActivatedDrawableResId = deActivatedDrawableResId;
        this.channelType = channelType;
    }

    @DrawableRes
    public int getActivatedDrawable() {
        return activatedDrawableResId;
    }

    @DrawableRes
    public int getDeActivatedDrawableResId() {
        return deActivatedDrawableResId;
    }

    public ChannelType getChannelType() {
        return channelType;
    }
}
