/*
 * Channel selection in which a MyChannel with PUBLIC privacy cannot be deselected once it is
 * selected.
 */
package com.allelor.pl.features.friendship.invite.interactor;

import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.MyChannel;
import com.allelor.entities.userprofile.DetailPrivacy;

public class InviteChannelSelectionInteractor extends InviteForceSelectionItemsInteractor<Channel> {

    @Override
    public boolean isForced(Channel item) {
        if (item instanceof MyChannel) {
            MyChannel myChannel = (MyChannel) item;
            return myChannel.privacy == DetailPrivacy.PUBLIC;
        } else {
            // isForced runs only when a selected item is switched, so deselecting any
            // non-MyChannel item, or null, throws here.
            throw new IllegalArgumentException("The channel has wrong type " + item);
        }
    }
}
