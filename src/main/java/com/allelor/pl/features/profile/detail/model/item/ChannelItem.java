/*
 * Base for channel rows, giving each one a ChannelType so the rows can be sorted into call and
 * email groups.
 */
package com.allelor.pl.features.profile.detail.model.item;

import com.allelor.entities.channel.ChannelType;
import com.allelor.pl.features.common.DetailItem;
import com.allelor.pl.features.profile.detail.model.action.ActionType;

public abstract class ChannelItem extends DetailItem {

    ChannelItem(ActionType actionType) {
        super(actionType);
    }

    public abstract ChannelType getChannelType();
}
