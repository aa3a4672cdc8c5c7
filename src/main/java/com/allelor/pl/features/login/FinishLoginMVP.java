/*
 * Contract for a background credential login whose view learns only whether it succeeded or
 * failed.
 */
package com.allelor.pl.features.login;

public interface FinishLoginMVP {

    interface IFinishLoginPresenter {
        void silentClassicLogin(String userName, String password, String deviceId);

        void cleanUp();
    }

    interface IFinishLoginView {
        void onError();

        void onSuccessfullyLogged();
    }
}
