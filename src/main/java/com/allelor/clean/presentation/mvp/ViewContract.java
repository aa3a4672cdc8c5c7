/*
 * View side of the presenter contract; presenters pass errors to it.
 */
package com.allelor.clean.presentation.mvp;

public interface ViewContract {
    void handleError(Throwable error);
}
