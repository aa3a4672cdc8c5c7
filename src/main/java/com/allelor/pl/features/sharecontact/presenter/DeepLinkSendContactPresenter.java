/*
 * Loads the shared-contact data for one order token over the network, maps it to a SendContact,
 * syncs it through the interactor and shows it, then closes the view. The host must call init
 * before load, because load reads the model, view and token that init sets, and cleanup cancels
 * any request still running. On failure the error view gets the first chance to handle the error.
 * Otherwise the presenter chooses between an order-not-found message and a generic one. Success
 * and failure both end with the view dismissed.
 */
package com.allelor.pl.features.sharecontact.presenter;

import android.content.Context;

import com.allelor.common.exceptions.ServerApiException;
import com.allelor.dl.connection.server.model.response.DeepLinkSendContactResponse;
import com.allelor.dl.interactor.SendContactInteractor;
import com.allelor.entities.share.SendContact;
import com.allelor.pl.features.sharecontact.DeepLinkSendContactMVP;
import com.allelor.pl.features.sharecontact.mapper.DeepLinkSendContactResponseToSendContactMapper;
import com.allelor.pl.features.sharecontact.model.DeepLinkSendContactModel;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.Log;
import com.allelor.util.RxJavaUtil;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class DeepLinkSendContactPresenter implements DeepLinkSendContactMVP.PresenterOps {

    private static final String TAG = DeepLinkSendContactPresenter.class.getSimpleName();


    /**
     * Holds the running load request so that cleanup can unsubscribe it. clear leaves the
     * composite usable, so load still works after cleanup.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final Context context;
    private final ErrorBaseView errorView;

    private String orderToken;
    private DeepLinkSendContactMVP.ViewOps view;
    private DeepLinkSendContactMVP.ModelOps model;
    private SendContactInteractor interactor;

    public DeepLinkSendContactPresenter(Context context, ErrorBaseView errorView) {
        this.context = context;
        this.errorView = errorView;
    }

    @Override
    public void init(String orderToken, DeepLinkSendContactMVP.ViewOps view) {
        this.orderToken = orderToken;
        this.view = view;
        model = new DeepLinkSendContactModel(context);
        interactor = new SendContactInteractor();
    }

    @Override
    public void load() {
        subscriptions.add(RxJavaUtil.networkToUiObservable(model.getSendContact(orderToken), context).subscribe(new Subscriber<DeepLinkSendContactResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // handleError returning true means the error view already reacted, so no second
                // message is shown. Only the dismiss below still runs.
                if (!errorView.handleError(e)) {
                    if (e instanceof ServerApiException) {
                        ServerApiException ex = (ServerApiException) e;
                        // order_not_found gets its own message; any other server code falls back
                        // to the generic error, as do errors that are not ServerApiException.
                        switch (ex.getErrorCode()) {
                            case order_not_found:
                                view.showOrderNotFoundError();
                                break;
                            default:
                                view.showError();
                        }
                    } else {
                        view.showError();
                    }
                }
                // The dismiss runs outside the if, so the view closes whether or not the error was
                // handled.
                view.dismiss();
            }

            @Override
            public void onNext(DeepLinkSendContactResponse response) {
                Log.d(TAG, "onNext: " + response);
                // The order token goes to the mapper along with the response. The local row is
                // stored before showSuccess, which reads it back.
                SendContact sendContact = new DeepLinkSendContactResponseToSendContactMapper().map(response, orderToken);
                interactor.sync(sendContact);
                view.showSuccess(sendContact);

                view.dismiss();
            }
        }));
    }


    @Override
    public void cleanup() {
        subscriptions.clear();
    }
}
