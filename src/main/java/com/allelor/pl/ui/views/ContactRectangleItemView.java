/*
 * Card tile whose height is half its width minus the configured tile spacing, measured on top of
 * the square card.
 */
package com.allelor.pl.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.allelor.dl.interactor.SettingsInteractor;

public class ContactRectangleItemView extends ContactItemView {
    public ContactRectangleItemView(Context context) {
        super(context);
    }

    public ContactRectangleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactRectangleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super measures everything square first; this then overrides only this view's recorded
        // size, so children keep their square measurement. For example, a width of 600 with 16px
        // spacing gives a height of 284.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (MeasureSpec.getSize(widthMeasureSpec) / 2) - SettingsInteractor.getTileSpacingInPixels(getContext()));
    }
}
