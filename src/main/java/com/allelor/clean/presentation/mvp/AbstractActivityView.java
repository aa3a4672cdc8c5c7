package com.allelor.clean.presentation.mvp;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the MVP activities. The subclass creates and binds the presenter in onCreate; this
 * base starts it while the activity is started and stops it after.
 */
public abstract class AbstractActivityView extends AppCompatActivity {

    protected PresenterContract presenter;

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) presenter.start();
    }

    @Override
    protected void onStop() {
        if (presenter != null) presenter.stop();
        super.onStop();
    }
}
