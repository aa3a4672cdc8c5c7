/*
 * Drives the purchase dialog for the app header. On continue it runs the purchase use case, and
 * the outcome decides whether to dismiss, open the picture widget editor or show the no-account
 * dialog. init asks the view to set up, and start does nothing. Every subscription goes into the
 * subscriptions collection inherited from AbstractPresenter. The bound view must implement
 * EditAppHeaderViewContract, because view() casts it.
 */
package com.allelor.pl.features.widgets.picturewidget.widget.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.widgets.picture.EditAppHeaderPresenterContract;
import com.allelor.clean.presentation.widgets.picture.EditAppHeaderViewContract;
import com.allelor.entities.billing.exceptions.BillingUnavailableException;
import com.allelor.entities.billing.exceptions.ProductItemAlreadyOwnedException;
import com.allelor.entities.billing.exceptions.UserCanceledException;
import com.allelor.usecase.billing.PurchaseProductUsecase;
import com.allelor.usecase.widgets.picture.OpenEditPictureWidgetUsecase;
import com.allelor.usecase.widgets.picture.OpenNoGoogleAccountAttachedUsecase;

import rx.SingleSubscriber;

public class EditAppHeaderPresenter extends AbstractPresenter
        implements EditAppHeaderPresenterContract {

    private final PurchaseProductUsecase purchaseProductUsecase;
    private final OpenNoGoogleAccountAttachedUsecase openNoGoogleAccountAttachedUsecase;
    private final OpenEditPictureWidgetUsecase openEditPictureWidgetUsecase;

    public EditAppHeaderPresenter(
            PurchaseProductUsecase purchaseProductUsecase,
            OpenNoGoogleAccountAttachedUsecase openNoGoogleAccountAttachedUsecase,
            OpenEditPictureWidgetUsecase openEditPictureWidgetUsecase) {
        this.purchaseProductUsecase = purchaseProductUsecase;
        this.openNoGoogleAccountAttachedUsecase = openNoGoogleAccountAttachedUsecase;
        this.openEditPictureWidgetUsecase = openEditPictureWidgetUsecase;
    }

    @Override public void start() {
    }

    @Override public void init() {
        view().setup();
    }

    @Override public void bind(@NonNull ViewContract view) {
        this.view = view;
    }

    @Override public void onContinueClicked() {
        // A success value goes to handlePurchaseSuccess and any error to handlePurchaseError.
        subscriptions.add(purchaseProductUsecase.execute()
                .subscribe(
                        success -> this.handlePurchaseSuccess(success),
                        e -> this.handlePurchaseError(e)));
    }

    private void handlePurchaseSuccess(boolean success) {
        // A false result leaves the dialog open and shows nothing.
        if (success)
            view().dismiss();
    }

    private void showNoAccountAttachedDialog() {
        // toSingle turns the use case's stream into a single value; the value itself is ignored.
        // Success dismisses, and an error goes to the view's handleError.
        subscriptions.add(openNoGoogleAccountAttachedUsecase.execute().toSingle()
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override public void onSuccess(Boolean value) {
                        view().dismiss();
                    }

                    @Override public void onError(Throwable e) {
                        handleError(e);
                    }
                }));
    }

    private EditAppHeaderViewContract view() {
        return (EditAppHeaderViewContract) this.view;
    }

    /**
     * Only three exception types are handled; any other purchase error is dropped without
     * dismissing or reporting. An already-owned product goes straight to the editor instead of
     * failing.
     */
    private void handlePurchaseError(Throwable e) {
        if (e instanceof ProductItemAlreadyOwnedException)
            openEditPictureWidget();
        else if (e instanceof UserCanceledException) {
            view().dismiss();
        }
        else if (e instanceof BillingUnavailableException) {
            // The dialog is dismissed before the no-account dialog is opened.
            view().dismiss();
            showNoAccountAttachedDialog();
        }
    }

    private void openEditPictureWidget() {
        // Both success and error dismiss the dialog, so a failure to open the editor is not
        // reported to the view.
        subscriptions.add(openEditPictureWidgetUsecase.execute().toSingle()
                .subscribe(new SingleSubscriber<Boolean>() {
                               @Override public void onSuccess(Boolean value) {
                                   view().dismiss();
                               }

                               @Override public void onError(Throwable error) {
                                   view().dismiss();
                               }
                           }
                ));
    }

    private void handleError(Throwable e) {
        view().handleError(e);
    }
}
