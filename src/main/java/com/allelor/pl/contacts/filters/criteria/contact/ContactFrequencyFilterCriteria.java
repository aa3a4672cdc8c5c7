/*
 * Passes a contact whose interaction count, summed over all its channels, exceeds a threshold read
 * from an integer resource.
 */
package com.allelor.pl.contacts.filters.criteria.contact;

import android.content.Context;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

public class ContactFrequencyFilterCriteria implements FilterCriteria<ContactEntity> {

    private int limit;
    private Context context;

    public ContactFrequencyFilterCriteria(Context context) {
        this.context = context;
        setup();
    }

    private void setup() {
        // The threshold is read once, when the object is constructed, not on each check.
        limit = ResourcesUtil.getInteger(context, R.integer.unknown_numbers_frequency);
    }

    private boolean hasFrequentInteractions(ContactEntity contact) {
        int interactions = 0;
        for (ContactChannelEntity channelEntity : contact.getContactChannelEntityList()) {
            // Adds the incoming, outgoing and new counts of every channel into one total.
            interactions += channelEntity.getInteractionsIn() + channelEntity.getInteractionsOut() + channelEntity.getInteractionsNew();
        }
        // The comparison is strict: with a limit of 5, channels counting 3, 2 and 0 make exactly 5
        // and fail.
        return interactions > limit;
    }

    @Override
    public boolean passes(ContactEntity entity) {
        return hasFrequentInteractions(entity);
    }
}
