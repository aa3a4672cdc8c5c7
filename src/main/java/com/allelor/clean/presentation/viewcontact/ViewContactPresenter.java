/*
 * Drives the contact screen. bind stores the view and marks the tutorial's second screen as
 * discovered. start subscribes to the read-contact use case, converts each emitted contact into a
 * ContactViewModel, and forwards it, or any error, to the view. The subscription goes into the
 * inherited subscriptions collection, and bind must run before start because both callbacks cast
 * the stored view.
 */
package com.allelor.clean.presentation.viewcontact;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.viewcontact.contact.ContactViewModel;
import com.allelor.clean.presentation.viewcontact.contact.ContactViewModelConverter;
import com.allelor.pl.features.tutorial.TutorialManager;
import com.allelor.usecase.contact.ReadContactUsecase;

import rx.functions.Action1;

public class ViewContactPresenter extends AbstractPresenter implements ViewContactPresenterContract {

    private final ReadContactUsecase readContactUsecase;

    public ViewContactPresenter(@NonNull ReadContactUsecase readContactUsecase) {
        this.readContactUsecase = readContactUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
        TutorialManager.getInstance().secondScreenWasDiscovered();
    }

    //Action1s
    private Action1<ContactViewModel> onContactSuccess = contact -> view().loadContact(contact);
    /**
     * Errors from the use case and from the conversion in map both arrive here and go to the view.
     */
    private Action1<Throwable> onError = throwable -> view().handleError(throwable);

    @Override
    public void start() {
        subscriptions.add(
                readContactUsecase.execute()
                        .map(contact -> new ContactViewModelConverter(contact).convert())
                        .subscribe(onContactSuccess, onError)
        );
    }

    /**
     * Casts the view given to bind, so it throws ClassCastException if that view does not
     * implement ViewContactViewContract.
     */
    private ViewContactViewContract view() {
        return (ViewContactViewContract) view;
    }

}
