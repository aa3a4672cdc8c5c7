/*
 * Rebuilds the stored extra info row of each given contact. For every contact it loads the
 * channels and filters them through ReadChannelFilteredContactChannelsUsecase. The filtered
 * channels are then passed to ContactExtraInfoUsecase to build the new row. Only after every new
 * row exists does it go contact by contact, deleting the row found by contact id and inserting the
 * new one. As a result, a failure while building leaves all old rows in place.
 */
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
import java.util.Collections;
import java.util.List;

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
        // Filled in the same order as contacts; the second loop relies on this to pair each
        // contact with its row by index.
        final List<ContactExtraInfo> contactExtraInfos = new ArrayList<>();
        // All new rows are built before any old row is deleted.
        for(Contact contact : contacts) {
            contactExtraInfos.add(
                    getContactExtraInfo(contact)
            );
        }
        // Each contact's old row is replaced right after it is deleted.
        for(int i = 0; i < contacts.size(); i++) {
            contactExtraInfoRepository.delete(
                    contactExtraInfoRepository.findByContactId(contacts.get(i).getId())
            );
            // Each call inserts a singleton list, so rows are written one contact at a time rather
            // than in one batch.
            contactExtraInfoRepository.insertAll(Collections.singletonList(contactExtraInfos.get(i)));
        }
    }

    /**
     * Channels are loaded once here and then filtered, so the extra info reflects only channels
     * that pass the active filter.
     */
    private ContactExtraInfo getContactExtraInfo(Contact contact) {
        // A new ContactExtraInfoUsecase is built for each contact, sharing this instance's
        // repositories and logged-in flag.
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

    /**
     * Because the loaded list is passed in, the filter use case does not load channels again when
     * that list is non-null.
     */
    private List<Channel> getFilteredChannels(Contact contact, List<Channel> channels) {
        return new ReadChannelFilteredContactChannelsUsecase(
                channelRepository,
                channelFilterRepository,
                contact.getId(),
                channels
        ).execute();
    }
}
