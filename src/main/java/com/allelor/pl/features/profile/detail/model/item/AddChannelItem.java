/*
 * Builds the trailing add row for a channel group: an ADD item with the add icon, whose label asks
 * to add a phone or an email, and which reports the type it was made for.
 */
package com.allelor.pl.features.profile.detail.model.item;

import android.content.Context;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.entities.channel.ChannelType;
import com.allelor.pl.features.profile.detail.model.action.ActionType;

public class AddChannelItem extends ChannelItem {
    private final ChannelType channelType;

    public AddChannelItem(Context context, final ChannelType channelType) {
        super(ActionType.ADD);

        this.channelType = channelType;
        // Only CALL and EMAIL set a label; any other type leaves the primary text unset.
        switch (channelType) {
            case CALL:
                setPrimaryText(ResourcesUtil.getString(context, R.string.profile_add_phone));
                break;
            case EMAIL:
                setPrimaryText(ResourcesUtil.getString(context, R.string.profile_add_email));
                break;
        }
        setLeftDrawableId(R.drawable.ic_profile_add);
    }

    @Override
    public ChannelType getChannelType() {
        return channelType;
    }
}
