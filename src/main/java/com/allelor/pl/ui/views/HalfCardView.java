/*
 * CardView whose height is half its width minus the configured tile spacing, passed down as an
 * exact height spec.
 */
package com.allelor.pl.ui.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.allelor.dl.interactor.SettingsInteractor;

public class HalfCardView extends CardView {
    public HalfCardView(Context context) {
        super(context);
    }

    public HalfCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is half the width minus the tile spacing
        double widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An EXACTLY spec makes CardView and its children measure at the reduced height. The cast
        // truncates: width 601 with 16px spacing gives 300.5 - 16 = 284.5, so 284.
        int heightSpec = MeasureSpec.makeMeasureSpec(
                (int) (widthSize * 0.5 - SettingsInteractor.getTileSpacingInPixels(getContext())),
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
