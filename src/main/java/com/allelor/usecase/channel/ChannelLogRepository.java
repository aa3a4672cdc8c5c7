/*
 * Reads an id's most recent log entry and counts its entries over a span of days.
 */
package com.allelor.usecase.channel;

import com.allelor.entities.channel.ChannelLog;

public interface ChannelLogRepository {

    ChannelLog fetchMostRecentEntry(String id);

    int countEntries(String id, long days);

}
