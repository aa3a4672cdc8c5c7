/*
 * Translates channel data between three enums: the local entity ChannelType, the entities-layer
 * ChannelType and the repository-model ChannelType. It also converts Android MIME types and
 * lower-case type strings. Higher-level methods build ChannelDetail lists and SharedChannel
 * objects by routing each record's type through one of these converters. The converters are not
 * mutual inverses: several collapse SMS into phone or drop it, and unlisted types become null,
 * NONE or NOT_SUPPORTED depending on the method. Every converter throws NullPointerException on
 * null input.
 */
package com.allelor.dl.local.contactChannel.model;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.repos.model.channel.ChannelType;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.share.SharedChannel;

import java.util.ArrayList;
import java.util.List;

public class ContactsChannelsMapper {

    /**
     * Builds one ChannelDetail per channel entity of the contact whose type has a repository-model
     * equivalent. SMS and other unmapped types come back null and are skipped, so a contact with
     * only SMS entries yields an empty list.
     */
    public static ContactChannels fromContact(ContactEntity contactEntity) {
        ContactChannels channels = new ContactChannels();
        for (ContactChannelEntity contactAccount : contactEntity.getContactChannelEntityList()) {
            // The argument's static type selects the local-to-repository overload of
            // fromChannelType; an entity with a null channel type throws here.
            ChannelType type = fromChannelType(contactAccount.getChannelType());
            if (type != null) {
                ChannelDetail channelDetail = new ChannelDetail(type, contactAccount.getData());
                channels.getChannels().add(channelDetail);
            }
        }
        return channels;
    }

    public static SharedChannel fromChannel(Channel channel) {
        // The type string comes from channelTypeToStringType, so an SMS or other unlisted channel
        // gets a null type.
        return new SharedChannel(channel.getId(), channelTypeToStringType(channel.getChannelType()), channel.getData());
    }

    public static ChannelDetail fromChannelToChannelDetail(Channel channel) {
        // Unlike the list version below, this keeps SMS channels and reports them as phone;
        // unlisted types give a null type.
        return new ChannelDetail(fromEntitiesToModel(channel.getChannelType()), channel.getData());
    }

    public static List<ChannelDetail> fromChannelListToChannelDetailList(List<Channel> channels) {
        List<ChannelDetail> channelDetails = new ArrayList<>();
        for (Channel channel : channels) {
            // SMS channels are left out entirely; every other channel is kept, even one whose type
            // maps to null.
            if (channel.getChannelType() != com.allelor.entities.channel.ChannelType.SMS) {
                channelDetails.add(new ChannelDetail(fromEntitiesToModel(channel.getChannelType()), channel.getData()));
            }
        }
        return channelDetails;
    }

    /**
     * Returns null for SMS and for every type without a case (NONE, NAME, Canvy, Invite, Hangouts,
     * Viber, Twitter, Yahoo), so callers must check the result.
     */
    public static ChannelType fromChannelType(com.allelor.dl.local.contactChannel.entity.types.ChannelType channelType) {
        switch (channelType) {
            case Phone:
                return ChannelType.phone;
            case SMS:
                return null;
            case Email:
                return ChannelType.email;
            case Skype:
                return ChannelType.skype;
            case WhatsApp:
                return ChannelType.whats_app;
            case Facebook:
                return ChannelType.facebook;
        }
        return null;
    }

    /**
     * Both CALL and SMS become Phone, so this is not the inverse of map: map(SMS) gives SMS, but
     * this gives Phone. Unlisted types give null.
     */
    public static com.allelor.dl.local.contactChannel.entity.types.ChannelType fromChannelType(com.allelor.entities.channel.ChannelType channelType) {
        switch (channelType) {
            case CALL:
            case SMS:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.Phone;
            case EMAIL:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.Email;
            case SKYPE:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.Skype;
            case WHATSAPP:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.WhatsApp;
            case FACEBOOK:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.Facebook;
            default:
                return null;
        }
    }

