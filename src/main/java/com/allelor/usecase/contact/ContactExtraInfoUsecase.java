/*
 * Builds one ContactExtraInfo for a contact from channels that have already been filtered. It
 * combines favorite status, friend id, invitation flag, notification totals from stored channel
 * interactions, and a search string. It only reads from repositories and writes nothing, so the
 * caller must store the result. The record id is always 0. The channel list given decides both the
 * notification totals and the search text, so a channel removed by the filter counts toward
 * neither.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.algorithm.Notifications;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.contact.ContactExtraInfo;
import com.allelor.usecase.channel.ChannelInteractionRepository;
import com.allelor.usecase.friend.ContactHasInvitationUsecase;
import com.allelor.usecase.friend.GetContactFriendIdUsecase;
import com.allelor.usecase.notifications.FavoriteRepository;

import java.util.List;

public class ContactExtraInfoUsecase {

    private final Contact contact;
    private final List<Channel> filteredChannels;
    private final FavoriteRepository favoriteRepository;
    private final GetContactFriendIdUsecase getContactFriendIdUsecase;
    private final ContactHasInvitationUsecase contactHasInvitationUsecase;
    private final boolean loggedIn;
    private final ChannelInteractionRepository channelInteractionRepository;

    public ContactExtraInfoUsecase(final Contact contact,
                                   final List<Channel> filteredChannels,
                                   final FavoriteRepository favoriteRepository,
                                   final GetContactFriendIdUsecase getContactFriendIdUsecase,
                                   final ContactHasInvitationUsecase contactHasInvitationUsecase,
                                   final boolean loggedIn,
                                   final ChannelInteractionRepository channelInteractionRepository) {
        this.contact = contact;
        this.filteredChannels = filteredChannels;
        this.favoriteRepository = favoriteRepository;
        this.getContactFriendIdUsecase = getContactFriendIdUsecase;
        this.contactHasInvitationUsecase = contactHasInvitationUsecase;
        this.loggedIn = loggedIn;
        this.channelInteractionRepository = channelInteractionRepository;
    }

    /**
     * Notifications are computed first so the two totals can be passed in separately; for example,
     * a call channel with 2 new and an SMS channel with 3 new give calls 2 and messages 3.
     */
    public ContactExtraInfo execute() {
        final Notifications notifications = getNotifications(filteredChannels);
        return new ContactExtraInfo(
                0L,
                contact.getId(),
                isFavorite(contact.getContactEntityId()),
                getFriendId(contact.getId(), loggedIn),
                hasInvitation(contact.getId(), loggedIn),
                notifications.getCalls(),
                notifications.getMessages(),
                getSearchFilter(contact.getName(), filteredChannels)
        );
    }

    private Notifications getNotifications(final List<Channel> filteredChannels) {
        int calls = 0;
        int messages = 0;
        for(Channel channel : filteredChannels) {
            final ChannelInteraction channelInteraction =
                    channelInteractionRepository.findByChannelId(channel.getId());
            if(channelInteraction == null) {
                // Channels without a stored interaction add no notifications
                continue;
            }
            // Only CALL adds to calls; every other type, including email and WhatsApp, adds to
            // messages.
            if(channel.getChannelType() == ChannelType.CALL) {
                calls = calls + channelInteraction.getInNew();
            } else {
                messages = messages + channelInteraction.getInNew();
            }
        }
        return new Notifications(calls, messages);
    }

    /**
     * Keyed by the contact entity id, unlike the friend and invitation lookups, which use the
     * stored contact id.
     */
    private boolean isFavorite(final long contactEntityId) {
        return favoriteRepository.isFavorite(contactEntityId);
    }

    /**
     * When logged out, no lookup runs and 0 is returned.
     */
    private long getFriendId(final long contactId, final boolean loggedIn) {
        if(loggedIn) {
            return getContactFriendIdUsecase.execute(contactId);
        }
        return 0;
    }

    /**
     * Uses the same logged-in gate as the friend id: when logged out it gives false without a
     * lookup.
     */
    private boolean hasInvitation(final long contactId, final boolean loggedIn) {
        if(loggedIn) {
            return contactHasInvitationUsecase.execute(contactId);
        }
        return false;
    }

    /**
     * Joins the name and each channel's data with single spaces; for example, name Ann with data
     * 555 and 777 gives "Ann 555 777", and with no channels the result is just the name.
     */
    private String getSearchFilter(final String name, final List<Channel> channels) {
        final StringBuilder searchFilter = new StringBuilder(name);
        for(Channel channel : channels) {
            searchFilter.append(" ").append(channel.getData());
        }
        return searchFilter.toString();
    }
}
