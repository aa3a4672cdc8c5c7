package com.allelor.pl.features.menu.draggable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

/**
 * Builds the round images carried by drag shadows.
 */
final class DraggableUtil {

    private static final int BORDER_DIVISOR = 30;

    private DraggableUtil() {
    }

    /**
     * The source cropped to a circle of its smaller side, inside a thin ring of borderColor.
     */
    static Bitmap createCircularBitmap(Bitmap source, int borderColor) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float radius = size / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(borderColor);
        canvas.drawCircle(radius, radius, radius, paint);
        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(radius, radius, radius - Math.max(1, size / BORDER_DIVISOR), imagePaint);
        return output;
    }

    /**
     * A circle of the given colour with the avatar drawable centred on it at half its size.
     */
    static Bitmap createAvatarBitmap(Context context, int size, int drawableId, int color) {
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        Drawable avatar = AppCompatResources.getDrawable(context, drawableId);
        if (avatar != null) {
            int inset = size / 4;
            avatar.setBounds(inset, inset, size - inset, size - inset);
            avatar.draw(canvas);
        }
        return output;
    }
}