    /**
     * Six local types map one-to-one; any other, such as Viber or NAME, becomes NOT_SUPPORTED
     * rather than null.
     */
    public static com.allelor.entities.channel.ChannelType map(com.allelor.dl.local.contactChannel.entity.types.ChannelType type) {
        switch (type) {
            case Phone:
                return com.allelor.entities.channel.ChannelType.CALL;
            case SMS:
                return com.allelor.entities.channel.ChannelType.SMS;
            case Email:
                return com.allelor.entities.channel.ChannelType.EMAIL;
            case Skype:
                return com.allelor.entities.channel.ChannelType.SKYPE;
            case WhatsApp:
                return com.allelor.entities.channel.ChannelType.WHATSAPP;
            case Facebook:
                return com.allelor.entities.channel.ChannelType.FACEBOOK;
            default:
                return com.allelor.entities.channel.ChannelType.NOT_SUPPORTED;
        }
    }

    /**
     * Inverse of the map above for its six types, so mapping Skype there and back returns Skype;
     * unlisted entities-layer types become NONE.
     */
    public static com.allelor.dl.local.contactChannel.entity.types.ChannelType map(com.allelor.entities.channel.ChannelType type) {
        switch (type) {
            case CALL:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.Phone;
            case SMS:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.SMS;
            case EMAIL:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.Email;
            case SKYPE:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.Skype;
            case WHATSAPP:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.WhatsApp;
            case FACEBOOK:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.Facebook;
            default:
                return com.allelor.dl.local.contactChannel.entity.types.ChannelType.NONE;
        }
    }

    /**
     * Same collapsing as the entities-to-local fromChannelType, but into the repository model:
     * CALL and SMS both give phone, and unlisted types give null.
     */
    public static ChannelType fromEntitiesToModel(com.allelor.entities.channel.ChannelType channelType) {
        switch (channelType) {
            case CALL:
            case SMS:
                return ChannelType.phone;
            case EMAIL:
                return ChannelType.email;
            case SKYPE:
                return ChannelType.skype;
            case WHATSAPP:
                return ChannelType.whats_app;
            case FACEBOOK:
                return ChannelType.facebook;
            default:
                return null;
        }
    }

    /**
     * Compares against Android contacts data MIME types, ignoring case; anything else, including
     * other Android kinds, returns null.
     */
    public static com.allelor.dl.local.contactChannel.entity.types.ChannelType mimeTypeToChannelType(String mimeType) {
        if (mimeType.equalsIgnoreCase("vnd.android.cursor.item/phone_v2")) {
            return com.allelor.dl.local.contactChannel.entity.types.ChannelType.Phone;
        } else if (mimeType.equalsIgnoreCase("vnd.android.cursor.item/email_v2")) {
            return com.allelor.dl.local.contactChannel.entity.types.ChannelType.Email;
        } else if (mimeType.equalsIgnoreCase("vnd.android.cursor.item/name")) {
            return com.allelor.dl.local.contactChannel.entity.types.ChannelType.NAME;
        } else {
            return null;
        }
    }

    /**
     * Three spellings match exactly and case-sensitively. Any other string is upper-cased and
     * looked up by constant name, so "skype" gives SKYPE, and a string that names no constant
     * throws IllegalArgumentException.
     */
    public static com.allelor.entities.channel.ChannelType stringTypeToChannelType(String type) {
        if (type.equals("email")) {
            return com.allelor.entities.channel.ChannelType.EMAIL;
        } else if (type.equals("phone")) {
            return com.allelor.entities.channel.ChannelType.CALL;
        } else if (type.equals("whats_app")) {
            return com.allelor.entities.channel.ChannelType.WHATSAPP;
        } else {
            return com.allelor.entities.channel.ChannelType.valueOf(type.toUpperCase());
        }
    }

    /**
     * Produces the strings stringTypeToChannelType accepts, so CALL becomes "phone", which maps
     * back to CALL. SMS and unlisted types return null.
     */
    public static String channelTypeToStringType(com.allelor.entities.channel.ChannelType channelType) {
        switch (channelType) {
            case CALL:
                return "phone";
            case SMS:
                return null;
            case EMAIL:
                return "email";
            case SKYPE:
                return "skype";
            case WHATSAPP:
                return "whats_app";
            case FACEBOOK:
                return "facebook";
            default:
                return null;
        }
    }
}
