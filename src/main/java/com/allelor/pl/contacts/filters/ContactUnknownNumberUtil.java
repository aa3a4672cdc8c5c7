/*
 * Predicates over a contact's channels that the contacts filter uses to spot unknown numbers and
 * new activity.
 */
package com.allelor.pl.contacts.filters;

import com.annimon.stream.Stream;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.AppsMatcher;

public class ContactUnknownNumberUtil {

    public static boolean isUnknownNumber(ContactEntity contact) {
        // True when the contact is not registered and has at least one Phone or SMS channel. An
        // empty channel list gives false.
        return Stream.of(contact.getContactChannelEntityList())
                .anyMatch(contactChannelEntity -> !contact.isRegistered() && AppsMatcher.isPhoneOrSms(contactChannelEntity));
    }

    public static boolean hasNewInteractions(ContactEntity contact) {
        return Stream.of(contact.getContactChannelEntityList()).anyMatch(contactChannel -> contactChannel.getInteractionsNew() > 0);
    }
}
