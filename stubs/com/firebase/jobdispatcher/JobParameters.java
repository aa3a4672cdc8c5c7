// Stand-in for com.firebase.jobdispatcher.JobParameters (not served).
package com.firebase.jobdispatcher;

import android.os.Bundle;

public class JobParameters {
    private final String tag;
    private final Bundle extras;

    public JobParameters(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public String getTag() { return tag; }
    public Bundle getExtras() { return extras; }
}
