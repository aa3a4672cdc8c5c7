/*
 * Sums a denormalized MFU value over every channel of every given contact and stores the result as
 * the total interaction count in AlgorithmSyncRepository. The factory creates a calculator per
 * channel, and the sum is clamped to at least 1 before it is stored.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.usecase.channel.ChannelRepository;

import java.util.List;

public class PersistContactTotalInteractionsUsecase{

	private final AlgorithmSyncRepository algorithmSyncRepository;
	private final AlgorithmFactory algorithmFactory;
	private final ChannelRepository channelRepository;

	private final List<Contact> contacts;

	public PersistContactTotalInteractionsUsecase(
			AlgorithmSyncRepository algorithmSyncRepository,
			AlgorithmFactory algorithmFactory,
			ChannelRepository channelRepository,
			List<Contact> contacts) {
		this.algorithmSyncRepository = algorithmSyncRepository;
		this.algorithmFactory = algorithmFactory;
		this.channelRepository = channelRepository;
		this.contacts = contacts;
	}

	/**
	 * Overwrites any previously stored total rather than adding to it.
	 */
	public void execute() {
		algorithmSyncRepository.setTotalInteractions(computeTotalInteractions());
	}

	private double computeTotalInteractions() {
		double channelTotalInteractionsSum = 0;
		for (Contact contact : contacts) {
			// Channels come unfiltered from ChannelRepository, so every channel of each contact is
			// counted.
			for (Channel channel : channelRepository.findByContactId(contact.getId())) {
				channelTotalInteractionsSum += algorithmFactory.provideDeNormalizedMfuUsecase(channel).execute();
			}
		}
		// The stored total is never below 1. A sum of 3.2 is stored as 3.2, while a sum of 0.4, or
		// 0 when there are no contacts or channels, is stored as 1.
		return channelTotalInteractionsSum > 1 ? channelTotalInteractionsSum : 1;
	}
}
