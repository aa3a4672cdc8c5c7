/*
 * Email channel choice that pairs the email_act and email_deact icons with ChannelType.EMAIL.
 */
package com.allelor.pl.features.profile.addchannel.view.addchannelview;

import com.allelor.R;
import com.allelor.entities.channel.ChannelType;

public class EmailAddChanelItem extends AddChanelItem {

    public EmailAddChanelItem() {
        super(R.drawable.email_act, R.drawable.email_deact, ChannelType.EMAIL);
    }
}
