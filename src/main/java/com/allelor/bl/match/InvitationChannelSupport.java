/*
 * Reports whether any channel in the list has one of six types: Phone, SMS, Email, Skype, WhatsApp
 * or Facebook. It returns true at the first such channel, and false for an empty list or when none
 * qualifies.
 */
package com.allelor.bl.match;

import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;

import java.util.List;

public class InvitationChannelSupport {
    public boolean isSupported(List<ContactChannelEntity> channels) {
        for (ContactChannelEntity contactChannelEntity : channels) {
            switch (contactChannelEntity.getChannelType()) {
                case Phone:
                case SMS:
                case Email:
                case Skype:
                case WhatsApp:
                case Facebook:
                    return true;
            }
        }
        return false;
    }
}
