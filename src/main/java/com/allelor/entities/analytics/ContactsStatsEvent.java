/*
 * Snapshot of contact statistics: a total count and four ratios covering contacts with a phone
 * number, with a picture, with recent interaction and with high interaction. The caller computes
 * every ratio before construction. This class only stores the values and maps them under fixed
 * keys.
 */
package com.allelor.entities.analytics;

import java.util.HashMap;
import java.util.Map;

public class ContactsStatsEvent implements AnalyticsEvent {

    /**
     * Keys ending in PRC receive the double values unchanged. No scaling to or from a percentage
     * happens here, so the caller decides whether 0.5 or 50 is sent.
     */
    private static final String C_TOTAL = "C_TOTAL";
    private static final String C_WITH_PHONE_PRC = "C_WITH_PHONE_PRC";
    private static final String C_WITH_PICTURES_PRC = "C_WITH_PICTURES_PRC";
    private static final String C_WITH_INTER_LAST_2_WEEKS_PRC = "C_WITH_INTER_LAST_2_WEEKS_PRC";
    private static final String C_WITH_GREATER_IL_80_PRC = "C_WITH_GREATER_IL_80_PRC";

    private final long totalContacts;
    private final double contactsWithPhone;
    private final double contactsWithPictures;
    private final double contactsWithInteractionLastWeeks;
    private final double contactsWithGreaterInteractionPercent;

    public ContactsStatsEvent(long totalContacts, double contactsWithPhone, double contactsWithPictures, double contactsWithInteractionLastWeeks, double contactsWithGreaterInteractionPercent) {
        this.totalContacts = totalContacts;
        this.contactsWithPhone = contactsWithPhone;
        this.contactsWithPictures = contactsWithPictures;
        this.contactsWithInteractionLastWeeks = contactsWithInteractionLastWeeks;
        this.contactsWithGreaterInteractionPercent = contactsWithGreaterInteractionPercent;
    }

    @Override
    public String getName() {
        return AnalyticsEventNameCategory.CONTACTS_STATS_EVENT.name();
    }

    @Override
    public Map<String, Object> getData() {
        // A new map is built on each call, so callers can change it without affecting this event.
        // totalContacts is boxed as a Long.
        Map<String, Object> map = new HashMap<>();
        map.put(C_TOTAL, totalContacts);
        map.put(C_WITH_PHONE_PRC, contactsWithPhone);
        map.put(C_WITH_PICTURES_PRC, contactsWithPictures);
        map.put(C_WITH_INTER_LAST_2_WEEKS_PRC, contactsWithInteractionLastWeeks);
        map.put(C_WITH_GREATER_IL_80_PRC, contactsWithGreaterInteractionPercent);
        return map;
    }
}
