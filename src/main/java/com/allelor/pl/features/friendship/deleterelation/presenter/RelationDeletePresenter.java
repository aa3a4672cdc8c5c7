/*
 * Runs a relation deletion for the view. It checks the id, then subscribes to the model's request
 * after RxJavaUtil.networkToUiObservable wraps it. Completion becomes showSuccess, and failure
 * goes to forceHandleError on the error view. Each request's subscription is held in a
 * CompositeSubscription until cleanup clears it.
 */
package com.allelor.pl.features.friendship.deleterelation.presenter;

import android.content.Context;
import android.util.Log;

import com.allelor.dl.connection.server.model.response.RelationDeleteResponse;
import com.allelor.pl.features.friendship.deleterelation.RelationDeleteMVP;
import com.allelor.pl.features.friendship.deleterelation.model.RelationDeleteModel;
import com.allelor.pl.features.friendship.deleterelation.view.RelationDeleteView;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.RxJavaUtil;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class RelationDeletePresenter implements RelationDeleteMVP.PresenterOps {

    private final String TAG = RelationDeletePresenter.class.getSimpleName();

    private final RelationDeleteView view;
    private final ErrorBaseView errorBaseView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final RelationDeleteModel model;
    private final Context context;

    public RelationDeletePresenter(Context context, ErrorBaseView errorBaseView, RelationDeleteView view) {
        this.context = context;
        this.view = view;
        this.errorBaseView = errorBaseView;

        model = new RelationDeleteModel(context);
    }

    @Override
    public void deleteRelation(long relationId) {
        // Ids of zero or below are dropped without any call to the view, so neither success nor an
        // error is shown.
        if (relationId <= 0)
            return;

        subscriptions.add(
                RxJavaUtil.networkToUiObservable(model.deleteRelation(relationId), context)
                .subscribe(new Subscriber<RelationDeleteResponse>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        // Success is reported only on completion; the response passed to onNext is
                        // only logged.
                        view.showSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        errorBaseView.forceHandleError(e);
                    }

                    @Override
                    public void onNext(RelationDeleteResponse relationDeleteResponse) {
                        Log.i(TAG, "onNext: " + relationDeleteResponse);
                    }
                })
        );

    }

    @Override
    public void cleanup() {
        // clear unsubscribes every held request, so no later callbacks reach the view. Unlike
        // unsubscribe, it leaves the composite usable for later deleteRelation calls.
        subscriptions.clear();
    }

}
