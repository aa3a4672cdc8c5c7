/*
 * Connects the media accounts screen to its model. It loads the list of linkable accounts and
 * forwards item clicks to the model, which starts a provider's authentication. It then turns the
 * login or logout results that the view reports back into model calls that link or unlink the
 * local account. Each request shows the view's blocking loader and hides it on completion or
 * error, and errors go to the error view. All Rx subscriptions share one CompositeSubscription, so
 * cleanup can cancel the ones still pending.
 */
package com.allelor.pl.features.mediaccount.presenter;

import android.util.Log;

import com.allelor.pl.features.common.AuthenticationStarter;
import com.allelor.pl.features.common.authentication.AuthenticationError;
import com.allelor.pl.features.common.view.AppAccountDataHolder;
import com.allelor.pl.features.mediaccount.MediaAccountsMvpContract;
import com.allelor.pl.features.mediaccount.model.LinkType;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class MediaAccountsPresenter implements MediaAccountsMvpContract.PresenterOps{

    private static final String TAG = MediaAccountsPresenter.class.getSimpleName();

    private final MediaAccountsMvpContract.RequiredViewOps view;
    private final ErrorBaseView errorView;
    private final MediaAccountsMvpContract.ModelOps model;

    /**
     * Cleared rather than unsubscribed in cleanup, so later requests can still add to it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public MediaAccountsPresenter(MediaAccountsMvpContract.RequiredViewOps view, ErrorBaseView errorView, MediaAccountsMvpContract.ModelOps model) {
        this.view = view;
        this.errorView = errorView;
        this.model = model;
    }

    @Override
    public void initSocialLinks() {
        Log.d(TAG, "initSocialLinks: ");
        view.setBlockingLoaderVisibility(true);
        // Each emitted list replaces the whole list in the view. The loader is hidden only by
        // onCompleted or onError, not after the first list arrives.
        subscriptions.add(model.getMediaLinks()
                .subscribe(new Subscriber<List<AppAccountDataHolder>>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                        view.setBlockingLoaderVisibility(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.setBlockingLoaderVisibility(false);
                        errorView.forceHandleError(e);
                    }

                    @Override
                    public void onNext(List<AppAccountDataHolder> appAccountDataHolders) {
                        Log.d(TAG, "onNext: " + appAccountDataHolders);
                        view.showMediaAccount(appAccountDataHolders);
                    }
                }));
    }

    @Override
    public void onItemClick(AppAccountDataHolder appAccountDataHolder, AuthenticationStarter activity) {
        Log.d(TAG, "onClick: " + appAccountDataHolder.toString());
        // The model starts the provider flow through activity. Its result comes back to the view's
        // onActivityResult, which calls one of the onSocial methods below.
        model.startAuthentication(appAccountDataHolder, activity);
    }

    @Override
    public void onSocialLoginSuccess(LinkType linkType, String token) {
        Log.d(TAG, "loginSuccess: " + linkType);
        view.setBlockingLoaderVisibility(true);
        // The provider token goes to the model to link the local account, and the single updated
        // holder then replaces its row in the view.
        subscriptions.add(model.linkLocalAccount(linkType, token)
                .subscribe(updateSubscriber())
        );
    }

    @Override
    public void onSocialLogoutSuccess(LinkType linkType) {
        Log.d(TAG, "onSocialLogoutSuccess: " + linkType);
        view.setBlockingLoaderVisibility(true);
        subscriptions.add(model.unlinkLocalAccount(linkType)
                .subscribe(updateSubscriber())
        );
    }

    @Override
    public void onSocialCancel(AuthenticationError error) {
        Log.d(TAG, "onSocialCancel: " + error);
        // Only SECURITY produces a visible error, chosen by network state: offline shows the
        // no-network message and online shows the generic server error. USER_CANCELLED_LOGIN and
        // every other value fall to default and are ignored. The loader is not touched here.
        switch (error) {
            case SECURITY:
                if (!model.isNetworkAvailable()) {
                    errorView.showNoNetworkError();
                }else {
                    errorView.showGenericServerError();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void cleanup() {
        Log.d(TAG, "cleanup: ");
        subscriptions.clear();
    }

    /**
     * A new Subscriber is built for each request, because an RxJava Subscriber stays unsubscribed
     * once its stream ends and cannot be reused.
     */
    private Subscriber<AppAccountDataHolder> updateSubscriber(){
        return new Subscriber<AppAccountDataHolder>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted: ");
                view.setBlockingLoaderVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setBlockingLoaderVisibility(false);
                errorView.forceHandleError(e);
            }

            @Override
            public void onNext(AppAccountDataHolder appAccountDataHolder) {
                Log.d(TAG, "onNext: " + appAccountDataHolder);
                view.updateMediaAccount(appAccountDataHolder);
            }
        };
    }

}
