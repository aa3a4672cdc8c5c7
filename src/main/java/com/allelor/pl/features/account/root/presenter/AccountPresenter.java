/*
 * Drives the account screen. Each load request or user action usually shows the loader, subscribes
 * to a model Observable and, when the result arrives, calls back into the view. Every subscription
 * goes into one CompositeSubscription, so cleanup can cancel pending requests together. Some
 * results start further loads: deleting an address reloads the e-mails, an unlink reloads the
 * providers, and a link reloads both. Errors from every request pass through manageException,
 * which lets ErrorAccountView handle them first and otherwise reloads data or shows a generic
 * server error.
 */
package com.allelor.pl.features.account.root.presenter;

import android.util.Log;
import android.util.Pair;

import com.allelor.common.exceptions.ServerApiException;
import com.allelor.entities.login.Provider;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.pl.features.account.root.AccountMvpContract;
import com.allelor.pl.features.account.root.model.AuthAccountDataHolder;
import com.allelor.pl.features.account.root.model.LinkStatus;
import com.allelor.pl.features.common.AuthenticationStarter;
import com.allelor.pl.features.common.view.ErrorAccountView;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * This {@code Presenter} implements presenter operations on behalf
 * of the view and the model.
 */
public class AccountPresenter implements AccountMvpContract.PresenterOps {
    private final String TAG = AccountPresenter.class.getSimpleName();
    private final AccountMvpContract.RequiredViewOps view;
    private final AccountMvpContract.ModelOps model;
    private final ErrorAccountView errorAccountView;
    /**
     * Holds every live request. Calling clear unsubscribes them all and leaves the composite
     * usable for later additions.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public AccountPresenter(AccountMvpContract.RequiredViewOps view, ErrorAccountView errorAccountView, AccountMvpContract.ModelOps model) {
        this.view = view;
        this.errorAccountView = errorAccountView;
        this.model = model;
    }

    @Override
    public void loadProfileInfo() {
        Log.d(TAG, "loadProfileInfo: ");
        // Unlike the other loads, this one does not switch the loader on; it only hides it when
        // the stream ends or fails.
        subscriptions.add(model.getProfile().subscribe(new Subscriber<MyProfile>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted: ");
                view.setLoaderVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setLoaderVisibility(false);
                manageException(e);
            }

            @Override
            public void onNext(MyProfile myProfile) {
                Log.d(TAG, "onNext: " + myProfile);
                view.initProfile(myProfile);
            }
        }));
    }

    @Override
    public void loadAccountEmails() {
        Log.d(TAG, "loadAccountEmails: ");
        view.setLoaderVisibility(true);
        subscriptions.add(model.getAccountEmails().subscribe(new Subscriber<Pair<String, String>>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted: ");
                view.setLoaderVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setLoaderVisibility(false);
                manageException(e);
            }

            @Override
            public void onNext(Pair<String, String> registrationEmailResponses) {
                Log.d(TAG, "onNext: " + registrationEmailResponses);
                // The first element is the confirmed address and the second the unconfirmed one;
                // either may be null.
                view.initEmails(registrationEmailResponses.first, registrationEmailResponses.second);
            }
        }));
    }

    @Override
    public void loadProviders() {
        Log.d(TAG, "loadProviders: ");
        view.setLoaderVisibility(true);
        subscriptions.add(model.getAccountsDataHolders().subscribe(new Subscriber<List<AuthAccountDataHolder>>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
                view.setLoaderVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setLoaderVisibility(false);
                manageException(e);
            }

            @Override
            public void onNext(List<AuthAccountDataHolder> providers) {
                Log.i(TAG, "onNext: ");
                view.initProvidersList(providers);
            }
        }));
    }

    @Override
    public void onChangePassword() {
        Log.d(TAG, "checkPassword: ");
        view.setLoaderVisibility(true);
        subscriptions.add(model.isPasswordSet().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
                view.setLoaderVisibility(false);
            }


            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setLoaderVisibility(false);
                manageException(e);
            }

            @Override
            public void onNext(Boolean passwordSet) {
                Log.i(TAG, "onNext: " + passwordSet);
                // true opens the change-password dialog; false opens the add-password dialog, for
                // accounts that have no password yet.
                if (passwordSet) {
                    view.showChangePasswordDialog();
                } else {
                    view.showAddPasswordDialog();
                }
            }
        }));
    }

    @Override
    public void onAddEmail() {
        Log.d(TAG, "onAddEmail: ");
        view.setLoaderVisibility(true);
        subscriptions.add(model.isPasswordSet().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted: ");
                view.setLoaderVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setLoaderVisibility(false);
                manageException(e);
            }

            @Override
            public void onNext(Boolean passwordSet) {
                Log.d(TAG, "onNext: " + passwordSet);
                // The empty string tells the picker that no existing address is being edited.
                view.showEmailPickerDialog("", passwordSet);
            }
        }));
    }

    @Override
    public void onEditUnconfirmed(String mail) {
        Log.d(TAG, "onEditUnconfirmed: ");
        view.setLoaderVisibility(true);
        subscriptions.add(model.isPasswordSet().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setLoaderVisibility(false);
                manageException(e);
            }

            @Override
            public void onNext(Boolean passwordSet) {
                Log.d(TAG, "onNext: " + passwordSet);
                // Here the loader is hidden in onNext rather than onCompleted, just before the
                // picker opens.
                view.setLoaderVisibility(false);
                view.showEmailPickerDialog(mail, passwordSet);
            }
        }));
    }

    @Override
    public void onResendUnconfirmed(String mail) {
        Log.d(TAG, "onResendUnconfirmed: ");
        view.setLoaderVisibility(true);
        subscriptions.add(model.resendRegistrationEmail(mail).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted: ");
                view.setLoaderVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setLoaderVisibility(false);
                manageException(e);
            }

            @Override
            public void onNext(String resentMail) {
                Log.d(TAG, "onNext: " + mail);
                // Uses the captured argument rather than the emitted value; AccountModel emits the
                // same string.
                view.confirmationEmailSent(mail);
            }
        }));
    }

    @Override
    public void onDeleteUnconfirmed(String mail) {
        Log.d(TAG, "onDeleteUnconfirmed: ");
        view.setLoaderVisibility(true);
        subscriptions.add(model.deleteRegistrationEmail(mail).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setLoaderVisibility(false);
                manageException(e);
            }

            @Override
            public void onNext(String deletedMail) {
                Log.d(TAG, "onNext: " + mail);
                view.setLoaderVisibility(false);
                // After a delete the e-mail list is reloaded, which turns the loader back on until
                // the fresh list arrives.
                loadAccountEmails();
            }
        }));
    }

    @Override
    public void onItemClick(AuthenticationStarter authenticationStarter, AuthAccountDataHolder viewHolderData) {
        Log.d(TAG, "onItemClick: ");
        view.setLoaderVisibility(true);
        // With AccountModel, starting a login completes without any onNext; only an unlink emits a
        // holder here.
        subscriptions.add(model.authenticate(authenticationStarter, viewHolderData).subscribe(new Subscriber<AuthAccountDataHolder>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setLoaderVisibility(false);
                manageException(e);
            }

            @Override
            public void onNext(AuthAccountDataHolder authAccountDataHolder) {
                Log.i(TAG, "onNext: " + authAccountDataHolder);
                view.setLoaderVisibility(false);
                // The view is notified with the clicked row, not with the emitted holder.
                view.notifyItemChanged(viewHolderData);
                // A NONE holder means the provider was unlinked, so the whole provider list is
                // fetched again from the server.
                if (authAccountDataHolder.getAuthenticationProvider().getStatus() == LinkStatus.NONE) {
                    loadProviders();
                }
            }
        }));
    }

    @Override
    public void loginSuccess(Provider provider, String socialToken) {
        Log.d(TAG, "loginSuccess: ");
        view.setLoaderVisibility(true);
        subscriptions.add(model.loginSuccess(provider, socialToken).subscribe(new Subscriber<AuthAccountDataHolder>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
                view.setLoaderVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setLoaderVisibility(false);
                manageException(e);
            }

            @Override
            public void onNext(AuthAccountDataHolder authAccountDataHolder) {
                Log.i(TAG, "onNext: " + authAccountDataHolder);
                view.notifyItemChanged(authAccountDataHolder);
                // With AccountModel a successful add always yields CONNECTED, so on success the
                // e-mails and the provider list are both refreshed.
                if (authAccountDataHolder.getAuthenticationProvider().getStatus() == LinkStatus.CONNECTED) {
                    loadAccountEmails();
                    loadProviders();
                }
            }
        }));
    }

    @Override
    public void onSocialCancel() {
        // Cancelling the social login does nothing beyond logging.
        Log.d(TAG, "onSocialCancel: ");
    }

    @Override
    public void onSocialFail() {
        Log.d(TAG, "onSocialFail: ");
        // A failed social login is reported through the error view as a network problem.
        errorAccountView.showNoNetworkError();
    }

    @Override
    public void cleanup() {
        Log.d(TAG, "cleanup: ");
        subscriptions.clear();
    }

    /**
     * Gives ErrorAccountView the first chance to respond; handleError returns whether it already
     * showed feedback. Example: an unhandled ServerApiException with email_already_exist reloads
     * the e-mail list and shows nothing more, while any other unhandled server error code shows
     * the generic server error. An error that is neither handled nor a ServerApiException gets no
     * feedback here.
     */
    private void manageException(Throwable throwable) {
        Log.d(TAG, "manageException: " + throwable.getMessage());
        boolean feedbackShown = errorAccountView.handleError(throwable);
        if (!feedbackShown && throwable instanceof ServerApiException) {
            ServerApiException serverApiException = (ServerApiException) throwable;
            switch (serverApiException.getErrorCode()) {
                case email_already_exist:
                    loadAccountEmails();
                    feedbackShown = true;
                    break;
            }
        }
        if (!feedbackShown && throwable instanceof ServerApiException) {
            errorAccountView.showGenericServerError();
        }
    }
}
