/*
 * Turns each decoded bitmap resource from Glide into a PaletteBitmap by generating its palette.
 * The result is wrapped in a PaletteBitmapResource, which also receives the bitmap pool given at
 * construction.
 */
package com.allelor.util.palette;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class PaletteBitmapTranscoder implements ResourceTranscoder<Bitmap, PaletteBitmap> {
    private final BitmapPool bitmapPool;

    public PaletteBitmapTranscoder(@NonNull BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Nullable
    @Override
    public Resource<PaletteBitmap> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        Bitmap bitmap = toTranscode.get();
        // generate() works synchronously, so palette extraction runs on whichever thread calls
        // transcode.
        Palette palette = new Palette.Builder(bitmap).generate();
        // The same bitmap object taken from the resource is passed on here.
        PaletteBitmap paletteBitmap = new PaletteBitmap(bitmap, palette);
        return new PaletteBitmapResource(paletteBitmap, bitmapPool);
    }

}
