/*
 * Gives preference repositories the app's default SharedPreferences and one editor, created in the
 * constructor, that subclasses share for writes across calls.
 */
package com.allelor.dl.repos;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class PreferencesRepoBase<T> implements PreferencesRepo<T>{

    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    public PreferencesRepoBase(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }
}
