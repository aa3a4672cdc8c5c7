/*
 * Measures elapsed milliseconds on the monotonic nanoTime clock, counted from construction or from
 * the last logTime call.
 */
package com.allelor.util;

import java.util.concurrent.TimeUnit;

public class TimeDiff {
    private static final String TAG = TimeDiff.class.getSimpleName();
    private long timestamp;

    public TimeDiff() {
        init();
    }

    private void init() {
        timestamp = System.nanoTime();
    }

    public long getDiff() {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - timestamp);
    }

    public void logTime(String message) {
        Log.d(TAG, message + " [finished after " + getDiff() + " ms]");
        // Restarting after the log line makes each logged duration cover only the stretch since
        // the previous one.
        timestamp = System.nanoTime();
    }
}
