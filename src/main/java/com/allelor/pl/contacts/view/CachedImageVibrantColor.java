/*
 * Builds a half-transparent background color from the vibrant swatch of an image and remembers it
 * for each URI string. Callers check contains, then use getColor for a cached value or
 * processAndGetColor to work one out. processAndGetColor blocks the calling thread while Glide
 * loads the image.
 */
package com.allelor.pl.contacts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.FutureTarget;
import com.allelor.util.GlideApp;
import com.allelor.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CachedImageVibrantColor {

    private static String TAG = "CachedImageVibrantColor";

    private final Map<String, Integer> map = new HashMap<>();

    public boolean contains(String imageUri){
        return map.containsKey(imageUri);
    }

    public int getColor(String imageUri){
        // The map holds boxed Integers, so a URI that is not in the map makes unboxing throw a
        // NullPointerException. Check contains first.
        return map.get(imageUri);
    }

    public int processAndGetColor(Context context, String imageUri){
        Bitmap bitmap = getOptimizedBitmap(context, imageUri);

        // A failed load is not cached, so a later call for the same URI tries again.
        if(bitmap==null) return ContactViewUpdater.TRANSPARENT_BACKGROUND;

        Palette palette = Palette.from(bitmap).generate();
        Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
        if(vibrantSwatch==null) {
            // An image with no vibrant swatch is cached as transparent, so its palette is not
            // built again.
            map.put(imageUri,ContactViewUpdater.TRANSPARENT_BACKGROUND);
            return ContactViewUpdater.TRANSPARENT_BACKGROUND;
        }
        int rgb = vibrantSwatch.getRgb();
        int r = Color.red(rgb);
        int g = Color.green(rgb);
        int b = Color.blue(rgb);
        // Keeps the swatch's red, green and blue but sets alpha to 127 of 255, about half opacity.
        // For example, opaque rgb(200,40,10) becomes argb(127,200,40,10).
        int alpha = 127;
        int color = Color.argb(alpha, r, g, b);

        map.put(imageUri,color);
        return color;
    }

    @Nullable
    private Bitmap getOptimizedBitmap(Context context, String imageUri) {
        Log.d(TAG, "getOptimizedBitmap: "+imageUri);

        try {
            // The image is loaded at 100 by 100 pixels, which keeps palette building cheap. get()
            // waits for the load to finish.
            FutureTarget<Bitmap> bitmapFutureTarget = GlideApp.with(context)
                    .asBitmap()
                    .load(Uri.parse(imageUri))
                    .submit(100, 100);
            Bitmap bitmap = bitmapFutureTarget.get();
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "getOptimizedBitmap", e);
        }
        return null;
    }
}
