/*
 * Keeps the signed-in user's own channels in step between the server and a local Room store. Reads
 * go to the server when a network is available and are written locally through repo.sync;
 * otherwise they come from the local store. Add, edit and remove fail at once with
 * NetworkErrorException when offline, and otherwise change the local store only after the server
 * call emits a response, so local writes happen on subscription. Each server call builds its
 * client from the server URL and the user's token.
 */
package com.allelor.dl.interactor;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Log;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.connection.server.apis.UserChannelApi;
import com.allelor.dl.connection.server.model.request.AddChannelRequest;
import com.allelor.dl.connection.server.model.request.UpdateChannelRequest;
import com.allelor.dl.connection.server.model.response.AddChannelResponse;
import com.allelor.dl.connection.server.model.response.ChannelItemResponse;
import com.allelor.dl.connection.server.model.response.RemoveChannelResponse;
import com.allelor.dl.connection.server.model.response.UpdateChannelResponse;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;
import com.allelor.dl.repos.UserChannelsDataSource;
import com.allelor.entities.channel.MyChannel;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.NetworkConnectionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MyChannelInteractor {
    private static final String TAG = MyChannelInteractor.class.getSimpleName();

    private final Context context;
    private final UserChannelsDataSource repo;

    public MyChannelInteractor(Context context) {
        this.context = context;
        this.repo = new UserChannelsDataSource(CanvyApp.getRoomDb());
    }

    public Observable<List<MyChannel>> getChannels() {
        Log.i(TAG, "getChannels: ");

        // Connectivity is checked when getChannels is called, not when the returned Observable is
        // subscribed.
        if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
            return readLocalChannels();
        }

        return api()
                .getChannels(UserConnectionManager.getUser(context).getUserId())
                .map(channelsResponse -> {
                    List<MyChannel> channels = new ArrayList<>();
                    for (ChannelItemResponse itemResponse : channelsResponse) {
                        MyChannel mc = new MyChannel(itemResponse.channelId,
                                ContactsChannelsMapper.stringTypeToChannelType(itemResponse.channelType),
                                itemResponse.channelData);
                        mc.privacy = DetailPrivacy.fromLiteral(itemResponse.privacy);
                        mc.userId = new MyProfileInteractor(context).getLocalProfile().userId;
                        channels.add(mc);
                    }
                    return channels;
                })
                .doOnNext(repo::sync);
    }

    public Observable<List<MyChannel>> readLocalChannels() {
        return Observable.fromCallable(this::getLocalChannels);
    }

    public List<MyChannel> getLocalChannels() {
        return repo.query();
    }

    /**
     * Sends the channel to the server; on a response the passed-in channel object takes the
     * server-assigned id and the local profile's user id, and only then is inserted locally.
     */
    public Observable<AddChannelResponse> addChannel(final MyChannel channel) {
        Log.i(TAG, "updateChannel: ");

        if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
            return Observable.error(new NetworkErrorException());
        }

        final AddChannelRequest updateChannelRequest = new AddChannelRequest();
        updateChannelRequest.channelType = ContactsChannelsMapper.channelTypeToStringType(channel.getChannelType());
        updateChannelRequest.sharedData = channel.getData();
        updateChannelRequest.channelData = channel.getData();
        updateChannelRequest.privacy = channel.privacy.getLiteral();

        return api().addChannel(UserConnectionManager.getUser(context).getUserId(), updateChannelRequest)
                .doOnNext(response -> {
                    channel.setId(response.channelId);
                    channel.userId = new MyProfileInteractor(context).getLocalProfile().userId;
                    repo.insert(channel);
                });
    }

    /**
     * The local row is updated only after the server emits a response, so a failed request leaves
     * the local store unchanged.
     */
    public Observable<UpdateChannelResponse> editChannel(final MyChannel channel) {
        Log.i(TAG, "updateChannel: ");

        if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
            return Observable.error(new NetworkErrorException());
        }

        final UpdateChannelRequest updateChannelRequest = new UpdateChannelRequest();
        updateChannelRequest.channelType = ContactsChannelsMapper.channelTypeToStringType(channel.getChannelType());
        updateChannelRequest.sharedData = channel.getData();
        updateChannelRequest.channelData = channel.getData();
        updateChannelRequest.privacy = channel.privacy.getLiteral();

        return api().updateChannel(UserConnectionManager.getUser(context).getUserId(), channel.getId(),
                updateChannelRequest)
                .doOnNext(response -> repo.update(channel));
    }

    /**
     * The local row is removed only after the server emits a response to the removal.
     */
    public Observable<RemoveChannelResponse> removeChannel(final MyChannel channel) {
        Log.i(TAG, "removeChannel: ");

        if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
            return Observable.error(new NetworkErrorException());
        }

        return api().removeChannel(UserConnectionManager.getUser(context).getUserId(), channel.getId())
                .doOnNext(response -> repo.remove(channel));
    }

    /**
     * Builds the client on every call from the server URL resource and the current user's server
     * token, so a changed token is used by the next call.
     */
    private UserChannelApi api() {
        return ApiManager.serverApi(
                ResourcesUtil.getString(context, R.string.server_url),
                UserConnectionManager.getUser(context).getServerToken(),
                UserChannelApi.class
        );
    }
}
