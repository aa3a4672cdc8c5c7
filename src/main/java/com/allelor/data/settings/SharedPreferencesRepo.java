/*
 * Reads and writes single typed values in the app's default SharedPreferences, choosing the getter
 * or putter from an exact Class token: String, Boolean, Float, Integer, Long or Set. Each update
 * opens its own editor and commits synchronously, one disk write per call.
 */
package com.allelor.data.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Set;

public class SharedPreferencesRepo implements SharedPreferencesRepoInterface {
    private static final String TAG = SharedPreferencesRepo.class.getSimpleName();
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesRepo(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public <T> void add(String key, Class<T> resultType, T value) {
        Log.d(TAG, "add: ");
        // Same as update: writing a key that already exists overwrites it.
        update(key, resultType, value);
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public <T> void update(String key, Class<T> resultType, T value) {
        // Matching is by class identity, so any other type, e.g. Double, writes nothing and
        // reports no error. A null value with a boxed type throws NullPointerException on
        // unboxing, while a null String removes the key.
        if (resultType == String.class) {
            Log.d(TAG, "update: String");
            sharedPreferences.edit().putString(key, (String) value).commit();
        } else if (resultType == Boolean.class) {
            Log.d(TAG, "update: Boolean");
            sharedPreferences.edit().putBoolean(key, (Boolean) value).commit();
        } else if (resultType == Float.class) {
            Log.d(TAG, "update: Float");
            sharedPreferences.edit().putFloat(key, (Float) value).commit();
        } else if (resultType == Integer.class) {
            Log.d(TAG, "update: Integer");
            sharedPreferences.edit().putInt(key, (Integer) value).commit();
        } else if (resultType == Long.class) {
            Log.d(TAG, "update: Long");
            sharedPreferences.edit().putLong(key, (Long) value).commit();
        } else if (resultType == Set.class) {
            sharedPreferences.edit().putStringSet(key, (Set<String>) value).commit();
        }
    }

    @Override
    public <T> T query(String key, Class<T> resultType, T defaultValue) {

        // Each getter throws ClassCastException if the key holds a different type, e.g. an int
        // read as a String. A null default for a boxed type throws on unboxing, and a type with no
        // branch returns null.
        if (resultType == String.class) {
            Log.d(TAG, "query: String");
            return (T) sharedPreferences.getString(key, (String) defaultValue);
        } else if (resultType == Boolean.class) {
            Log.d(TAG, "query: Boolean");
            return (T) (Boolean) sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (resultType == Float.class) {
            Log.d(TAG, "query: Float");
            return (T) (Float) sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (resultType == Integer.class) {
            Log.d(TAG, "query: Integer");

            return (T) (Integer) sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (resultType == Long.class) {
            Log.d(TAG, "query: Long");
            return (T) (Long) sharedPreferences.getLong(key, (Long) defaultValue);
        } else if (resultType == Set.class) {
            Log.d(TAG, "query: Set");
            return (T) sharedPreferences.getStringSet(key, (Set<String>) defaultValue);
        } else if (resultType == Long.class) {
            Log.d(TAG, "query: Float");
            return (T) (Float) sharedPreferences.getFloat(key, (Float) defaultValue);
        }
        return null;
    }
}
