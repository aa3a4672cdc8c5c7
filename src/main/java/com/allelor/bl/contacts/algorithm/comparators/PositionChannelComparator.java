/*
 * Adds a final key to the base ordering. When every base key ties, the channel with the higher
 * position level sorts first, because c2 is compared against c1.
 */
package com.allelor.bl.contacts.algorithm.comparators;

import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;

public class PositionChannelComparator extends ChannelComparator {

    @Override
    public int compare(ContactChannelEntity c1, ContactChannelEntity c2) {
        int result = super.compare(c1, c2);
        if(result != 0)
            return result;

        return Double.compare(c2.getPositionLevel(), c1.getPositionLevel());
    }
}
