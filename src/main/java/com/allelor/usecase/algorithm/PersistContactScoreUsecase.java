/*
 * Computes one position score per contact and stores all of them in a single batch. For each
 * contact, the factory receives the contact id and the contact's channels, and the resulting
 * calculator's execute() gives the score.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.algorithm.ContactScore;
import com.allelor.usecase.channel.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

public class PersistContactScoreUsecase {

	private final AlgorithmFactory algorithmFactory;
	private final ContactScoreRepository contactScoreRepository;
	private final ChannelRepository channelRepository;
	private final List<Contact> contacts;

	public PersistContactScoreUsecase(
			AlgorithmFactory algorithmFactory,
			ContactScoreRepository contactScoreRepository,
			ChannelRepository channelRepository,
			List<Contact> contacts) {
		this.algorithmFactory = algorithmFactory;
		this.contactScoreRepository = contactScoreRepository;
		this.channelRepository = channelRepository;
		this.contacts = contacts;
	}

	/**
	 * An empty contacts list leads to insertAll being called with an empty list.
	 */
	public void execute() {
		List<ContactScore> contactScores = new ArrayList<>();
		for (Contact contact : contacts) {
			// Id 0 is passed for the new row, and the row is linked to its contact by contact id.
			contactScores.add(new ContactScore(0, getScore(contact), contact.getId()));
		}
		contactScoreRepository.insertAll(contactScores);
	}

	/**
	 * Channels are fetched unfiltered, so the channel filters applied for default channels do not
	 * change this score.
	 */
	private double getScore(Contact contact) {
		return algorithmFactory.provideContactPositionScoreUsecase(contact.getId(),
			channelRepository.findByContactId(contact.getId())).execute();
	}
}
