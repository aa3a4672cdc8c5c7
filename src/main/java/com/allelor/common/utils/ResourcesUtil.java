/*
 * Generates view IDs and reads string, integer and number-valued string resources from a Context.
 */
package com.allelor.common.utils;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class ResourcesUtil {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Hands out IDs from 1 up to 0x00FFFFFF through a compare-and-set loop, which retries whenever
     * another thread moved the counter first. After 0x00FFFFFF is returned the counter goes back
     * to 1, so IDs repeat after that many calls.
     */
    public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static String getString(Context context, int stringId) {
        return context.getResources().getString(stringId);
    }

    public static int getInteger(Context context, int integerId) {
        return context.getResources().getInteger(integerId);
    }

    /**
     * Throws NumberFormatException if the string resource does not parse as a number.
     */
    public static float getFloatFromString(Context context, int stringId) {
        return Float.parseFloat(
                getString(context, stringId));
    }

    public static double getDoubleFromString(Context context, int stringId) {
        return Double.parseDouble(
                getString(context, stringId));
    }
}
