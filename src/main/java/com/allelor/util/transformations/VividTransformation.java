package com.allelor.util.transformations;

import android.content.Context;
import android.graphics.ColorMatrix;

/** The VIVID theme: saturation multiplied by the given factor. */
public class VividTransformation extends ColorMatrixTransformation {

    private final float saturation;

    public VividTransformation(Context context, float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected ColorMatrix matrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    @Override
    protected String id() {
        return "com.allelor.util.transformations.VividTransformation" + saturation;
    }
}
