/*
 * Contracts for deleting a relation: the presenter takes a relation id, asks the model for an
 * Observable of the server response, and reports results through the view methods.
 */
package com.allelor.pl.features.friendship.deleterelation;

import com.allelor.dl.connection.server.model.response.RelationDeleteResponse;

import rx.Observable;

public interface RelationDeleteMVP {

    interface ViewOps {

        void showBlockingLoader();

        void hideBlockingLoader();

        void showNetworkError();

        void showSuccess();

        void showError();

    }

    interface PresenterOps {

        void deleteRelation(long relationId);

        void cleanup();
    }

    interface ModelOps {

        Observable<RelationDeleteResponse> deleteRelation(long relationId);

    }


}
