package com.allelor.clean.presentation.mvp;

import android.support.v4.app.Fragment;

/**
 * Base of the MVP fragments. The subclass creates and binds the presenter; this base starts it
 * while the fragment is started and stops it after.
 */
public abstract class AbstractViewFragment extends Fragment {

    protected PresenterContract presenter;

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) presenter.start();
    }

    @Override
    public void onStop() {
        if (presenter != null) presenter.stop();
        super.onStop();
    }
}
