/*
 * Declares the view, model and presenter contracts for logging out, so each layer depends only on
 * interfaces.
 */
package com.allelor.pl.features.account.logout;

import rx.Observable;

public class LogoutMvp {
    public interface ViewOps {
        void showLoader();

        void hideLoader();

        void success();

    }

    public interface ModelOps {
        Observable<Boolean> logout();
        void localLogout();
    }

    public interface PresenterOps {
        void logout();
        void cleanup();
    }

}
