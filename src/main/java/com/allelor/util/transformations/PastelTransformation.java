package com.allelor.util.transformations;

import android.content.Context;
import android.graphics.ColorMatrix;

/** The PALE theme: less saturation, colours moved towards white. */
public class PastelTransformation extends ColorMatrixTransformation {

    public PastelTransformation(Context context) {
    }

    @Override
    protected ColorMatrix matrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.5f);
        matrix.postConcat(new ColorMatrix(new float[]{
                0.7f, 0, 0, 0, 76,
                0, 0.7f, 0, 0, 76,
                0, 0, 0.7f, 0, 76,
                0, 0, 0, 1, 0}));
        return matrix;
    }

    @Override
    protected String id() {
        return "com.allelor.util.transformations.PastelTransformation";
    }
}
