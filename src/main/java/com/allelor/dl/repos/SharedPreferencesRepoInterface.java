/*
 * Typed key-value store: the Class argument selects the storage type, and query's value argument
 * is the default.
 */
package com.allelor.dl.repos;

public interface SharedPreferencesRepoInterface {

    <T> void add(String key, Class<T> type, T value);
    <T> void update(String key, Class<T> type, T value);
    <T> T query(String key, Class<T> type, T value);
}
