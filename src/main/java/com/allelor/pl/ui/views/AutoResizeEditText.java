/*
 * EditText that shrinks or grows its font so the current text fits on one line of the available
 * width. It binary-searches a size between 13dp and 28dp. The search reruns after measuring, on
 * every text change and whenever the width changes. The result is applied in pixels.
 */
package com.allelor.pl.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.allelor.util.CanvyUtils;

public class AutoResizeEditText extends AppCompatEditText {
    /**
     * Copy of the view's paint used to measure trial sizes without touching the displayed text's
     * paint.
     */
    private Paint mTestPaint;
    /**
     * Upper and lower search bounds in pixels, converted from 28dp and 13dp once per construction.
     */
    private final float highest;
    private final float lowest;

    public AutoResizeEditText(Context context) {
        super(context);
        initialise();

        highest = CanvyUtils.Metrics.dpToPx(context, 28);
        lowest = CanvyUtils.Metrics.dpToPx(context, 13);
    }

    public AutoResizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise();

        highest = CanvyUtils.Metrics.dpToPx(context, 28);
        lowest = CanvyUtils.Metrics.dpToPx(context, 13);
    }

    public AutoResizeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialise();

        highest = CanvyUtils.Metrics.dpToPx(context, 28);
        lowest = CanvyUtils.Metrics.dpToPx(context, 13);
    }

    private void initialise() {
        mTestPaint = new Paint();
        mTestPaint.set(this.getPaint());
    }

    /*
     * Re size the font so the specified text fits in the text box
     * assuming the text box is the specified width.
     */
    private void refitText(String text, int textWidth) {
        // A width of 0 or less, as before the first layout, skips fitting and leaves the size
        // unchanged.
        if (textWidth > 0) {
            int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
            float highest = this.highest;
            float lowest = this.lowest;
            float trySize = lowest;
            mTestPaint.set(this.getPaint());
            // Bisection on the pixel size until the bounds are within 1px: at density 2, 56 and 26
            // give a first try of 41. Too wide lowers highest, otherwise lowest rises. The loop
            // ends with lowest as the largest tried size that fit. If nothing fits, the text keeps
            // the 13dp floor even though it overflows.
            while (highest - lowest > 1) {
                trySize = (highest + lowest) / 2;
                mTestPaint.setTextSize(trySize);
                // Measuring at exactly the available width counts as too wide, so a fit must leave
                // at least a fraction of a pixel spare.
                if (mTestPaint.measureText(text) >= availableWidth) {
                    highest = trySize;
                } else {
                    lowest = trySize;
                }
            }

            // COMPLEX_UNIT_PX is needed because the bounds are already pixels; passing them as sp
            // would scale them a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, lowest);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the spec size whatever its mode, while the height keeps what super
        // measured, so the fitted size never alters the height decided here.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        refitText(this.getText().toString(), width);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // getWidth is 0 until laid out, so edits made before layout are fitted later by onMeasure.
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes trigger a refit; a height-only change keeps the current size.
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }
}
