package com.allelor.pl.contacts.filters.criteria.contact2;

import com.allelor.pl.contacts.filters.criteria.FilterCriteria;

/**
 * Rejects every contact id, matching NONE in the id-based criteria.
 */
public class ContactNoneFilterCriteria2 implements FilterCriteria<Long> {

    @Override
    public boolean passes(Long contactId) {
        return false;
    }
}
