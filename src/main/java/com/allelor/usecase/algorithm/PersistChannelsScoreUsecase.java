/*
 * Computes a score for every channel of every given contact and writes them all in one batch. The
 * factory creates a score calculator per channel, and the results are collected into a list before
 * a single insertAll.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.algorithm.ChannelScore;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.usecase.channel.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

public class PersistChannelsScoreUsecase {

	private final AlgorithmFactory algorithmFactory;
	private final ChannelRepository channelRepository;
	private final ChannelScoreRepository channelScoreRepository;
	private final List<Contact> contacts;

	public PersistChannelsScoreUsecase(
			AlgorithmFactory algorithmFactory,
			ChannelRepository channelRepository,
			ChannelScoreRepository channelScoreRepository,
			List<Contact> contacts) {
		this.algorithmFactory = algorithmFactory;
		this.channelRepository = channelRepository;
		this.channelScoreRepository = channelScoreRepository;
		this.contacts = contacts;
	}

	/**
	 * With no contacts, or contacts without channels, insertAll receives an empty list.
	 */
	public void execute() {
		List<ChannelScore> channelScores = new ArrayList<>();
		for (Contact contact : this.contacts) {
			for (Channel channel : channelRepository.findByContactId(contact.getId())) {
				double score = algorithmFactory.provideChannelScoreUsecase(channel).execute();
				// Id 0 is passed for the new row, and the row is linked to its channel by channel
				// id.
				channelScores.add(new ChannelScore(0, score, channel.getId()));
			}
		}
		// Rows are written only after every score has been computed, so an exception partway
		// through writes nothing.
		channelScoreRepository.insertAll(channelScores);
	}
}
