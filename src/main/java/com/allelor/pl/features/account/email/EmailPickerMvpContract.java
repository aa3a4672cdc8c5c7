/*
 * Declares the three roles of the email picker: the view the presenter reports to, the presenter
 * the dialog drives, and the model's network call.
 */
package com.allelor.pl.features.account.email;

import rx.Observable;

interface EmailPickerMvpContract {

    interface RequiredViewOps {

        void success();

        void setLoaderVisibility(boolean isVisible);
    }

    interface PresenterOps {

        void addRegistrationEmail(String email, String password);

        void cleanup();
    }

    interface ModelOps {

        Observable<String> addRegistrationEmail(String mail, String password);
    }
}
