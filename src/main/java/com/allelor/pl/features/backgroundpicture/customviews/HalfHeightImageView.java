/*
 * Measures the image view to a 2:1 box: its width is the smaller of the two sizes the parent
 * offers, and its height is half of that width.
 */
package com.allelor.pl.features.backgroundpicture.customviews;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class HalfHeightImageView extends AppCompatImageView {

    public HalfHeightImageView(@NonNull Context context) {
        super(context);
    }

    public HalfHeightImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfHeightImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are read regardless of mode. With width 1080 and height 1920, d is 1080
        // and the view measures 1080 by 540; an odd d such as 1081 rounds down to 540.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int d;
        if (w >= h) {
            d = h;
        } else {
            d = w;
        }
        setMeasuredDimension(d, d / 2);
    }

}
