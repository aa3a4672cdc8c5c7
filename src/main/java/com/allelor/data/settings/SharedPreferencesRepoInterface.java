/*
 * Declares typed key-value reads and writes that pick the stored type from a Class token.
 */
package com.allelor.data.settings;

public interface SharedPreferencesRepoInterface {

    <T> T query(String key, Class<T> resultType, T defaultValue);

    <T> void update(String key, Class<T> resultType, T value);

    <T> void add(String key, Class<T> resultType, T value);

}
