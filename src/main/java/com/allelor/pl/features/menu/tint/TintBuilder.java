package com.allelor.pl.features.menu.tint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Log;
import android.view.View;

/**
 * The <code>TintBuilder</code> is a small library around color filters. It can cache a
 * screenshot of a view for later tints. Please empty buffers with
 * {@link TintBuilder#destroyCache()} and {@link TintBuilder#destroyDrawingCache(View)} when not used
 * to avoid memory issues.
 */
public class TintBuilder {

    private static final String TAG = TintBuilder.class.getSimpleName();

    /**
     * 0.97 becomes alpha (int) (255 * 0.97) = 247 in tint().
     */
    public static float DEFAULT_INTENSITY = 0.97f;

    private static TintBuilder INSTANCE;

    /**
     * 1.0 keeps the source size; 0.5 would turn a 1080px-wide image into 540px.
     */
    private static final float BITMAP_SCALE = 1.0f;

    private Bitmap cachedBitmap;

    private TintBuilder() {
    }

    /**
     * Created lazily on the first call, with no locking, so calls are expected from one thread.
     */
    public static TintBuilder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TintBuilder();
        }
        return INSTANCE;
    }

    /**
     * Build a cache of image data for the specified view in prevision of future tints.
     *
     * @param view The view to cache
     */
    public void buildCache(View view) {
        Log.d(TAG, "cacheView: ");
        // Overwrites any previous cache without recycling it; call destroyCache() first to free
        // the old bitmap.
        cachedBitmap = getScreenshot(view);
    }

    /**
     * Destroy the image cache if allocated previously through
     * {@link TintBuilder#buildCache(View)}
     */
    public void destroyCache() {
        Log.d(TAG, "destroyCache: ");
        // The recycled check makes repeated calls no-ops.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * Create a tinted version of a {@link View} that it is cached in memory.
     *
     * @param ctx       An application context
     * @param color     The intended color of the tint
     * @param intensity The desired opacity of the color tint.
     * @return A tinted copy of the image previously cached, or null if nothing is cached
     */
    public Bitmap tintFromCache(Context ctx, int color, float intensity) {
        Log.d(TAG, "blurFromCache: ");
        if (cachedBitmap != null) {
            return tint(ctx, cachedBitmap, color, intensity);
        } else {
            return null;
        }
    }

    /**
     * Destroy the drawing cache buffers of the specified <code>View</code>.
     *
     * @param targetView The view on which delete the buffers
     */
    public static void destroyDrawingCache(View targetView) {
        Log.d(TAG, "destroyDrawingCache: ");
        if (targetView != null) {
            targetView.destroyDrawingCache();
        }
    }

    /**
     * Create a tinted bitmap drawable of a view, not set to it.
     * The function takes care of taking a screenshot of the current view state,
     * tinting the image and returning a
     * drawable for immediate usage.
     *
     * @param view      The view to take the tint from
     * @param color     The intended color of the tint
     * @param intensity The desired opacity of the color tint.
     * @return A color tinted drawable of the view specified
     */
    public static BitmapDrawable bitmapDrawable(View view, int color, float intensity) {
        Log.d(TAG, "bitmapDrawable: ");
        // Takes a fresh screenshot on every call; the cached bitmap is not used.
        return new BitmapDrawable(view.getResources(), tint(view.getContext(), getScreenshot(view), color, intensity));
    }

    /**
     * Create a color tinted transition drawable. Transition drawables can be used as
     * transition between an untinted and the tinted state of an image.
     *
     * @param ctx        An application context
     * @param clearImage The untinted image
     * @param color      The intended color of the tint
     * @param intensity  The desired opacity of the color tint.
     * @return A drawable which can be used as transition between a non-tinted and
     * a tinted version of the input image
     */
    public static TransitionDrawable transitionDrawable(Context ctx, Bitmap clearImage, int color, float intensity) {
        Log.d(TAG, "transitionDrawable: ");
        final Bitmap blurredImage = tint(ctx, clearImage, color, intensity);

        BitmapDrawable[] background;
        // Layer 0 is the untinted image and layer 1 the tinted one, so startTransition() fades
        // from clear to tinted.
        background = new BitmapDrawable[]{new BitmapDrawable(ctx.getResources(), clearImage),
                new BitmapDrawable(ctx.getResources(), blurredImage)};

        return new TransitionDrawable(background);
    }

    /**
     * Produce an exact screenshot (meaning, not using the drawing cache)
     * of a stopped view and copy it to a bitmap.
     *
     * @param targetView The view to copy from
     * @return The copy as a bitmap
     */
    public static Bitmap getScreenshot(View targetView) {
        Log.d(TAG, "getScreenshot: ");
        // The bitmap matches the view's current size, so the view must be laid out:
        // Bitmap.createBitmap rejects a zero width or height. ARGB_4444 uses 2 bytes per pixel,
        // about 4.1 MB for 1080x1920.
        Bitmap screenshot = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_4444);
        targetView.draw(new Canvas(screenshot));
        return screenshot;
    }

    /**
     * Do the tint. The steps performed are
     * <ol>
     * <li>Scale the input image</li>
     * <li>Tint</li>
     * </ol>
     *
     * @param ctx       An application context
     * @param src       The bitmap to tint
     * @param color     The intended color of the tint
     * @param intensity The desired opacity of the color tint.
     * @return A filtered version of the input bitmap
     */
    private static Bitmap tint(Context ctx, Bitmap src, int color, float intensity) {
        Log.d(TAG, "tint: start");
        // Clamps intensity to [0, 1]: 1.5 becomes 1 and -0.2 becomes 0.
        intensity = Math.max(0.0f, intensity);
        intensity = Math.min(1.0f, intensity);

        // Scale source image
        Bitmap inputBitmap = Bitmap.createScaledBitmap(src,
                Math.round(src.getWidth() * BITMAP_SCALE),
                Math.round(src.getHeight() * BITMAP_SCALE),
                true);
        Bitmap outputBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);

        // Output argb color
        int targetColor = Color.argb((int) (255 * intensity), Color.red(color),
                Color.green(color),
                Color.blue(color));

        // Tint
        Paint colorPaint = new Paint();
        // With SRC_OVER, the tint color is laid over every pixel, so alpha 247 nearly covers the
        // image.
        colorPaint.setColorFilter(new PorterDuffColorFilter(targetColor, PorterDuff.Mode.SRC_OVER));

        // Draw the tinted output bitmap onto itself
        Canvas canvas = new Canvas(outputBitmap);
        // The bitmap is both source and target, so the filtered pixels overwrite the originals.
        canvas.drawBitmap(outputBitmap, 0f, 0f, colorPaint);

        Log.d(TAG, "tint: stop");
        return outputBitmap;
    }
}
