package com.allelor.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

public class GlideUtil {

    public static void load(Context context, @DrawableRes int drawableRes, ImageView imageView) {
        GlideApp.with(context).load(drawableRes).into(imageView);
    }
}
