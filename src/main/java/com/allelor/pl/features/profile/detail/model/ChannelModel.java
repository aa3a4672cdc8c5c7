/*
 * Backs the channel list on the profile detail screen: it reads the user's channels through
 * MyChannelInteractor, wraps each one as an EditChannelItem, and splits them into a call group and
 * an email group that the presenter hands to its view one at a time. The add, edit and remove
 * calls each pass one MyChannel to the interactor, and each returned observable goes through
 * RxJavaUtil.ioToUiObservable. Logout is not done here; the model only sends an AUTH_LOGOUT auth
 * broadcast.
 */
package com.allelor.pl.features.profile.detail.model;

import android.content.Context;
import android.util.Log;

import com.allelor.dl.connection.server.model.response.AddChannelResponse;
import com.allelor.dl.connection.server.model.response.RemoveChannelResponse;
import com.allelor.dl.connection.server.model.response.UpdateChannelResponse;
import com.allelor.dl.interactor.MyChannelInteractor;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.channel.MyChannel;
import com.allelor.pl.features.common.DetailItem;
import com.allelor.pl.features.main.auth.AuthBroadcast;
import com.allelor.pl.features.profile.ChannelMVP;
import com.allelor.pl.features.profile.detail.model.item.AddChannelItem;
import com.allelor.pl.features.profile.detail.model.item.EditChannelItem;
import com.allelor.util.RxJavaUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ChannelModel implements ChannelMVP.ModelOps {
    private final static String TAG = "ChannelModel";

    private final Context context;
    private final MyChannelInteractor interactor;

    public ChannelModel(Context context) {
        this.context = context;
        interactor = new MyChannelInteractor(context);
    }

    @Override
    public Observable<List<DetailItem>> getChannels(final boolean includeAddItem) {
        Log.d(TAG, "getChannels: ");
        // Each list the interactor emits is flattened into EditChannelItems, and toList gathers
        // them into one list, so nothing reaches the grouping step until the source completes.
        return RxJavaUtil.ioToUiObservable(interactor.getChannels())
                .flatMapIterable(list -> {
                    List<EditChannelItem> channelItems = new ArrayList<>();
                    //noinspection Convert2streamapi
                    for (final MyChannel channel : list) {
                        channelItems.add(new EditChannelItem(context, channel));
                    }
                    return channelItems;
                })
                .toList()
                .flatMap(new Func1<List<EditChannelItem>, Observable<List<DetailItem>>>() {
                    @Override
                    public Observable<List<DetailItem>> call(List<EditChannelItem> list) {
                        // Emits exactly two lists, calls first and then emails, so a subscriber's
                        // onNext runs twice per load, and channels of any other type are dropped.
                        // Example: channels phone A, email B and phone C give [A, C] and then [B];
                        // with includeAddItem each list also ends with its AddChannelItem, giving
                        // [A, C, add phone] and [B, add email].
                        List<List<DetailItem>> groups = new ArrayList<>();

                        List<DetailItem> calls = new ArrayList<>();
                        List<DetailItem> emails = new ArrayList<>();
                        //noinspection Convert2streamapi
                        for (EditChannelItem item : list) {
                            if (item.getChannelType() == ChannelType.CALL) {
                                calls.add(item);
                            } else if (item.getChannelType() == ChannelType.EMAIL) {
                                emails.add(item);
                            }
                        }
                        if (includeAddItem) {
                            calls.add(new AddChannelItem(context, ChannelType.CALL));
                            emails.add(new AddChannelItem(context, ChannelType.EMAIL));
                        }
                        groups.add(calls);
                        groups.add(emails);
                        return Observable.from(groups);
                    }
                });
    }

    /**
     * Edit, add and remove each forward one MyChannel to the interactor with the same wrapping;
     * only the response type differs.
     */
    @Override
    public Observable<UpdateChannelResponse> editChannelItem(MyChannel channel) {
        Log.d(TAG, "editChannelItem: ");
        return RxJavaUtil.ioToUiObservable(interactor.editChannel(channel));
    }

    @Override
    public Observable<AddChannelResponse> addChannelItem(MyChannel channel) {
        Log.d(TAG, "addChannelItem: ");
        return RxJavaUtil.ioToUiObservable(interactor.addChannel(channel));
    }

    @Override
    public Observable<RemoveChannelResponse> removeChannelItem(MyChannel channel) {
        Log.d(TAG, "removeChannelItem: ");
        return RxJavaUtil.ioToUiObservable(interactor.removeChannel(channel));
    }

    @Override
    public void localLogout() {
        Log.d(TAG, "localLogout: ");
        // Only sends the AUTH_LOGOUT broadcast; this model clears no state of its own.
        AuthBroadcast.sendBroadcast(context, "AUTH_LOGOUT");
    }
}
