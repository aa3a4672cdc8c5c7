/*
 * Produces blurred copies of a view's rendered content. A screenshot is drawn into a bitmap,
 * scaled to half size, blurred with RenderScript's intrinsic blur at a radius from the user's
 * settings, and optionally darkened with a colour filter. The shared instance holds one
 * screenshot: buildCache must run before blurFromCache, which otherwise returns null, and
 * destroyCache recycles it. The static helpers wrap a result in a BitmapDrawable or a
 * TransitionDrawable.
 */
package com.allelor.pl.features.menu.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;

public class BlurBuilder {

    private static final String TAG = BlurBuilder.class.getSimpleName();

    private static final float BITMAP_SCALE = 0.5f;
    private static BlurBuilder INSTANCE;

    private Bitmap cachedBitmap;

    private BlurBuilder() {

    }

    /**
     * Lazily creates the instance on first call; later calls get the same object and so share
     * cachedBitmap.
     */
    public static BlurBuilder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BlurBuilder();
        }
        return INSTANCE;
    }

    public void buildCache(View view) {
        Log.d(TAG, "cacheView: ");
        cachedBitmap = getScreenshot(view);
    }

    public void destroyCache() {
        Log.d(TAG, "destroyCache: ");
        // Once recycled and nulled, the bitmap is skipped, so repeated calls do nothing.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    public Bitmap blurFromCache(Context context, boolean isOverlay) {
        Log.d(TAG, "blurFromCache: ");
        return cachedBitmap != null
                ? blur(context, cachedBitmap, isOverlay)
                : null;
    }

    public static void destroyDrawingCache(View view) {
        Log.d(TAG, "destroyDrawingCache: ");
        if (view != null) {
            view.destroyDrawingCache();
        }
    }

    public static BitmapDrawable bitmapDrawable(View view, boolean isOverlay) {
        Log.d(TAG, "bitmapDrawable: ");
        return new BitmapDrawable(view.getResources(), blur(view.getContext(), getScreenshot(view), isOverlay));
    }

    public static TransitionDrawable transitionDrawable(Context context, Bitmap source, boolean isOverlay) {
        Log.d(TAG, "transitionDrawable: ");
        final Bitmap blurredBitmap = blur(context, source, isOverlay);
        final BitmapDrawable[] drawables = new BitmapDrawable[2];
        // Layer 0 is the sharp source and layer 1 the blurred copy, so starting the transition
        // cross-fades toward the blur.
        drawables[0] = new BitmapDrawable(context.getResources(), source);
        drawables[1] = new BitmapDrawable(context.getResources(), blurredBitmap);
        return new TransitionDrawable(drawables);
    }

    public static Bitmap getScreenshot(View v) {
        Log.d(TAG, "getScreenshot: ");
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. ARGB_4444 uses half the memory of ARGB_8888 at lower colour depth.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    private static Bitmap blur(Context context, Bitmap image, boolean isOverlay) {
        Log.d(TAG, "blur: start");
        final SettingsInteractor settingsInteractor = new SettingsInteractor(context);
        final float bitmapScale = BITMAP_SCALE;
        // Halving both sides turns a 1080 by 1920 image into 540 by 960, so the blur processes a
        // quarter of the pixels.
        final int bitmapWidth = Math.round(image.getWidth() * bitmapScale);
        final int bitmapHeight = Math.round(image.getHeight() * bitmapScale);
        final Bitmap inputBitmap = Bitmap.createScaledBitmap(image, bitmapWidth, bitmapHeight, true);
        // The blur writes into a mutable copy, so the scaled input stays unchanged as the script's
        // source.
        final Bitmap outputBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
        final RenderScript rs = RenderScript.create(context);
        final Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, tmpIn.getElement());
        final Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        theIntrinsic.setRadius(normalizeIntensity(settingsInteractor.getBlurIntensity()));
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Each call creates its own script, allocations and RenderScript context, so all are
        // released right after the result is copied back.
        theIntrinsic.destroy();
        tmpIn.destroy();
        tmpOut.destroy();
        rs.destroy();
        if (isOverlay) {
            final Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context,
                    R.color.blur_transparent_black), PorterDuff.Mode.SRC_OVER));
            final Canvas canvas = new Canvas(outputBitmap);
            // Drawing the bitmap onto itself through the filter blends the blur_transparent_black
            // colour over each pixel.
            canvas.drawBitmap(outputBitmap, 0, 0, paint);
        }
        Log.d(TAG, "blur: stop");
        return outputBitmap;
    }

    // Maps the user setting to a blur radius, capped below the RenderScript limit of 25
    private static float normalizeIntensity(int intensity) {
        // Shifts the setting up by four: 10 gives a radius of 14, while 30 gives 34 and is
        // replaced by 24.
        intensity += 4;
        return intensity > 25 ? 24 : intensity;
    }
}
