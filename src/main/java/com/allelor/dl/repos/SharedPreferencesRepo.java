/*
 * Stores and reads single typed values in the app's default SharedPreferences, dispatching on the
 * Class argument to the matching put or get method. add just delegates to update, so both
 * overwrite any existing value for the key. Only String, Boolean, Float, Integer and Long are
 * handled: for any other type update does nothing and query returns null.
 */
package com.allelor.dl.repos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SharedPreferencesRepo implements SharedPreferencesRepoInterface {

    private static final String TAG = SharedPreferencesRepo.class.getSimpleName();

    private final SharedPreferences sharedPreferences;

    public SharedPreferencesRepo(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public <T> void add(String key, Class<T> type, T value) {
        Log.d(TAG, "add: ");
        update(key, type, value);
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public <T> void update(String key, Class<T> type, T value) {
        // Classes are compared with ==, so only the exact boxed class matches, and int.class, for
        // example, falls through every branch. Each write uses a new editor and commit, which
        // writes synchronously before returning.
        if (type == String.class){
            Log.d(TAG, "update: String");
            sharedPreferences.edit().putString(key, (String) value).commit();
        } else if (type == Boolean.class){
            Log.d(TAG, "update: Boolean");
            sharedPreferences.edit().putBoolean(key, (Boolean) value).commit();
        } else if (type == Float.class){
            Log.d(TAG, "update: Float");
            sharedPreferences.edit().putFloat(key, (Float) value).commit();
        } else if (type == Integer.class){
            Log.d(TAG, "update: Integer");
            sharedPreferences.edit().putInt(key, (Integer) value).commit();
        } else if (type == Long.class){
            Log.d(TAG, "update: Long");
            sharedPreferences.edit().putLong(key, (Long) value).commit();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T query(String key, Class<T> type, T value) {
        // The value argument is the default returned when the key is absent. For the four boxed
        // types it is unboxed, so passing null there throws NullPointerException.
        if (type == String.class){
            Log.d(TAG, "query: String");
            return (T) sharedPreferences.getString(key, (String) value);
        } else if (type == Boolean.class){
            Log.d(TAG, "query: Boolean");
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) value));
        } else if (type == Float.class){
            Log.d(TAG, "query: Float");
            return (T) Float.valueOf(sharedPreferences.getFloat(key, (Float) value));
        } else if (type == Integer.class){
            Log.d(TAG, "query: Integer");
            return (T) Integer.valueOf(sharedPreferences.getInt(key, (Integer) value));
        } else if (type == Long.class){
            Log.d(TAG, "query: Long");
            return (T) Long.valueOf(sharedPreferences.getLong(key, (Long) value));
        }
        return null;
    }
}
