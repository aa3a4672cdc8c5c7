/*
 * Persists a list of excluded MIME types in shared preferences as a string set under one key and
 * reads it back as a list.
 */
package com.allelor.dl.repos.preferences.channels.repo;

import android.content.Context;

import com.allelor.dl.repos.PreferencesRepoBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FiltersExcludedMimeTypesRepo extends PreferencesRepoBase<List<String>> {

    private static String KEY = "FILTER_EXCLUDED_MIME_TYPES";

    public FiltersExcludedMimeTypesRepo(Context context) {
        super(context);
    }

    @Override
    public void set(List<String> mimeTypes) {
        // The HashSet drops duplicates and order, so get may return the types in a different order
        // than they were set.
        editor.putStringSet(FiltersExcludedMimeTypesRepo.KEY, new HashSet<>(mimeTypes)).apply();
    }

    @Override
    public void remove() {
        editor.remove(FiltersExcludedMimeTypesRepo.KEY).apply();
    }

    @Override
    public List<String> get() {
        // A missing key yields an empty list rather than null.
        Set<String> stringSet = preferences.getStringSet(KEY, null);
        List<String> hashMimeTypes = new ArrayList<>();
        if (stringSet != null) {
            hashMimeTypes.addAll(stringSet);
        }
        return hashMimeTypes;
    }
}
