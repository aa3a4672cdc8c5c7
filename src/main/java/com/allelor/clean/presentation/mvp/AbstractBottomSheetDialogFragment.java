package com.allelor.clean.presentation.mvp;

import android.support.design.widget.BottomSheetDialogFragment;

/**
 * Base of the MVP bottom sheets. The subclass creates and binds the presenter; this base starts
 * it while the sheet is started and stops it after.
 */
public abstract class AbstractBottomSheetDialogFragment extends BottomSheetDialogFragment {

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
