/*
 * Defines the contracts for changing an old password to a new one; the view has separate states
 * for network errors, unknown errors and a wrong old password.
 */
package com.allelor.pl.features.account.password;

import com.allelor.dl.connection.server.model.response.ChangePasswordResponse;

import rx.Observable;

/**
 * The contract between the View, Presenter, and Model layers.
 */
public interface ChangePasswordMVP {
    interface RequiredViewOps {
        void showBlockingLoader();

        void hideBlockingLoader();

        void showSuccess();

        void showNetworkError();

        void unknownError();

        void incorrectOldPasswordError();
    }

    interface PresenterOps {
        void changePassword(String oldPassword, String newPassword);

        void cleanup();
    }

    interface ModelOps {
        Observable<ChangePasswordResponse> changePassword(String oldPassword, String newPassword);
    }
}
