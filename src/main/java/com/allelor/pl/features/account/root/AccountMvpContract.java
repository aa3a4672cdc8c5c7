/*
 * Defines the three interfaces that split the account screen into view, presenter and model. The
 * view forwards user actions to PresenterOps. The presenter calls ModelOps methods, each returning
 * an rx Observable, subscribes to them and pushes the results into RequiredViewOps. Profile data,
 * e-mail addresses and linked social providers all travel this way.
 */
package com.allelor.pl.features.account.root;

import android.util.Pair;

import com.allelor.entities.login.Provider;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.pl.features.account.root.model.AuthAccountDataHolder;
import com.allelor.pl.features.common.AuthenticationStarter;

import java.util.List;

import rx.Observable;

/**
 * The contract between the View,
 * {@link AccountMvpContract.PresenterOps}, which acts as the Presenter, and
 * {@link AccountMvpContract.ModelOps}, which acts as the Model.
 */
public interface AccountMvpContract {
    /**
     * Operations exposed from the View to the Presenter
     */
    interface RequiredViewOps {
        void setLoaderVisibility(boolean loaderVisible);

        void initProfile(MyProfile myProfile);

        /**
         * Takes the confirmed and the unconfirmed address as separate arguments; with AccountModel
         * either may be null when the account has no address of that kind.
         */
        void initEmails(String confirmedMail1, String unconfirmedMail1);

        void initProvidersList(List<AuthAccountDataHolder> myProfileItemList);

        void showChangePasswordDialog();

        void showAddPasswordDialog();

        /**
         * The presenter passes an empty mail when a new address is being added rather than an
         * existing one edited.
         */
        void showEmailPickerDialog(String mail, boolean passwordSet);

        void confirmationEmailSent(String mail);

        void notifyItemChanged(AuthAccountDataHolder holder);
    }

    /**
     * Operations exposed from the Presenter to the View
     */
    interface PresenterOps {
        void loadProfileInfo();

        void loadAccountEmails();

        void loadProviders();

        void onChangePassword();

        void onAddEmail();

        void onEditUnconfirmed(String mail);

        void onResendUnconfirmed(String mail);

        void onDeleteUnconfirmed(String mail);

        void onItemClick(AuthenticationStarter authenticationStarter, AuthAccountDataHolder viewHolderData);

        void loginSuccess(Provider provider, String socialToken);

        void onSocialCancel();

        void onSocialFail();

        void cleanup();
    }

    /**
     * Operations exposed from the Model to the Presenter
     */
    interface ModelOps {
        Observable<MyProfile> getProfile();

        /**
         * Emits a pair whose first element is the confirmed address and whose second is the
         * unconfirmed one.
         */
        Observable<Pair<String, String>> getAccountEmails();

        Observable<String> resendRegistrationEmail(String mail);

        Observable<String> deleteRegistrationEmail(String mail);

        Observable<List<AuthAccountDataHolder>> getAccountsDataHolders();

        Observable<Boolean> isPasswordSet();

        /**
         * With AccountModel this may complete without emitting anything, as when a login is
         * started instead of an unlink.
         */
        Observable<AuthAccountDataHolder> authenticate(AuthenticationStarter authenticationStarter, AuthAccountDataHolder viewHolderData);

        Observable<AuthAccountDataHolder> loginSuccess(Provider provider, String socialToken);
    }
}
