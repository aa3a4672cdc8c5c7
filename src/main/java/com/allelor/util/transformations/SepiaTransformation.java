package com.allelor.util.transformations;

import android.content.Context;
import android.graphics.ColorMatrix;

/** The VINTAGE theme: grey, then tinted brown. */
public class SepiaTransformation extends ColorMatrixTransformation {

    public SepiaTransformation(Context context) {
    }

    @Override
    protected ColorMatrix matrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.9f, 0.75f, 1f);
        matrix.postConcat(tint);
        return matrix;
    }

    @Override
    protected String id() {
        return "com.allelor.util.transformations.SepiaTransformation";
    }
}
