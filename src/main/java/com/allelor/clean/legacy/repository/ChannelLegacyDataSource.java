/*
 * Adapts the local contact-channel store to the ChannelRepositoryOld contract, and converts
 * between the domain channel model and the storage entity. Reads go through ContactChannelHelper
 * using the Context held since construction. readAll defers the query into an Observable, while
 * readAsList runs it on the calling thread and turns a DAOException into an empty list.
 * getChannelName turns a domain channel type into display text, some of it from string resources
 * and some from fixed literals.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;
import android.support.annotation.Nullable;

import com.allelor.R;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.contactChannel.dao.ContactChannelHelper;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.entities.channel.Channel;
import com.allelor.usecase.channel.ChannelRepositoryOld;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class ChannelLegacyDataSource implements ChannelRepositoryOld {

    private final Context context;

    public ChannelLegacyDataSource(Context context) {
        this.context = context;
    }

    /**
     * Copies id and data unchanged and translates the type through map, so a domain type with no
     * case there is stored as NONE.
     */
    public static ContactChannelEntity mapToEntity(Channel channel) {
        ContactChannelEntity entity = new ContactChannelEntity();
        entity.setId(channel.getId());
        entity.setChannelType(map(channel.getChannelType()));
        entity.setData(channel.getData());
        return entity;
    }

    /**
     * Translates domain types to storage types: CALL becomes Phone, the other listed cases keep
     * their names, and any other constant, such as NOT_SUPPORTED, falls to NONE.
     */
    private static ChannelType map(com.allelor.entities.channel.ChannelType channelType) {
        switch (channelType) {
            case CALL:
                return ChannelType.Phone;
            case SMS:
                return ChannelType.SMS;
            case EMAIL:
                return ChannelType.Email;
            case WHATSAPP:
                return ChannelType.WhatsApp;
            case SKYPE:
                return ChannelType.Skype;
            case FACEBOOK:
                return ChannelType.Facebook;
            default:
                return ChannelType.NONE;
        }
    }

    @Override
    public Observable<List<Channel>> readAll(long contactId) {
        // fromCallable delays the query until subscription, and any exception thrown by the helper
        // reaches the subscriber through onError instead of being thrown here.
        return Observable.fromCallable(() -> ContactChannelHelper.getChannelsForContactId(context, contactId));
    }

    @Nullable
    @Override
    public List<Channel> readAsList(long contactId) {
        // Synchronous variant: a DAOException yields an empty list, which looks the same to
        // callers as a contact with no channels.
        try {
            return ContactChannelHelper.getChannelsForContactId(context, contactId);
        } catch (DAOException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public String getChannelName(com.allelor.entities.channel.ChannelType channelType) {
        // Stays empty for any enum constant without a case, so an unlisted type returns an empty
        // string rather than null.
        String text = "";
        switch (channelType) {
            case CALL:
                text = context.getString(R.string.log_call);
                break;
            case SMS:
                text = context.getString(R.string.log_sms);
                break;
            case EMAIL:
                // The Email, WhatsApp, Skype and Messenger labels come from literals, not from
                // string resources like the call, SMS and unknown labels.
                text = "Email";
                break;
            case WHATSAPP:
                text = "WhatsApp";
                break;
            case SKYPE:
                text = "Skype";
                break;
            case FACEBOOK:
                text = "Messenger";
                break;
            case NOT_SUPPORTED:
                text = context.getString(R.string.log_unknown);
                break;
        }
        return text;
    }
}
