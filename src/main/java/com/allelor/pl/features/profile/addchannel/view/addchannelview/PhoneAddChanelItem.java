/*
 * Phone channel choice that pairs the phone icons with ChannelType.CALL.
 */
package com.allelor.pl.features.profile.addchannel.view.addchannelview;

import com.allelor.R;
import com.allelor.entities.channel.ChannelType;

public class PhoneAddChanelItem extends AddChanelItem {

    public PhoneAddChanelItem() {
        super(R.drawable.ic_phone_act, R.drawable.ic_phone_deact, ChannelType.CALL);
    }
}
