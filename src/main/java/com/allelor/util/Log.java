/*
 * Wraps android.util.Log so every level goes through showLog, which returns false, so none of
 * these calls write anything.
 */
package com.allelor.util;

/**
 * Log Utility class
 */
public final class Log {

    public static void d(String tag, String message) {
        if (showLog()) android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        if (showLog()) android.util.Log.e(tag, message);
    }

    public static void e(String tag, String s, Throwable e) {
        if (showLog()) android.util.Log.e(tag, s, e);
    }

    public static void w(String tag, String message) {
        if (showLog()) android.util.Log.w(tag, message);
    }

    public static void v(String tag, String message) {
        if (showLog()) android.util.Log.v(tag, message);
    }

    public static void i(String tag, String message) {
        if (showLog()) android.util.Log.i(tag, message);
    }

    /**
     * Single switch for all levels; returning true forwards every call unchanged.
     */
    private static boolean showLog() {
        return false;
    }
}
