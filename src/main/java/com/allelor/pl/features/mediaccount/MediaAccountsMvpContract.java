/*
 * Declares the three roles of the media accounts screen. The view shows a blocking loader, a list
 * of account rows and single replaced rows. The presenter reacts to row clicks and to the outcome
 * of social login, logout or cancel. The model loads the rows, links or unlinks a network locally,
 * and starts authentication, returning its data results as RxJava Observables.
 */
package com.allelor.pl.features.mediaccount;

import com.allelor.pl.features.common.AuthenticationStarter;
import com.allelor.pl.features.common.authentication.AuthenticationError;
import com.allelor.pl.features.common.view.AppAccountDataHolder;
import com.allelor.pl.features.mediaccount.model.LinkType;

import java.util.List;

import rx.Observable;

public interface MediaAccountsMvpContract {
    interface RequiredViewOps {
        void setBlockingLoaderVisibility(boolean isVisible);

        void showMediaAccount(List<AppAccountDataHolder> list);

        /**
         * Takes one rebuilt row, the kind of single holder that ModelOps.linkLocalAccount and
         * unlinkLocalAccount emit.
         */
        void updateMediaAccount(AppAccountDataHolder appAccountDataHolder);

    }

    interface PresenterOps {
        void onItemClick(AppAccountDataHolder item, AuthenticationStarter activity);

        void onSocialLoginSuccess(LinkType type, String token);

        void onSocialLogoutSuccess(LinkType type);

        void onSocialCancel(AuthenticationError error);

        void initSocialLinks();

        void cleanup();
    }

    interface ModelOps {
        Observable<AppAccountDataHolder> unlinkLocalAccount(LinkType type);

        Observable<AppAccountDataHolder> linkLocalAccount(LinkType type, String token);

        void startAuthentication(AppAccountDataHolder item, AuthenticationStarter activity);

        Observable<List<AppAccountDataHolder>> getMediaLinks();

        boolean isNetworkAvailable();
    }

}
