/*
 * Runs the full scoring pass for a list of contacts against one set of stores. It computes and
 * stores channel scores, derives each contact's default channel from those scores, and then
 * computes and stores contact scores. Each step is delegated to a freshly built persist use case
 * that shares the injected repositories and the same contacts list.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.algorithm.Contact;
import com.allelor.usecase.channel.ChannelInteractionRepository;
import com.allelor.usecase.channel.ChannelRepository;
import com.allelor.usecase.channel.DefaultContactChannelRepository;
import com.allelor.usecase.filters.ChannelFilterRepository;

import java.util.List;

public class PersistContactAlgorithmUsecase {

	private final AlgorithmFactory algorithmFactory;
	private final ContactScoreRepository contactScoreRepository;
	private final ChannelScoreRepository channelScoreRepository;
	private final ChannelFilterRepository channelFilterRepository;
	private final ChannelRepository channelRepository;
	private final ChannelInteractionRepository channelInteractionRepository;
	private final DefaultContactChannelRepository defaultContactChannelRepository;

	private final List<Contact> contacts;

	/**
	 * The parameter order differs from the field order: the interaction store comes before the
	 * channel store here.
	 */
	public PersistContactAlgorithmUsecase(
			AlgorithmFactory algorithmFactory,
			ContactScoreRepository contactScoreRepository,
			ChannelScoreRepository channelScoreRepository,
			ChannelFilterRepository channelFilterRepository,
			ChannelInteractionRepository channelInteractionRepository,
			ChannelRepository channelRepository,
			DefaultContactChannelRepository defaultContactChannelRepository,
			List<Contact> contacts) {
		this.algorithmFactory = algorithmFactory;
		this.contactScoreRepository = contactScoreRepository;
		this.channelScoreRepository = channelScoreRepository;
		this.channelFilterRepository = channelFilterRepository;
		this.channelRepository = channelRepository;
		this.channelInteractionRepository = channelInteractionRepository;
		this.defaultContactChannelRepository = defaultContactChannelRepository;
		this.contacts = contacts;
	}

	/**
	 * Channel scores must be written first, because PersistDefaultContactChannelsUsecase reads
	 * them through the same channelScoreRepository when ranking each contact's channels. Contact
	 * scores come from the factory and channel store, not from the scores written above.
	 */
	public void execute() {

		persistChannelScore();

		persistDefaultContactChannels();

		persistContactScore();
	}

	private void persistChannelScore() {
		new PersistChannelsScoreUsecase(
			algorithmFactory,
			channelRepository,
			channelScoreRepository,
			contacts
		).execute();
	}

	/**
	 * Contacts left without any filtered channel have their stored default channel deleted.
	 */
	private void persistDefaultContactChannels() {
		new PersistDefaultContactChannelsUsecase(
			channelRepository,
			defaultContactChannelRepository,
			channelScoreRepository,
			channelFilterRepository,
			channelInteractionRepository,
			contacts
		).execute();
	}


	/**
	 * One ContactScore row is inserted for each contact in the list.
	 */
	private void persistContactScore() {
		new PersistContactScoreUsecase(
			algorithmFactory,
			contactScoreRepository,
			channelRepository,
			contacts
		).execute();
	}
}
