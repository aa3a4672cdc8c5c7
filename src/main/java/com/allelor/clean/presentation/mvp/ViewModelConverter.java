/*
 * Holds one source item of type K that subclasses turn into a V in convert.
 */
package com.allelor.clean.presentation.mvp;

public abstract class ViewModelConverter<K,V> {

    protected final K item;

    public ViewModelConverter(K item) {
        this.item = item;
    }

    public abstract V convert();
}
