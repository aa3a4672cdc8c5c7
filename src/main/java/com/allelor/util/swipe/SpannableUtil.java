package com.allelor.util.swipe;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

public class SpannableUtil {

    public static SpannableString bold(CharSequence text) {
        return span(text, new StyleSpan(Typeface.BOLD));
    }

    public static SpannableString normal(CharSequence text) {
        return span(text, new StyleSpan(Typeface.NORMAL));
    }

    /** Text of the given size in pixels. */
    public static SpannableString size(int sizePx, CharSequence text) {
        return span(text, new AbsoluteSizeSpan(sizePx));
    }

    private static SpannableString span(CharSequence text, Object what) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(what, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
