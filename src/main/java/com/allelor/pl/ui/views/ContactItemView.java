/*
 * CardView that always measures as a square based on its width. Before Lollipop, once inflated, it
 * also switches to compat padding with a fixed elevation and corner radius.
 */
package com.allelor.pl.ui.views;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class ContactItemView extends CardView {
    public ContactItemView(Context context) {
        super(context);
    }

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measures the card as a square, using the width spec for both dimensions.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the width, e.g. a
        // 300px exact width yields a 300px tall card with children measured to match.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only pre-Lollipop devices get these settings; the elevation and radius values are in
        // pixels, not dp.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setUseCompatPadding(true);
            setPreventCornerOverlap(false);
            setMaxCardElevation(4);
            setRadius(4);

        }
    }
}
