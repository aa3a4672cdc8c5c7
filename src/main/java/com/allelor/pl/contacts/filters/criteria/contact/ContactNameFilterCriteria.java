/*
 * Passes a contact when the given pattern matches part of its name.
 */
package com.allelor.pl.contacts.filters.criteria.contact;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

import java.util.regex.Pattern;

public class ContactNameFilterCriteria implements FilterCriteria<ContactEntity> {

    private Pattern filterPattern;

    public ContactNameFilterCriteria(Pattern filterPattern) {
        this.filterPattern = filterPattern;
    }

    @Override
    public boolean passes(ContactEntity entity) {
        // find() succeeds on a partial match, so a pattern "an" passes both "Ann" and "Dana".
        return filterPattern.matcher(entity.getName()).find();
    }
}
