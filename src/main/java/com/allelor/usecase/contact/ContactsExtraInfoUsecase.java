package com.allelor.usecase.contact;

import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.contact.ContactExtraInfo;
import com.allelor.usecase.channel.ChannelInteractionRepository;
import com.allelor.usecase.channel.ChannelRepository;
import com.allelor.usecase.channel.ReadChannelFilteredContactChannelsUsecase;
import com.allelor.usecase.filters.ChannelFilterRepository;
import com.allelor.usecase.friend.ContactHasInvitationUsecase;
import com.allelor.usecase.friend.GetContactFriendIdUsecase;
import com.allelor.usecase.notifications.FavoriteRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds extra info for the given contacts: filters each contact's channels, derives a new row
 * and replaces the stored one.
 */
public class ContactsExtraInfoUsecase {

    private final List<Contact> contacts;
    private final FavoriteRepository favoriteRepository;
    private final GetContactFriendIdUsecase getContactFriendIdUsecase;
    private final ContactHasInvitationUsecase contactHasInvitationUsecase;
    private final boolean loggedIn;
    private final ChannelInteractionRepository channelInteractionRepository;
    private final ContactExtraInfoRepository contactExtraInfoRepository;
    private final ChannelRepository channelRepository;
    private final ChannelFilterRepository channelFilterRepository;

    public ContactsExtraInfoUsecase(final List<Contact> contacts,
                                    final FavoriteRepository favoriteRepository,
                                    final GetContactFriendIdUsecase getContactFriendIdUsecase,
                                    final ContactHasInvitationUsecase contactHasInvitationUsecase,
                                    final boolean loggedIn,
                                    final ChannelInteractionRepository channelInteractionRepository,
                                    final ContactExtraInfoRepository contactExtraInfoRepository,
                                    final ChannelRepository channelRepository,
                                    final ChannelFilterRepository channelFilterRepository) {
        this.contacts = contacts;
        this.favoriteRepository = favoriteRepository;
        this.getContactFriendIdUsecase = getContactFriendIdUsecase;
        this.contactHasInvitationUsecase = contactHasInvitationUsecase;
        this.loggedIn = loggedIn;
        this.channelInteractionRepository = channelInteractionRepository;
        this.contactExtraInfoRepository = contactExtraInfoRepository;
        this.channelRepository = channelRepository;
        this.channelFilterRepository = channelFilterRepository;
    }

    public void execute() {
        final List<ContactExtraInfo> contactExtraInfos = new ArrayList<>();
        // Old rows are deleted inside the loop, but new rows are inserted only after it. A failure
        // partway leaves some contacts with no row.
        for(Contact contact : contacts) {
            contactExtraInfos.add(
                    getContactExtraInfo(contact)
            );
            contactExtraInfoRepository.delete(
                    contactExtraInfoRepository.findByContactId(contact.getId())
            );
        }
        // All replacement rows are written in one batch.
        contactExtraInfoRepository.insertAll(contactExtraInfos);
    }

    private ContactExtraInfo getContactExtraInfo(Contact contact) {
        return new ContactExtraInfoUsecase(
                contact,
                getFilteredChannels(contact, channelRepository.findByContactId(contact.getId())),
                favoriteRepository,
                getContactFriendIdUsecase,
                contactHasInvitationUsecase,
                loggedIn,
                channelInteractionRepository
        ).execute();
    }

    private List<Channel> getFilteredChannels(Contact contact, List<Channel> channels) {
        return new ReadChannelFilteredContactChannelsUsecase(
                channelRepository,
                channelFilterRepository,
                contact.getId(),
                channels
        ).execute();
    }
}
