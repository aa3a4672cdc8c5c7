/*
 * Data contract behind the two SchemaPair use cases: building a pair from a pair, and applying
 * rotation to a path string.
 */
package com.allelor.usecase.setwallpaper;

import com.allelor.entities.setwallpaper.SchemaPair;

import rx.Observable;

public interface SetWallpaperRepository {
    Observable<SchemaPair> buildSchemaPair(SchemaPair path);

    Observable<SchemaPair> applyRotation(String path);
}
