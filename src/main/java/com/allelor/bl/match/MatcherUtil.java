/*
 * Finds which channel entries refer to the same phone number or email address as a contact's own
 * channels. The two findMatchedChannels overloads read the contact's channels either from the Room
 * database through ChannelDataSource or straight from a ContactEntity. findMatchedChannelDetails
 * does the same for ChannelDetail items after checking that the two type enums correspond. The
 * actual comparison is done in the isMatched overloads: phone-like types use
 * PhoneNumberUtils.compare, email uses exact string equality, and every other type returns false.
 */
package com.allelor.bl.match;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.PhoneNumberUtils;

import com.allelor.data.algorithm.channel.ChannelDataSource;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.dl.repos.model.channel.ChannelType;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.pl.features.startup.CanvyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MatcherUtil {
    private static final String TAG = MatcherUtil.class.getSimpleName();

    /**
     * Returns the given channels whose data matches any stored channel of the contact. A given
     * channel is added once for each stored channel it matches, so it can appear several times.
     * Only the given channel's type picks the comparison; the stored channel's type is not
     * checked.
     */
    public static List<Channel> findMatchedChannels(@NonNull Context context,
                                                    @NonNull Contact contact,
                                                    @NonNull List<Channel> channels) {
        ChannelDataSource channelDataSource = new ChannelDataSource(CanvyApp.getRoomDb());
        List<Channel> contactChannels = channelDataSource.findByContactId(contact.getId());
        // Collections.emptyList is immutable, so callers must not add to the result in this case.
        if (contactChannels.isEmpty() || channels.isEmpty())
            return Collections.emptyList();

        List<Channel> matchedChannels = new LinkedList<>();
        for (Channel fbContactChannel : channels) {
            for (Channel channel : contactChannels) {
                String fbData = fbContactChannel.getData();
                String data = channel.getData();
                if (isMatched(context, fbContactChannel.getChannelType(), fbData, data)) {
                    matchedChannels.add(fbContactChannel);
                }
            }
        }
        return matchedChannels;
    }

    /**
     * Same matching as the overload above, but it takes the channels from the entity itself and
     * does no database read.
     */
    public static List<Channel> findMatchedChannels(@NonNull Context context,
                                                    @NonNull ContactEntity contact,
                                                    @NonNull List<Channel> channels) {
        List<ContactChannelEntity> contactChannels = contact.getContactChannelEntityList();
        if (contact.getContactChannelEntityList().isEmpty() || channels.isEmpty())
            return Collections.emptyList();

        List<Channel> matchedChannels = new LinkedList<>();
        for (Channel fbContactChannel : channels) {
            for (ContactChannelEntity channel : contactChannels) {
                String fbData = fbContactChannel.getData();
                String data = channel.getData();
                if (isMatched(context, fbContactChannel.getChannelType(), fbData, data)) {
                    matchedChannels.add(fbContactChannel);
                }
            }
        }
        return matchedChannels;
    }

    /**
     * Returns the ChannelDetails from the given list that match the contact's channels, which are
     * loaded from the database by contact id.
     */
    public static List<ChannelDetail> findMatchedChannelDetails(Context context, Contact contact, List<ChannelDetail> contactChannels) {
        ChannelDataSource channelDataSource = new ChannelDataSource(CanvyApp.getRoomDb());
        List<Channel> channels = channelDataSource.findByContactId(contact.getId());
        if (channels.isEmpty() || channels.isEmpty())
            return Collections.emptyList();

        List<ChannelDetail> matchedChannels = new ArrayList<>();
        for (ChannelDetail contactChannel : contactChannels) {
            for (Channel channel : channels) {
                ChannelType detailType = contactChannel.getType();
                com.allelor.entities.channel.ChannelType type = channel.getChannelType();

                // A phone detail pairs with both CALL and SMS channels. Example: a number stored
                // as both a call channel and an SMS channel is added twice, which
                // InvitationAgainstContactMatcher counts as 20. Skype, WhatsApp and Facebook pairs
                // pass this check, but isMatched returns false for them.
                boolean sameType = (detailType == ChannelType.email && type == com.allelor.entities.channel.ChannelType.EMAIL) ||
                    (detailType == ChannelType.phone && type == com.allelor.entities.channel.ChannelType.CALL) ||
                    (detailType == ChannelType.phone && type == com.allelor.entities.channel.ChannelType.SMS) ||
                    (detailType == ChannelType.skype && type == com.allelor.entities.channel.ChannelType.SKYPE) ||
                    (detailType == ChannelType.whats_app && type == com.allelor.entities.channel.ChannelType.WHATSAPP) ||
                    (detailType == ChannelType.facebook && type == com.allelor.entities.channel.ChannelType.FACEBOOK);

                // The comparison is chosen by the detail's type, not the stored channel's.
                if (sameType && isMatched(context, detailType, contactChannel.getData(), channel.getData())) {
                    matchedChannels.add(contactChannel);
                }
            }
        }
        return matchedChannels;
    }

    /**
     * Email equality is exact and case-sensitive, and a null firstData throws
     * NullPointerException. CALL and SMS are compared as phone numbers rather than as raw strings.
     */
    private static boolean isMatched(Context context, com.allelor.entities.channel.ChannelType type, String firstData, String secondData) {
        switch (type) {
            case CALL:
                return PhoneNumberUtils.compare(context, firstData, secondData);
            case EMAIL:
                return firstData.equals(secondData);
            case SMS:
                return PhoneNumberUtils.compare(context, firstData, secondData);
            default:
                return false;
        }
    }

    /**
     * Handles the repository enum: only phone and email can ever match.
     */
    private static boolean isMatched(Context context, ChannelType type, String firstData, String secondData) {
        switch (type) {
            case phone:
                return PhoneNumberUtils.compare(context, firstData, secondData);
            case email:
                return firstData.equals(secondData);
            default:
                return false;
        }
    }

}
