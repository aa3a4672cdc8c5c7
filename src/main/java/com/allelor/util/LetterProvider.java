/*
 * Renders a text string centred on a solid-coloured tile bitmap. Each instance builds one Canvas,
 * TextPaint and bounds Rect and reuses and mutates them on every produceLetterBitmap call, so
 * calls on the same instance must not overlap.
 */
package com.allelor.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.allelor.R;

public class LetterProvider {

    private final Rect mBounds = new Rect();
    private final Canvas mCanvas = new Canvas();
    private final TextPaint mPaint = new TextPaint();
    private final int mTileLetterFontSize;

    /**
     * The font size is the text_large dimension in pixels; the white colour set here is
     * overwritten by each call's textColor.
     */
    public LetterProvider(Context context) {
        final Resources res = context.getResources();
        mPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);
        mTileLetterFontSize = res.getDimensionPixelSize(R.dimen.text_large);
    }

    public Bitmap produceLetterBitmap(String letter, int tileColor, int textColor, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // The whole string is drawn, not only its first character.
        final char[] firstChar = letter.toCharArray();
        final Canvas c = mCanvas;
        c.setBitmap(bitmap);
        c.drawColor(tileColor);
        mPaint.setTextSize(mTileLetterFontSize);
        mPaint.getTextBounds(firstChar, 0, firstChar.length, mBounds);
        mPaint.setColor(textColor);
        // x is the middle because of centre alignment; the baseline y is lowered by half the
        // measured text height, e.g. height 100 with bounds 30 px tall puts the baseline at 65.
        c.drawText(firstChar, 0, firstChar.length, width / 2, height / 2
                + (mBounds.bottom - mBounds.top) / 2, mPaint);
        return bitmap;
    }
}
