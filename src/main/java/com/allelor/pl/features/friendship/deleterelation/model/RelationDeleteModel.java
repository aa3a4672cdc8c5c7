/*
 * Sends relation deletions to the server for the user stored by UserConnectionManager. The
 * requests go through a RelationApi built from the server URL resource and that user's server
 * token.
 */
package com.allelor.pl.features.friendship.deleterelation.model;

import android.content.Context;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.model.User;
import com.allelor.dl.connection.server.apis.RelationApi;
import com.allelor.dl.connection.server.model.response.RelationDeleteResponse;
import com.allelor.pl.features.friendship.deleterelation.RelationDeleteMVP;

import rx.Observable;

public class RelationDeleteModel implements RelationDeleteMVP.ModelOps {

    private final User user;
    private final RelationApi relationApi;

    public RelationDeleteModel(Context context) {
        // The user and token are read once here, so a token that changes later is not picked up by
        // this instance.
        user = UserConnectionManager.getUser(context);

        relationApi = ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url),
                user.getServerToken(), RelationApi.class);
    }

    @Override
    public Observable<RelationDeleteResponse> deleteRelation(long relationId) {
        return relationApi.deleteRelation(user.getUserId(), relationId);
    }

}
