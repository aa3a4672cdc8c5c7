/*
 * Reads and writes single values in the app's default SharedPreferences by string key. Each save
 * opens a fresh editor, puts one value and calls apply(). That change is visible to later reads at
 * once, while the disk write happens in the background.
 */
package com.allelor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class SharedSettings {

    /**
     * Public so callers can batch several puts in one editor. Nothing is stored until they call
     * apply or commit on it.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException, and the same
     * holds for every getter here.
     */
    public static Set<String> getSavedValueStringSet(Context context, String key, Set<String> def) {
        return getPreferences(context).getStringSet(key, def);
    }

    public static float getSavedFloatValue(Context context, String key, float def){
        return getPreferences(context).getFloat(key, def);
    }

    public static boolean getSavedValueBoolean(Context context, String key, boolean def) {
        return getPreferences(context).getBoolean(key, def);
    }

    /**
     * Unlike the other getters this one takes no default, so a missing key reads as an empty
     * string.
     */
    public static String getSavedValueString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static int getSavedValueInteger(Context context, String key, int def) {
        return getPreferences(context).getInt(key, def);
    }

    public static long getSavedValueLong(Context context, String key, long def){
        return getPreferences(context).getLong(key, def);
    }

    public static void saveValueBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).apply();
    }

    public static void saveValueFloat(Context context, String key, float value){
        getEditor(context).putFloat(key, value).apply();
    }

    public static void saveValueInteger(Context context, String key, int value) {
        getEditor(context).putInt(key, value).apply();
    }

    public static void saveValueLong(Context context, String key, long value){
        getEditor(context).putLong(key, value).apply();
    }

    public static void saveValueString(Context context, String key, String value) {
        getEditor(context).putString(key, value).apply();
    }

    public static void saveValueStringSet(Context context, String key, Set<String> values) {
        getEditor(context).putStringSet(key, values).apply();
    }
}
