/*
 * Declares the view, presenter and model contracts for an invitation reached through an external
 * code. The presenter loads it by code, rejects it, and toggles or queries channel selection, with
 * boolean results. The model exposes rejection as an rx Observable of the server response. The
 * view is initialised with channels, channel details and profile items, and reports loading,
 * success, general errors or network errors.
 */
package com.allelor.pl.features.friendship.invite;

import com.allelor.dl.connection.server.model.response.InviteRejectResponse;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.userprofile.MyProfileItem;

import java.util.List;

import rx.Observable;

public interface InviteExternalMVP {
    interface ViewOps {

        void showBlockingLoader(String loaderDescription);

        void hideBlockingLoader();

        void initExternalInvitation(List<Channel> detailSet,
                                    List<ChannelDetail> channelDetails,
                                    List<MyProfileItem> profileItems);

        void showSuccess();

        void hideLoaderAndFinish();

        void showError();

        void showNetworkError();
    }

    interface PresenterOps {

        void inviteReject(String externalCode);

        void initInviteWithExternalCode(String code);

        void cleanup();

        boolean switchChannelSelection(Channel channel);

        boolean isSelectedChannel(Channel channel);
    }

    interface ModelOps {

        Observable<InviteRejectResponse> inviteReject(String code);

    }

}
