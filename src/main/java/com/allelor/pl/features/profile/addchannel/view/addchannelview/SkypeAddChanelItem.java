/*
 * Skype channel choice that pairs the Skype icons with ChannelType.SKYPE.
 */
package com.allelor.pl.features.profile.addchannel.view.addchannelview;

import com.allelor.R;
import com.allelor.entities.channel.ChannelType;

public class SkypeAddChanelItem extends AddChanelItem {

    public SkypeAddChanelItem() {
        super(R.drawable.ic_skype_act, R.drawable.ic_skype_deact, ChannelType.SKYPE);
    }
}
