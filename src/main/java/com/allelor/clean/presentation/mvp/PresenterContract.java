/*
 * Presenter lifecycle of binding a non-null view, starting and stopping.
 */
package com.allelor.clean.presentation.mvp;

import android.support.annotation.NonNull;

public interface PresenterContract {

    void bind(@NonNull ViewContract view);

    void start();

    void stop();
}
