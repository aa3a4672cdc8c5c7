/*
 * Gives access to the channel MFU interaction strategy.
 */
package com.allelor.usecase.algorithm;

public interface ChannelStore {
	public ChannelMfuInteractionProtocol channelMfuInteractionRepository();
}
