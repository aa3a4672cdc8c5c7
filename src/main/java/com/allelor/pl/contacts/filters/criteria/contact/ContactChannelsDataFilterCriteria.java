/*
 * Passes a contact when any of its channels' data contains a match for the given regular
 * expression, with or without whitespace.
 */
package com.allelor.pl.contacts.filters.criteria.contact;

import com.annimon.stream.Stream;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

import java.util.regex.Pattern;

public class ContactChannelsDataFilterCriteria implements FilterCriteria<ContactEntity> {

    private Pattern pattern;

    public ContactChannelsDataFilterCriteria(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean passes(ContactEntity entity) {
        // Each channel's data is tested twice, as stored and with all whitespace removed; for
        // example, pattern "5551234" finds nothing in "555 1234" but matches the stripped
        // "5551234". A contact with no channels fails.
        return Stream.of(entity.getContactChannelEntityList())
                .filter(channel -> pattern.matcher(channel.getData()).find()
                        || pattern.matcher(channel.getData().replaceAll("\\s", "")).find())
                .findFirst().isPresent();
    }
}
