/*
 * Passes a contact when any of its channels has a last event newer than a cutoff of a
 * resource-defined number of days before construction.
 */
package com.allelor.pl.contacts.filters.criteria.contact;

import android.content.Context;

import com.annimon.stream.Stream;
import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

import java.util.concurrent.TimeUnit;

public class ContactRecentFilterCriteria implements FilterCriteria<ContactEntity> {

    private long limitDate;
    private Context context;

    public ContactRecentFilterCriteria(Context context) {
        this.context = context;
        setup();
    }

    private void setup() {
        int days = ResourcesUtil.getInteger(context, R.integer.unknown_numbers_filter_days_lru);
        // The cutoff is fixed at construction, so a long-lived instance keeps an ageing cutoff;
        // with 7 days it is now minus 604,800,000 ms.
        limitDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
    }

    private boolean hasRecentEvents(ContactEntity contact) {
        // The comparison is strict, and a contact with no channels fails.
        return Stream.of(contact.getContactChannelEntityList())
                .anyMatch(channelEntity -> channelEntity.getLastEventDate() > limitDate);
    }

    @Override
    public boolean passes(ContactEntity entity) {
        return hasRecentEvents(entity);
    }
}
