package com.allelor.pl.contacts.filters.criteria.contact2;

import android.content.Context;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelLog;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;
import com.allelor.usecase.channel.ChannelRepositoryOld;
import com.allelor.usecase.channel.ReadLatestChannelLogUsecase;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Passes a contact id when any of its channels has a latest log entry newer than a cutoff a
 * resource-defined number of days before construction. Channels come from the repository and each
 * channel's newest log from the use case.
 */
public class ContactRecentFilterCriteria2 implements FilterCriteria<Long> {

    private long limitDate;
    private Context context;
    // use cases
    private ChannelRepositoryOld channelRepository;
    private ReadLatestChannelLogUsecase readLatestChannelLogUsecase;

    public ContactRecentFilterCriteria2(Context context, ChannelRepositoryOld channelRepository, ReadLatestChannelLogUsecase readLatestChannelLogUsecase) {
        this.context = context;
        this.channelRepository = channelRepository;
        this.readLatestChannelLogUsecase = readLatestChannelLogUsecase;
        setup();
    }

    private void setup() {
        int days = ResourcesUtil.getInteger(context, R.integer.unknown_numbers_filter_days_lru);
        // The cutoff is computed once, so it ages with the instance; 3 days gives now minus
        // 259,200,000 ms.
        limitDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
    }

    private boolean hasRecentEvents(long contactId) {
        List<Channel> channelList = channelRepository.readAsList(contactId);
        for (Channel channel : channelList) {
            // Channels with no log return null here and are skipped.
            ChannelLog channelLog = readLatestChannelLogUsecase.execute(channel);
            if (channelLog != null && channelLog.getDate() > limitDate) {
                // Stops at the first recent channel, so the remaining channels' logs are not read.
                return true;
            }
        }
        // Also the result for a contact with no channels.
        return false;
    }

    @Override
    public boolean passes(Long entity) {
        return hasRecentEvents(entity);
    }
}
