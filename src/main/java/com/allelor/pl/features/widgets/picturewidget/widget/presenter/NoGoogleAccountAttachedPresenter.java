/*
 * Presenter for the dialog shown when no Google account is attached. init asks the view to set up,
 * and an add-account click runs the use case that opens the add-account flow. bind only stores the
 * view, and view() casts it to NoGoogleAccountAttachedViewContract, so the bound view must
 * implement that contract.
 */
package com.allelor.pl.features.widgets.picturewidget.widget.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.widgets.picture.NoGoogleAccountAttachedPresenterContract;
import com.allelor.clean.presentation.widgets.picture.NoGoogleAccountAttachedViewContract;
import com.allelor.usecase.widgets.picture.OpenAddNewGoogleAccountUsecase;

import rx.SingleSubscriber;

public class NoGoogleAccountAttachedPresenter extends AbstractPresenter
        implements NoGoogleAccountAttachedPresenterContract {

    private static final String TAG = NoGoogleAccountAttachedPresenter.class.getName();

    private final OpenAddNewGoogleAccountUsecase openAddNewGoogleAccountUsecase;

    public NoGoogleAccountAttachedPresenter(
            OpenAddNewGoogleAccountUsecase openAddNewGoogleAccountUsecase) {
        this.openAddNewGoogleAccountUsecase = openAddNewGoogleAccountUsecase;
    }

    @Override public void start() {
    }

    @Override public void init() {
        view().setup();
    }

    @Override public void bind(@NonNull ViewContract view) {
        this.view = view;
    }

    @Override public void onAddAccountClicked() {
        // The result is ignored and the view is not dismissed here; an error is passed to the
        // view.
        subscriptions.add(openAddNewGoogleAccountUsecase.execute().toSingle().subscribe(new SingleSubscriber<Boolean>() {
            @Override public void onSuccess(Boolean value) {
            }

            @Override public void onError(Throwable error) {
                handleError(error);
            }
        }));
    }

    private NoGoogleAccountAttachedViewContract view() {
        return (NoGoogleAccountAttachedViewContract) this.view;
    }

    /**
     * Package-private, so code in the same package can also route errors to the view.
     */
    void handleError(Throwable e) {
        view().handleError(e);
    }
}
