/*
 * Prepares wallpaper images as SchemaPair triples by delegating to ImageUtil, with each step
 * deferred by fromCallable until subscription. applyRotation puts the processed image URI in the
 * first slot and the original path in the other two. buildSchemaPair keeps the first two slots and
 * puts the second URI from ImageUtil.buildSchemaUris in the third.
 */
package com.allelor.clean.legacy;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.allelor.entities.setwallpaper.SchemaPair;
import com.allelor.usecase.setwallpaper.SetWallpaperRepository;
import com.allelor.util.ImageUtil;

import rx.Observable;

public class SetWallpaperDataSource implements SetWallpaperRepository {

    private Context context;

    public SetWallpaperDataSource(Context context) {
        this.context = context;
    }

    @Override
    public Observable<SchemaPair> applyRotation(String imagePath) {
        return Observable.fromCallable(() -> {
            Uri imageUri = ImageUtil.handleSamplingAndRotationBitmap(context, Uri.parse(imagePath));
            return new SchemaPair(imageUri.toString(), imagePath, imagePath);
        });
    }

    @Override
    public Observable<SchemaPair> buildSchemaPair(SchemaPair schemaPair) {
        return Observable.fromCallable(() -> {
            Pair<Uri, Uri> uriPair = ImageUtil.buildSchemaUris(context);
            return new SchemaPair(schemaPair.first, schemaPair.second, uriPair.second.toString());
        });
    }
}
