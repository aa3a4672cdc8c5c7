package com.allelor.entities.analytics;

import java.util.HashMap;
import java.util.Map;

public class ContactsCountProfile implements AnalyticsEvent {

    private static final String CONTACTS_COUNT = "CONTACTS_COUNT";

    private final int contactsCount;

    public ContactsCountProfile(int contactsCount) {
        this.contactsCount = contactsCount;
    }

    @Override
    public String getName() {
        return AnalyticsEventNameCategory.CONTACTS_COUNT_PROFILE.name();
    }

    @Override
    public Map<String, Object> getData() {
        Map<String, Object> properties = new HashMap<>();
        properties.put(CONTACTS_COUNT, contactsCount);
        return properties;
    }
}
