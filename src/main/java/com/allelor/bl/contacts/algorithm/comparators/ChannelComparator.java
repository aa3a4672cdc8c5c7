/*
 * Orders contact channels by a chain of keys, each one consulted only when the previous key ties.
 * Channels with data come before channels with empty data, then channels that are not hidden come
 * before hidden ones, then supported channel types come before unsupported ones. When all three
 * keys tie, compare returns 0. Subclasses call super.compare first and add their own tie-breaker
 * only for that zero case, so these three keys always take precedence over anything a subclass
 * adds.
 */
package com.allelor.bl.contacts.algorithm.comparators;

import android.text.TextUtils;

import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.util.CanvyUtils;

import java.util.Comparator;

public class ChannelComparator implements Comparator<ContactChannelEntity> {

    @Override
    public int compare(ContactChannelEntity c1, ContactChannelEntity c2) {
        int compareResult;

        // Emptiness is checked first, so an empty channel sorts after a non-empty one even if it
        // is visible and of a supported type.
        compareResult = compareEmptyChannels(c1, c2);
        if(compareResult != 0)
            return compareResult;

        compareResult = compareHidden(c1, c2);
        if(compareResult != 0)
            return compareResult;

        compareResult = compareSupportedChannels(c1, c2);
        if(compareResult != 0)
            return compareResult;

        // All base keys are tied here; subclasses rely on this 0 to reach their own ordering.
        return 0;
    }

    /**
     * TextUtils.isEmpty treats null as empty. If exactly one side is empty this never returns 0, so
     * later keys are skipped.
     */
    private int compareEmptyChannels(ContactChannelEntity c1, ContactChannelEntity c2) {
        if(TextUtils.isEmpty(c1.getData())){
            return TextUtils.isEmpty(c2.getData()) ? 0 : 1;
        }

        if(TextUtils.isEmpty(c2.getData())){
            return -1;
        }

        return 0;
    }

    private int compareHidden(ContactChannelEntity c1, ContactChannelEntity c2) {
        // Maps hidden to 0 and visible to 1. The operands are then passed as (c2, c1), so with the
        // usual sign convention a visible c1 against a hidden c2 gives compare(0, 1), which is
        // negative and puts c1 first.
        int notHidden1 = c1.isHidden() ? 0 : 1;
        int notHidden2 = c2.isHidden() ? 0 : 1;

        return CanvyUtils.Operation.compare(notHidden2, notHidden1);
    }

    private int compareSupportedChannels(ContactChannelEntity c1, ContactChannelEntity c2) {
        // Uses the same 1/0 mapping and the same swapped argument order as compareHidden, so
        // supported types sort ahead of unsupported ones.
        int supportedChannelType1 = ChannelType.supportedChannels().contains(c1.getChannelType()) ? 1 : 0;
        int supportedChannelType2 = ChannelType.supportedChannels().contains(c2.getChannelType()) ? 1 : 0;

        return CanvyUtils.Operation.compare(supportedChannelType2, supportedChannelType1);
    }
}
