/*
 * Contract for storing, reading and clearing one preference value of type T.
 */
package com.allelor.dl.repos;

public interface PreferencesRepo<T> {

    void set(T value);

    T get();

    void remove();
}
