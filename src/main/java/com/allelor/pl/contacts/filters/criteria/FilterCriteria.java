/*
 * Declares the single predicate check that every contact filter criterion implements.
 */
package com.allelor.pl.contacts.filters.criteria;

public interface FilterCriteria<T> {

    boolean passes(T entity);
}
