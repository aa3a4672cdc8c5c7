package com.allelor.dl.connection.api.gplus;

import android.content.Context;

import com.allelor.dl.connection.api.gplus.model.GooglePlusPerson;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Profile data of the signed-in Google account. The Google+ people API is gone, so the visible
 * persons list is always empty.
 */
public class GooglePlusApi {

    private final GoogleSignApi signApi;

    public GooglePlusApi(Context context) {
        signApi = new GoogleSignApi(context);
    }

    public GoogleApiClient getClient() {
        return signApi.getClient();
    }

    public Observable<GooglePlusPerson> getCurrentPerson() {
        return Observable.fromCallable(() -> {
            GoogleSignInAccount account = signApi.getCurrentSignInUser();
            if (account == null || account.getPhotoUrl() == null) {
                throw new IllegalStateException("No signed-in Google account with a photo");
            }
            return new GooglePlusPerson(account.getDisplayName(), account.getPhotoUrl().toString());
        });
    }

    public Observable<List<GooglePlusPerson>> loadVisiblePersons() {
        return Observable.just(Collections.<GooglePlusPerson>emptyList());
    }
}
