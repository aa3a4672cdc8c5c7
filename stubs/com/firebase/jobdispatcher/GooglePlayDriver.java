// Stand-in for com.firebase.jobdispatcher.GooglePlayDriver (not served): only carries the context.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
