/*
 * Defines the three roles of the set-contact-picture screen. RequiredViewOps lists what a
 * presenter may call to drive the screen, PresenterOps lists the user actions the view forwards,
 * and ModelOps yields contact tiles for a search text as an RxJava Observable.
 */
package com.allelor.pl.features.setcontactpicture;

import android.content.Context;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.pl.features.friendship.invite.model.InviteTile;

import java.util.List;

import rx.Observable;

public interface SetContactPictureMvpContract {

    interface RequiredViewOps extends ViewContract {
        void hideKeyboard();
        /**
         * The flag asks the view to report that contacts should be refreshed; the activity turns
         * true into a REFRESH_CONTACTS result before closing.
         */
        void destroy(boolean refreshWall);

        void handleError(Throwable e);

        void showBlockingLoader(String message);

        void hideBlockingLoader();

        void showBlockingLoader();

        void setupContacts(List<InviteTile> tiles);

        void updateContacts(List<InviteTile> tiles);

        void setLeftPicture(String picturePath);

        void setup();

        void showSuccessfullyPictureUpdated();
    }

    interface PresenterOps {

        void init(String picturePath);

        void loadContacts();

        void onSearchTextChanged(String query);

        void cleanup();

        void onCheckMarkClicked();

        void updatePictureToContact(String picturePath, long deviceContactId);
    }

    interface ModelOps {
        Observable<List<InviteTile>> getContactEntities(Context activity, String searchText);
    }
}
