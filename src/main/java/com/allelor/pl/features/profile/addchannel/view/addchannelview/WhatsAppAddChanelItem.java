/*
 * WhatsApp channel choice that pairs the WhatsApp icons with ChannelType.WHATSAPP.
 */
package com.allelor.pl.features.profile.addchannel.view.addchannelview;

import com.allelor.R;
import com.allelor.entities.channel.ChannelType;

public class WhatsAppAddChanelItem extends AddChanelItem {

    public WhatsAppAddChanelItem() {
        super(R.drawable.ic_whatsapp_act, R.drawable.ic_whatsapp_deact, ChannelType.WHATSAPP);
    }
}
