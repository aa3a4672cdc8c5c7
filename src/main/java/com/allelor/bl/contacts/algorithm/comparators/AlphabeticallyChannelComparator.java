package com.allelor.bl.contacts.algorithm.comparators;

import android.text.TextUtils;

import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;

public class AlphabeticallyChannelComparator extends ChannelComparator {

    @Override
    public int compare(ContactChannelEntity c1, ContactChannelEntity c2 ) {
        int result;

        result = super.compare(c1, c2);
        if(result != 0)
            return result;

        // Reached when both data values are non-empty, or both empty (and maybe null); empty ones
        // stay tied, and other ties are broken case-insensitively.
        if(TextUtils.isEmpty(c1.getData()))
            return 0;

        return c1.getData().compareToIgnoreCase(c2.getData());
    }
}
