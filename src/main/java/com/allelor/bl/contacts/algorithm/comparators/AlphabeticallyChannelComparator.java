package com.allelor.bl.contacts.algorithm.comparators;

import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;

public class AlphabeticallyChannelComparator extends ChannelComparator {

    @Override
    public int compare(ContactChannelEntity c1, ContactChannelEntity c2 ) {
        int result;

        result = super.compare(c1, c2);
        if(result != 0)
            return result;

        // Only reached when both data values are non-empty, so getData() is not null here; ties
        // are broken case-insensitively.
        return c1.getData().compareToIgnoreCase(c2.getData());
    }
}
