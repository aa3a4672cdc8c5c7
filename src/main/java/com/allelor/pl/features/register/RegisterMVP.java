/*
 * Groups the three contracts of registration: the view calls the presenter operations, the
 * presenter calls the model's Observable-returning requests, and the presenter reports back
 * through the view callbacks. A registration ends in registerSuccess, askAutoLink or an error
 * callback. After askAutoLink, the view answers with autoLinkAccepted or autoLinkRejected, passing
 * back the same request and response.
 */
package com.allelor.pl.features.register;

import com.allelor.dl.connection.server.model.request.ServerRequest;
import com.allelor.dl.connection.server.model.response.AutoLinkResponse;
import com.allelor.dl.connection.server.model.response.RegisterResponse;
import com.allelor.pl.features.register.model.entities.AutolinkRequest;
import com.allelor.pl.features.register.model.entities.BasicRegisterDetail;
import com.allelor.pl.features.register.model.entities.SocialRegisterDetail;

import rx.Observable;

public interface RegisterMVP {


    interface RequiredViewOps {
        void showBlockingLoader();

        void hideBlockingLoader();

        /**
         * sendEmail tells the view whether an email address is involved, so it can decide what to
         * say after success.
         */
        void registerSuccess(ServerRequest registerRequest, boolean sendEmail);

        void unknownError();

        void emailRegisteredError();

        void usernameExistsError();

        /**
         * The response passed here is the one the presenter later needs to build the autolink
         * request, so the view must keep it.
         */
        void askAutoLink(ServerRequest registerRequest, RegisterResponse registerResponse);

        void autoLinkSuccess(ServerRequest registerRequest);

        void autoLinkRejected(ServerRequest registerRequest);
    }

    interface PresenterOps {
        void registerBasic(BasicRegisterDetail basicRegisterDetail);

        void registerSocial(SocialRegisterDetail socialRegisterDetail);

        void autoLinkRejected(ServerRequest registerRequest, RegisterResponse response);

        void autoLinkAccepted(ServerRequest registerRequest, RegisterResponse response);

        /**
         * Cancels in-flight requests; after this the presenter should not be reused.
         */
        void cleanup();
    }

    interface ModelOps {
        Observable<RegisterResponse> registerBasic(BasicRegisterDetail basicRegisterDetail);

        Observable<RegisterResponse> registerSocial(SocialRegisterDetail socialRegisterDetail);

        Observable<AutoLinkResponse> autoLink(AutolinkRequest autoLinkRequest);
    }
}
