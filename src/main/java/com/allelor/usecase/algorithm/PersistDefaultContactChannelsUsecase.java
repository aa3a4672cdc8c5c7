/*
 * Recomputes the default channel of each given contact against one score store and one default
 * channel store. For every contact it runs ContactDefaultChannelUsecase over the channels that
 * pass the filters. Contacts that get a default channel are collected for a batch insert, and
 * contacts that get none are collected for a batch delete. Both writes happen only after every
 * contact has been processed.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.DefaultContactChannel;
import com.allelor.usecase.channel.ChannelInteractionRepository;
import com.allelor.usecase.channel.ChannelRepository;
import com.allelor.usecase.channel.DefaultContactChannelRepository;
import com.allelor.usecase.channel.ReadChannelFilteredContactChannelsUsecase;
import com.allelor.usecase.filters.ChannelFilterRepository;

import java.util.ArrayList;
import java.util.List;

public class PersistDefaultContactChannelsUsecase {

	private final ChannelRepository channelRepository;
	private final DefaultContactChannelRepository defaultContactChannelRepository;
	private final ChannelScoreRepository channelScoreRepository;
	private final ChannelFilterRepository channelFilterRepository;
	private final ChannelInteractionRepository channelInteractionRepository;

	private final List<Contact> contacts;

	public PersistDefaultContactChannelsUsecase(
			ChannelRepository channelRepository,
			DefaultContactChannelRepository defaultContactChannelRepository,
			ChannelScoreRepository channelScoreRepository,
			ChannelFilterRepository channelFilterRepository,
			ChannelInteractionRepository channelInteractionRepository,
			List<Contact> contacts) {
		this.channelRepository = channelRepository;
		this.defaultContactChannelRepository = defaultContactChannelRepository;
		this.channelScoreRepository = channelScoreRepository;
		this.channelFilterRepository = channelFilterRepository;
		this.channelInteractionRepository = channelInteractionRepository;
		this.contacts = contacts;
	}

	/**
	 * Both lists start empty; if the contacts list is empty, deleteWithContactIds and insertAll
	 * are still called with empty lists.
	 */
	public void execute() {
		List<DefaultContactChannel> defaultContactChannels = new ArrayList<>();
		List<Long> contactWithNoChannelIds = new ArrayList<>();
		for (Contact contact : contacts) {
			// A new filtered-channel reader is built per contact, since the reader is bound to
			// that contact's id.
			DefaultContactChannel defaultContactChannel =
				new ContactDefaultChannelUsecase(
						contact,
						channelScoreRepository,
						channelInteractionRepository,
						new ReadChannelFilteredContactChannelsUsecase(channelRepository, channelFilterRepository, contact.getId()))
					.execute();
			// A null result means the filters left the contact with no channels.
			if (defaultContactChannel == null) {
				contactWithNoChannelIds.add(contact.getId());
			} else {
				defaultContactChannels.add(defaultContactChannel);
			}
		}
		// The delete runs before the insert, so stale defaults of contacts without channels are
		// removed. Contacts that still have a channel are written by insertAll, whose handling of
		// an existing row for the same contact depends on the store implementation.
		defaultContactChannelRepository.deleteWithContactIds(contactWithNoChannelIds);
		defaultContactChannelRepository.insertAll(defaultContactChannels);

	}
}
