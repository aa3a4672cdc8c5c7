/*
 * Passes a stored SchemaPair to the repository's buildSchemaPair and exposes the resulting
 * SchemaPair observable. setPath has to run first, or createObservable hands the repository a null
 * path.
 */
package com.allelor.usecase.setwallpaper;

import com.allelor.entities.setwallpaper.SchemaPair;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class BuildSchemaUriUsecase extends Usecase<SchemaPair> {
    private final SetWallpaperRepository repository;
    private SchemaPair path;
    public BuildSchemaUriUsecase(ThreadScheduler mainThreadScheduler, ThreadScheduler poolThreadScheduler, SetWallpaperRepository repository) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.repository = repository;
    }

    /**
     * Stores the pair and returns this for chaining; a later call replaces the earlier pair.
     */
    public Usecase<SchemaPair> setPath(SchemaPair path) {
        this.path = path;
        return this;
    }

    @Override
    protected Observable<SchemaPair> createObservable() {
        return repository.buildSchemaPair(path);
    }
}
