/*
 * Sends the signed-in user's share and unshare requests for one relation to the server, and
 * fetches what is currently shared with that relation. Every call builds a ShareApi client through
 * api() and passes the user's id along with the relation id. Share calls carry their value in the
 * value field of a ShareRequest. getSharedData maps the response into a SharedData holding channel
 * ids plus typed profile and activity item lists.
 */
package com.allelor.dl.interactor;

import android.content.Context;
import android.util.Log;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.dl.connection.server.apis.ShareApi;
import com.allelor.dl.connection.server.model.request.ShareRequest;
import com.allelor.dl.connection.server.model.response.ShareResponse;
import com.allelor.dl.connection.server.model.response.SharedDataResponse;
import com.allelor.dl.repos.model.notification.ActivityItemType;
import com.allelor.entities.userprofile.ProfileItemType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static com.allelor.data.user.UserConnectionManager.getUser;

public class ShareInteractor {
    private static final String TAG = ShareInteractor.class.getSimpleName();

    private final Context context;

    public ShareInteractor(Context mContext) {
        this.context = mContext;
    }

    public Observable<SharedData> getSharedData(long relationId) {
        Log.d(TAG, "getSharedData: " + relationId);
        // The user id and client are obtained when the method is called, not at subscription, so
        // the request goes out for whoever was signed in at that moment.
        return api().getSharedData(getUser(context).getUserId(), relationId)
                .map(this::toSharedData);
    }

    public Observable<ShareResponse> shareChannel(long relationId, long channelId, String channelData) {
        Log.d(TAG, "shareChannel: ");
        ShareRequest request = new ShareRequest();
        // The channel's data goes in the request body, while the channel id travels as its own
        // argument of the API call.
        request.value = channelData;
        return api().shareChannel(getUser(context).getUserId(), relationId, channelId, request);
    }

    public Observable<ShareResponse> unshareChannel(long relationId, long channelId) {
        Log.d(TAG, "unshareChannel: " + channelId);
        return api().unshareChannel(getUser(context).getUserId(), relationId, channelId);
    }

    public Observable<ShareResponse> shareName(long relationId, String name) {
        Log.d(TAG, "shareName: " + relationId);
        ShareRequest request = new ShareRequest();
        request.value = name;
        return api().shareName(getUser(context).getUserId(), relationId, request);
    }

    public Observable<ShareResponse> unshareName(long relationId) {
        Log.d(TAG, "unshareName: " + relationId);
        return api().unshareName(getUser(context).getUserId(), relationId);
    }

    public Observable<ShareResponse> sharePicture(long relationId, String picture) {
        Log.d(TAG, "sharePicture: " + relationId);
        ShareRequest request = new ShareRequest();
        request.value = picture;
        return api().sharePicture(getUser(context).getUserId(), relationId, request);
    }

    public Observable<ShareResponse> unsharePicture(long relationId) {
        Log.d(TAG, "unsharePicture: " + relationId);
        return api().unsharePicture(getUser(context).getUserId(), relationId);
    }

    private SharedData toSharedData(SharedDataResponse data) {
        SharedData sharedData = new SharedData();

        // The channel id array is taken as the same reference, not copied, so later changes to the
        // response array show in SharedData.
        sharedData.channelIds = data.channels;
        sharedData.sharedProfile = toSharedProfile(data.profile);
        sharedData.sharedActivity = toSharedActivity(data.activity);

        return sharedData;
    }

    /**
     * Each literal becomes an item type through fromLiteral, keeping the response order; a null
     * list throws NullPointerException in the loop.
     */
    private List<ActivityItemType> toSharedActivity(List<String> activity) {
        List<ActivityItemType> list = new ArrayList<>();
        for (String o : activity) {
            list.add(ActivityItemType.fromLiteral(o));
        }
        return list;
    }

    /**
     * Same conversion as toSharedActivity, for profile item literals.
     */
    private List<ProfileItemType> toSharedProfile(List<String> sharedProfile) {
        List<ProfileItemType> list = new ArrayList<>();
        for (String o : sharedProfile) {
            list.add(ProfileItemType.fromLiteral(o));
        }
        return list;
    }

    /**
     * A client is requested on each call with the server URL resource and the current user's
     * token.
     */
    private ShareApi api() {
        return ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url),
                getUser(context).getServerToken(),
                ShareApi.class);
    }
}
