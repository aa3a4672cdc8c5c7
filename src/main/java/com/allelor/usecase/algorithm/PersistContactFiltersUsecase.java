/*
 * Reloads all contacts and rebuilds the data derived from channel filters. First it refreshes each
 * contact's extra info, then it recomputes default contact channels three times, once per view
 * mode. Each pass pairs that mode's channel score store with its default channel store, while
 * sharing the channel, filter and interaction stores. execute must run first, since it fills the
 * contacts list that both private steps read.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.settings.ViewMode;
import com.allelor.usecase.channel.ChannelInteractionRepository;
import com.allelor.usecase.channel.ChannelRepository;
import com.allelor.usecase.contact.ContactExtraInfoRepository;
import com.allelor.usecase.contact.ContactRepository;
import com.allelor.usecase.contact.ContactsExtraInfoUsecase;
import com.allelor.usecase.filters.ChannelFilterRepository;
import com.allelor.usecase.friend.ContactHasInvitationUsecase;
import com.allelor.usecase.friend.GetContactFriendIdUsecase;
import com.allelor.usecase.notifications.FavoriteRepository;

import java.util.List;

public class PersistContactFiltersUsecase {

	private final ContactRepository contactRepository;
	private final ChannelFilterRepository channelFilterRepository;
	private final ChannelRepository channelRepository;
	private final ChannelInteractionRepository channelInteractionRepository;
	private final ContactExtraInfoRepository contactExtraInfoRepository;
	private final FavoriteRepository favoriteRepository;
	private final GetContactFriendIdUsecase getContactFriendIdUsecase;
	private final ContactHasInvitationUsecase contactHasInvitationUsecase;
	private final GetChannelScoreRepositoryUsecase getChannelScoreRepositoryUsecase;
	private final GetDefaultContactChannelRepositoryUsecase getDefaultContactChannelRepositoryUsecase;
	/**
	 * Passed through unchanged to ContactsExtraInfoUsecase.
	 */
	private final boolean loggedIn;

	/**
	 * Not final, because execute assigns it; it stays null until then.
	 */
	private List<Contact> contacts;

	public PersistContactFiltersUsecase(
			ContactRepository contactRepository,
			ChannelFilterRepository channelFilterRepository,
			ChannelInteractionRepository channelInteractionRepository,
			ChannelRepository channelRepository,
			ContactExtraInfoRepository contactExtraInfoRepository,
			FavoriteRepository favoriteRepository,
			GetContactFriendIdUsecase getContactFriendIdUsecase,
			ContactHasInvitationUsecase contactHasInvitationUsecase,
			GetChannelScoreRepositoryUsecase getChannelScoreRepositoryUsecase,
			GetDefaultContactChannelRepositoryUsecase getDefaultContactChannelRepositoryUsecase,
			boolean loggedIn) {
		this.contactRepository = contactRepository;
		this.channelFilterRepository = channelFilterRepository;
		this.channelRepository = channelRepository;
		this.channelInteractionRepository = channelInteractionRepository;
		this.contactExtraInfoRepository = contactExtraInfoRepository;
		this.favoriteRepository = favoriteRepository;
		this.getContactFriendIdUsecase = getContactFriendIdUsecase;
		this.contactHasInvitationUsecase = contactHasInvitationUsecase;
		this.getChannelScoreRepositoryUsecase = getChannelScoreRepositoryUsecase;
		this.getDefaultContactChannelRepositoryUsecase = getDefaultContactChannelRepositoryUsecase;
		this.loggedIn = loggedIn;
	}

	public void execute() {
		// Read fresh on every execute, so contacts added or removed since the last run are
		// included.
		contacts = contactRepository.getAll();
		persistContactsExtraInfoUsecase();
		// The three passes read the same filtered channels but rank them by different score
		// stores, so each mode can end up with a different default channel for the same contact.
		persistDefaultContactChannels(ViewMode.PL);
		persistDefaultContactChannels(ViewMode.IL);
		persistDefaultContactChannels(ViewMode.LRU);
	}

	private void persistContactsExtraInfoUsecase() {
		new ContactsExtraInfoUsecase(
			contacts,
			favoriteRepository,
			getContactFriendIdUsecase,
			contactHasInvitationUsecase,
			loggedIn,
			channelInteractionRepository,
			contactExtraInfoRepository,
			channelRepository,
			channelFilterRepository).execute();
	}

	/**
	 * The two lookups throw IllegalArgumentException for a mode other than PL, IL or LRU.
	 */
	private void persistDefaultContactChannels(ViewMode viewMode) {
		new PersistDefaultContactChannelsUsecase(
			channelRepository,
			getDefaultContactChannelRepositoryUsecase.execute(viewMode),
			getChannelScoreRepositoryUsecase.execute(viewMode),
			channelFilterRepository,
			channelInteractionRepository,
			contacts
		).execute();
	}
}
