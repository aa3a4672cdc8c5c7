/*
 * Syncs device contacts, given by contact entity id, into local storage in four steps. First it
 * saves or updates the contacts, then it saves their channels, then it saves channel interactions
 * read from the device, and last it rebuilds each contact's extra info. Each step is a separate
 * use case built on the spot from the shared repositories, and the contact list from the first
 * step is the input to the other three. The channel step receives the joint repository that the
 * interaction step then reads. The extra info step reads the interaction repository that the step
 * before it writes, so the order matters. The stored contacts are returned.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.algorithm.Contact;
import com.allelor.usecase.channel.ChannelInteractionRepository;
import com.allelor.usecase.channel.ChannelRepository;
import com.allelor.usecase.channel.GetDeviceChannelInteractionsRepositoryUsecase;
import com.allelor.usecase.channel.PersistChannelsUsecase;
import com.allelor.usecase.channel.PersistInteractionsUsecase;
import com.allelor.usecase.filters.ChannelFilterRepository;
import com.allelor.usecase.friend.ContactHasInvitationUsecase;
import com.allelor.usecase.friend.GetContactFriendIdUsecase;
import com.allelor.usecase.notifications.FavoriteRepository;

import java.util.List;

public class PersistContactDeviceUsecase {

    private final ContactRepository contactRepository;
    private final ChannelRepository channelRepository;
    private final ChannelFilterRepository channelFilterRepository;
    /**
     * Passed to both the entities step and the channel step.
     */
    private final ViewContactRepository contactLegacyRepository;
    private final ContactChannelJointRepository contactChannelJointRepository;
    private final FavoriteRepository favoriteRepository;
    private final GetContactFriendIdUsecase getContactFriendIdUsecase;
    private final ContactHasInvitationUsecase contactHasInvitationUsecase;
    private final boolean loggedIn;
    /**
     * The same instance is written by the interaction step and read by the extra info step, which
     * links those two steps.
     */
    private final ChannelInteractionRepository localChannelInteractionRepository;
    private final GetDeviceChannelInteractionsRepositoryUsecase
            getDeviceChannelInteractionsRepositoryUsecase;
    private final ContactExtraInfoRepository contactExtraInfoRepository;
    /**
     * Passed through unchanged to the interaction step, where every device fetch uses it.
     */
    private long date;
    /**
     * Only the first step reads these ids; the later steps work from the contacts that step
     * returns.
     */
    private List<Long> contactEntityIds;

    public PersistContactDeviceUsecase(
            final ContactRepository contactRepository,
            final ChannelRepository channelRepository,
            final ChannelFilterRepository channelFilterRepository,
            final ViewContactRepository contactLegacyRepository,
            final ContactChannelJointRepository contactChannelJointRepository,
            final FavoriteRepository favoriteRepository,
            final GetContactFriendIdUsecase getContactFriendIdUsecase,
            final ContactHasInvitationUsecase contactHasInvitationUsecase,
            final boolean loggedIn,
            final ChannelInteractionRepository localChannelInteractionRepository,
            final GetDeviceChannelInteractionsRepositoryUsecase
                    getDeviceChannelInteractionsRepositoryUsecase,
            final ContactExtraInfoRepository contactExtraInfoRepository,
            final long date,
            final List<Long> contactEntityIds) {
        this.contactRepository = contactRepository;
        this.channelRepository = channelRepository;
        this.channelFilterRepository = channelFilterRepository;
        this.contactLegacyRepository = contactLegacyRepository;
        this.contactChannelJointRepository = contactChannelJointRepository;
        this.favoriteRepository = favoriteRepository;
        this.getContactFriendIdUsecase = getContactFriendIdUsecase;
        this.contactHasInvitationUsecase = contactHasInvitationUsecase;
        this.loggedIn = loggedIn;
        this.localChannelInteractionRepository = localChannelInteractionRepository;
        this.getDeviceChannelInteractionsRepositoryUsecase =
                getDeviceChannelInteractionsRepositoryUsecase;
        this.contactExtraInfoRepository = contactExtraInfoRepository;
        this.date = date;
        this.contactEntityIds = contactEntityIds;
    }

    /**
     * The returned list is what the first step reads back from the contact repository, not the
     * input ids.
     */
    public List<Contact> execute() {
        final List<Contact> contacts = persistContactEntities(contactEntityIds);
        persistChannels(contacts);
        persistInteractions(contacts);
        persistContactExtraInfo(contacts);
        return contacts;
    }

    /**
     * Contacts are read back from the repository after the writes, so later steps see the rows as
     * stored.
     */
    private List<Contact> persistContactEntities(List<Long> contactEntityIds) {
        return new PersistContactEntitiesUsecase(
                contactRepository,
                contactLegacyRepository,
                contactEntityIds
        ).execute();
    }

    private void persistChannels(List<Contact> contacts) {
        new PersistChannelsUsecase(
                channelRepository,
                contactChannelJointRepository,
                contactLegacyRepository,
                contacts
        ).execute();
    }

    /**
     * Placed after the channel step, whose use case receives the same joint repository that this
     * step reads.
     */
    private void persistInteractions(List<Contact> contacts) {
        new PersistInteractionsUsecase(
                contactChannelJointRepository,
                localChannelInteractionRepository,
                channelRepository,
                getDeviceChannelInteractionsRepositoryUsecase,
                date,
                contacts
        ).execute();
    }

    /**
     * Runs last because it sums the new-interaction counts stored by the step before.
     */
    private void persistContactExtraInfo(List<Contact> contacts) {
        new ContactsExtraInfoUsecase(
                contacts,
                favoriteRepository,
                getContactFriendIdUsecase,
                contactHasInvitationUsecase,
                loggedIn,
                localChannelInteractionRepository,
                contactExtraInfoRepository,
                channelRepository,
                channelFilterRepository
        ).execute();
    }
}
