/*
 * Loads a slide's resources only when it becomes visible and releases them when it is hidden.
 * isResourceLoaded keeps load and unLoad alternating, so neither runs twice in a row.
 */
package com.allelor.pl.features.onboarding.common;

import android.support.v4.app.Fragment;

public abstract class LazySlide extends Fragment {
    private static final String TAG = "LazySlide";

    protected boolean isResourceLoaded = false;
    protected boolean isUserHintCalled = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserHintCalled = true;

        // Both branches need a view, so a visibility hint that arrives before onCreateView loads
        // nothing.
        if (getView() != null && isVisibleToUser && !isResourceLoaded) {
            isResourceLoaded = true;
            load();
        }

        if (getView() != null && !isVisibleToUser && isResourceLoaded) {
            isResourceLoaded = false;
            unLoad();
        }
    }

    protected abstract void load();

    protected abstract void unLoad();
}
