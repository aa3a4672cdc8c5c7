/*
 * Picks the ChannelStore for a ChannelType; each branch hands the same two repositories to the
 * store it builds, with CALL and SMS getting their own stores.
 */
package com.allelor.data.algorithm;

import android.support.annotation.Nullable;

import com.allelor.entities.channel.ChannelType;
import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.algorithm.ChannelStore;
import com.allelor.usecase.channel.ChannelInteractionRepository;

public class ChannelRepositoryStoreFactory {

    @Nullable
    ChannelStore provideChannelStore(AlgorithmRepository algorithmRepository,
                                     ChannelInteractionRepository channelInteractionRepository,
                                     ChannelType channelType){

        // A null channelType throws NullPointerException here, because switching on an enum
        // dereferences it.
        switch (channelType){
            case CALL:
                return new CallChannelRepositoryStore(algorithmRepository,
                        channelInteractionRepository);
            case SMS:
                return new SmsChannelRepositoryStore(algorithmRepository,
                        channelInteractionRepository);
            // WHATSAPP falls through, so it and EMAIL share one third-party store type.
            case WHATSAPP:
            case EMAIL:
                return new ThirdPartyChannelRepositoryStore(algorithmRepository,
                        channelInteractionRepository);
            // Any other ChannelType yields null, which is why the method is @Nullable; callers
            // must check before use.
            default:
                return null;
        }
    }
}
