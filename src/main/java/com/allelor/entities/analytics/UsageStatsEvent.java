/*
 * Packages one app session's usage figures as an analytics event. The constructor captures the
 * selection counts, the start, end and active times in milliseconds, and a ratio computed
 * elsewhere. getName reports the USAGE_STATS_EVENT category name, and getData converts the times
 * to whole seconds and derives a default-selection share into a fresh key/value map on each call.
 */
package com.allelor.entities.analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UsageStatsEvent implements AnalyticsEvent {

    private static final String DEFAULT_SELECTION_RATIO = "DEFAULT_SELECTION_RATIO";
    private static final String STARTED_APP_TMS = "STARTED_APP_TMS";
    private static final String CLOSED_APP_TMS = "CLOSED_APP_TMS";
    private static final String ACTIVE_SECONDS = "ACTIVE_SECONDS";
    private static final String INACTIVE_SECONDS = "INACTIVE_SECONDS";
    private static final String EVENTS_EXTERNAL_VS_TOTAL = "EVENTS_EXTERNAL_VS_TOTAL";
    private static final String TOTAL_RUNNING_TIME = "TOTAL_RUNNING_TIME";

    private final long startedTime;
    private final long endedTime;
    private final long activeTime;
    private final double ratio;
    private final int defaultChannelsSelections;
    private final int menuChannelSelection;

    public UsageStatsEvent(int defaultChannelsSelections,
                           int menuChannelSelection,
                           long startedTime,
                           long endedTime,
                           long activeTime,
                           double ratio) {
        this.defaultChannelsSelections = defaultChannelsSelections;
        this.menuChannelSelection = menuChannelSelection;
        this.startedTime = startedTime;
        this.endedTime = endedTime;
        this.activeTime = activeTime;
        this.ratio = ratio;
    }

    @Override
    public String getName() {
        return AnalyticsEventNameCategory.USAGE_STATS_EVENT.name();
    }

    @Override
    public Map<String, Object> getData() {
        final Map<String, Object> data = new HashMap<>();
        // Running time is end minus start, truncated to whole seconds; e.g. start 1000 and end
        // 7500 give 6500 ms, reported as 6.
        data.put(TOTAL_RUNNING_TIME, TimeUnit.MILLISECONDS.toSeconds(endedTime - startedTime));
        data.put(ACTIVE_SECONDS, TimeUnit.MILLISECONDS.toSeconds(activeTime));
        // Inactive time is the part of the running span not counted as active; with 6500 ms
        // running and 4000 ms active this gives 2500 ms, reported as 2.
        data.put(INACTIVE_SECONDS, TimeUnit.MILLISECONDS.toSeconds((endedTime - startedTime) - activeTime));

        // The share is only added when at least one selection was counted, so the division never
        // sees zero; e.g. 3 default and 1 menu selection give 0.75.
        if((defaultChannelsSelections + menuChannelSelection) > 0) {
            data.put(DEFAULT_SELECTION_RATIO, (double)defaultChannelsSelections / (defaultChannelsSelections + menuChannelSelection));
        }

        data.put(EVENTS_EXTERNAL_VS_TOTAL, ratio);

        return data;
    }
}
