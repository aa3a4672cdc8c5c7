/*
 * Wraps the repository's rotation step as a use case whose observable yields a SchemaPair for a
 * stored path string. Call setPathUri before the observable is built, because createObservable
 * reads the field at that moment and passes it straight to applyRotation.
 */
package com.allelor.usecase.setwallpaper;

import com.allelor.entities.setwallpaper.SchemaPair;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ApplyImageRotationUsecase extends Usecase<SchemaPair> {
    private final SetWallpaperRepository repository;
    private String pathUri;
    public ApplyImageRotationUsecase(ThreadScheduler mainThreadScheduler, ThreadScheduler poolThreadScheduler, SetWallpaperRepository repository) {
        super(mainThreadScheduler, poolThreadScheduler);
        this.repository = repository;
    }

    /**
     * Returns this so the caller can chain into the base use case; the path stays set until it is
     * replaced.
     */
    public Usecase<SchemaPair> setPathUri(String pathUri) {
        this.pathUri = pathUri;
        return this;
    }

    @Override
    protected Observable<SchemaPair> createObservable() {
        return repository.applyRotation(pathUri);
    }
}
