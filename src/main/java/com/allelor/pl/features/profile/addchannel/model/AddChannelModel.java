/*
 * Builds a MyChannelInteractor from the given context and passes each new channel to its
 * addChannel. The resulting observable is wrapped with RxJavaUtil.ioToUiObservable and handed back
 * for the presenter to subscribe to.
 */
package com.allelor.pl.features.profile.addchannel.model;

import android.content.Context;

import com.allelor.dl.connection.server.model.response.AddChannelResponse;
import com.allelor.dl.interactor.MyChannelInteractor;
import com.allelor.entities.channel.MyChannel;
import com.allelor.pl.features.profile.addchannel.AddChannelMVP;
import com.allelor.util.RxJavaUtil;

import rx.Observable;

public class AddChannelModel implements AddChannelMVP.ModelOps {
    private final MyChannelInteractor interactor;
    private final Context context;

    public AddChannelModel(Context context) {
        this.context = context;
        this.interactor = new MyChannelInteractor(context);
    }


    @Override
    public Observable<AddChannelResponse> addChannelItem(MyChannel item) {
        return RxJavaUtil.ioToUiObservable(interactor.addChannel(item));
    }
}
