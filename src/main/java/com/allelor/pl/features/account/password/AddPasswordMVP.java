/*
 * Defines the contracts for adding a password: the model returns an observable response, the
 * presenter starts or cancels the request, and the view shows a loader, success or error.
 */
package com.allelor.pl.features.account.password;

import com.allelor.dl.connection.server.model.response.AddPasswordResponse;

import rx.Observable;

/**
 * The contract between the View, Presenter, and Model layers.
 */
public interface AddPasswordMVP {
    interface RequiredViewOps {
        void showBlockingLoader();

        void hideBlockingLoader();

        void showSuccess();

        void showError();
    }

    interface PresenterOps {
        void addPassword(String password);

        void cleanup();
    }

    interface ModelOps {
        Observable<AddPasswordResponse> addPassword(String password);
    }
}
