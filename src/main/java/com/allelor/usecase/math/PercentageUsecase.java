/*
 * Turns a fraction into a whole-number percentage: 0.456 becomes 45.6, which rounds to 46.
 */
package com.allelor.usecase.math;

public class PercentageUsecase {

    private final float value;

    public PercentageUsecase(float value) {
        this.value = value;
    }

    public float execute() {
        return (float)Math.round(value * 100);
    }
}
