/*
 * Passes a contact when the pattern matches somewhere in its initials.
 */
package com.allelor.pl.contacts.filters.criteria.contact;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

import java.util.regex.Pattern;

public class ContactInitialsFilterCriteria implements FilterCriteria<ContactEntity> {

    private Pattern filterPattern;

    public ContactInitialsFilterCriteria(Pattern filterPattern) {
        this.filterPattern = filterPattern;
    }

    @Override
    public boolean passes(ContactEntity entity) {
        // find() accepts a match anywhere in the initials, not only one covering the whole string.
        return filterPattern.matcher(entity.getInitials()).find();
    }
}
