package com.allelor.clean.presentation.mvp;

import android.support.v7.app.AppCompatDialogFragment;

/**
 * Base of the MVP dialogs. The subclass creates and binds the presenter; this base starts it
 * while the dialog is started and stops it after.
 */
public abstract class AbstractDialogFragment extends AppCompatDialogFragment {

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
