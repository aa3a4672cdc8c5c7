/*
 * Lets a settings view store named int or boolean extras for its result.
 */
package com.allelor.pl.features.settings.interfaces;

public interface SettingsView {
    void putExtraForResult(String extraName, int extraValue);
    void putExtraForResult(String extraName, boolean extraValue);
}
