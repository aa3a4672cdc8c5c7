/*
 * Combines two criteria into one that passes an entity when either of them passes.
 */
package com.allelor.pl.contacts.filters.criteria;

public class OrFilterCriteria<T> implements FilterCriteria<T> {

    private FilterCriteria<T> filter1;
    private FilterCriteria<T> filter2;

    public OrFilterCriteria(FilterCriteria<T> filter1, FilterCriteria<T> filter2) {
        this.filter1 = filter1;
        this.filter2 = filter2;
    }

    @Override
    public boolean passes(T entity) {
        // Short-circuits, so filter2 is not evaluated when filter1 already passes.
        return filter1.passes(entity) || filter2.passes(entity);
    }
}
