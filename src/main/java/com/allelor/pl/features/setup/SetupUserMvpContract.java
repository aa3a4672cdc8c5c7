/*
 * Defines the three roles of the user setup screen: the presenter starts each setup step, the
 * model returns RxJava observables for the profile, settings, invitations and relations, and the
 * view is told when each step ends or when unmatched relations can be imported.
 */
package com.allelor.pl.features.setup;

import android.content.Context;

import com.allelor.dl.connection.server.model.response.LoadSettingsResponse;
import com.allelor.entities.friend.Invitation;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.userprofile.MyProfile;

import java.util.List;

import rx.Observable;

public interface SetupUserMvpContract {

    interface PresenterOps {

        void initProfile(Context context);
        void initSettings(Context ctx);
        void initInvitations(Context context);
        void initRelations(Context context);
        void importUnmatchedRelations();
        void cleanup();
    }

    interface RequiredViewOps {

        void initProfileFinished();
        void initSettingsFinished();
        void initInvitesFinished();
        void initRelationsFinished();
        /**
         * size is the count of relations that matched no device contact, which is always at least
         * 1 when the presenter calls this.
         */
        void showImportFragment(int size);
        void destroy();
    }

    interface ModelOps {

        Observable<MyProfile> createProfile();
        Observable<LoadSettingsResponse> getSettings();
        Observable<List<Invitation>> matchInvitations();
        Observable<List<Relation>> matchRelations();
        Observable<List<Long>> importUnmatchedRelations();
        void localLogout();
    }
}
