/*
 * Supplies the profile header data: the user's profile, a locally stored copy, the relation count,
 * and name and picture updates. Reads go through RxJavaUtil.ioToUiObservable, and server updates
 * go through networkToUiObservable with the context. The privacy toggles change the profile's own
 * picture or fullname object and then send that object as the update.
 */
package com.allelor.pl.features.profile.detail.model;

import android.content.Context;
import android.util.Log;

import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.pl.features.main.auth.AuthBroadcast;
import com.allelor.pl.features.profile.PictureAreaMVP;
import com.allelor.util.RxJavaUtil;

import rx.Observable;

public class PictureAreaModel implements PictureAreaMVP.ModelOps {
    private final static String TAG = "PictureAreaModel";

    private final Context context;
    private final MyProfileInteractor myProfileInteractor;
    private final RelationInteractor relationInteractor;

    public PictureAreaModel(Context context) {
        this.context = context;
        myProfileInteractor = new MyProfileInteractor(context);
        relationInteractor = new RelationInteractor(context);
    }

    @Override
    public Observable<MyProfile> getProfile() {
        Log.d(TAG, "getProfile: ");
        return RxJavaUtil.ioToUiObservable(myProfileInteractor.getProfile());
    }

    @Override
    public Observable<MyProfilePicture> togglePicturePrivacy(MyProfile profile) {
        Log.d(TAG, "togglePicturePrivacy: ");
        // The picture object is modified in place, so the caller's profile already holds the
        // flipped privacy before the request runs, and nothing here restores it if the update
        // fails.
        MyProfilePicture picture = profile.picture;
        picture.privacy = togglePrivacy(picture.privacy);
        return RxJavaUtil.networkToUiObservable(myProfileInteractor.updatePicture(picture), context);
    }

    @Override
    public Observable<MyProfileFullname> toggleNamePrivacy(MyProfile profile) {
        Log.d(TAG, "togglePicturePrivacy: ");
        // This makes the same in-place change as the picture toggle, applied to the fullname.
        MyProfileFullname fullname = profile.fullname;
        fullname.privacy = togglePrivacy(fullname.privacy);
        return RxJavaUtil.networkToUiObservable(myProfileInteractor.updateName(fullname), context);
    }

    @Override
    public Observable<MyProfile> readLocalProfile() {
        Log.d(TAG, "getLocalProfile: ");
        return RxJavaUtil.ioToUiObservable(myProfileInteractor.readLocalProfile());
    }

    @Override
    public Observable<MyProfileFullname> setName(MyProfileFullname fullname) {
        Log.d(TAG, "setName: ");
        // Sends the given fullname as it is, with no privacy change, through the same updateName
        // call that the name toggle uses.
        return RxJavaUtil.networkToUiObservable(myProfileInteractor.updateName(fullname), context);
    }

    @Override
    public Observable<Long> getRelationsCount() {
        Log.d(TAG, "getRelationsCount: ");
        return RxJavaUtil.networkToUiObservable(relationInteractor.getRelationCount(), context);
    }

    @Override
    public void localLogout() {
        Log.d(TAG, "localLogout: ");
        AuthBroadcast.sendBroadcast(context, "AUTH_LOGOUT");
    }

    /**
     * PUBLIC becomes PRIVATE; any other value, null included, becomes PUBLIC, so a PRIVATE picture
     * turns PUBLIC.
     */
    private static DetailPrivacy togglePrivacy(final DetailPrivacy privacy) {
        if (privacy == DetailPrivacy.PUBLIC) {
            return DetailPrivacy.PRIVATE;
        } else {
            return DetailPrivacy.PUBLIC;
        }
    }
}
