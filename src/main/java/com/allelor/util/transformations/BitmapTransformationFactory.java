package com.allelor.util.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.allelor.dl.interactor.SettingsInteractor;
import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/** The colour filter of the chosen theme; null for themes without one. */
public class BitmapTransformationFactory {

    private final Context context;

    public BitmapTransformationFactory(Context context) {
        this.context = context;
    }

    @Nullable
    public Transformation<Bitmap> create() {
        switch (new SettingsInteractor(context).getThemeCategory()) {
            case MONOCHROME:
                return new GrayscaleTransformation();
            case VINTAGE:
                return new SepiaTransformation(context);
            case PALE:
                return new PastelTransformation(context);
            case VIVID:
                return new VividTransformation(context, 1.4f);
            default:
                return null;
        }
    }
}
