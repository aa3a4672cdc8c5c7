package com.allelor.pl.contacts.filters.criteria.contact2;

import android.content.Context;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.entities.channel.Channel;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;
import com.allelor.usecase.channel.ChannelRepositoryOld;
import com.allelor.usecase.channel.ReadCountInteractionsChannelLogUsecase;

import java.util.List;

/**
 * Passes a contact id whose interaction count, summed over all its channels, exceeds a
 * resource-defined threshold. Channels come from the repository and each channel's count from the
 * interactions use case, both supplied by the factory in this package.
 */
public class ContactFrequencyFilterCriteria2 implements FilterCriteria<Long> {

    private int limit;
    private Context context;
    // use cases
    private ReadCountInteractionsChannelLogUsecase readCountInteractionsChannelLogUsecase;
    private ChannelRepositoryOld channelRepository;

    /**
     * Package-private, so only classes in this package, such as the factory, can build it.
     */
    ContactFrequencyFilterCriteria2(Context context, ChannelRepositoryOld channelRepository,
                                    ReadCountInteractionsChannelLogUsecase readCountInteractionsChannelLogUsecase) {
        this.context = context;
        this.channelRepository = channelRepository;
        this.readCountInteractionsChannelLogUsecase = readCountInteractionsChannelLogUsecase;
        setup();
    }

    private void setup() {
        // The threshold is read once at construction.
        limit = ResourcesUtil.getInteger(context, R.integer.unknown_numbers_frequency);
    }

    private boolean hasFrequentInteractions(long contactId) {
        int interactions = 0;
        // Every check queries the repository, so each contact id costs one channel read plus one
        // count per channel.
        List<Channel> channelList = channelRepository.readAsList(contactId);
        for (Channel channel : channelList) {
            interactions += readCountInteractionsChannelLogUsecase.execute(channel);
        }
        // The comparison is strict; counts of 4 and 1 against a limit of 5 total exactly 5 and
        // fail.
        return interactions > limit;
    }

    @Override
    public boolean passes(Long entity) {
        // Unboxes the id, so a null id throws NullPointerException.
        return hasFrequentInteractions(entity);
    }
}
