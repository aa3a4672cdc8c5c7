/*
 * Shows an invitation that arrived as a JSON string and lets the user reject it.
 * initInviteWithExternalCode decodes the JSON with Gson. It converts the invitation's shared
 * channels to Channel objects and its profile details to MyProfileItem entries, then hands
 * everything to the view in one initExternalInvitation call. Rejection goes to the server through
 * the model. Failures from both paths go through handleError, and all subscriptions live in one
 * CompositeSubscription that cleanup cancels.
 */
package com.allelor.pl.features.friendship.invite.presenter;

import android.content.Context;
import android.util.Log;

import com.allelor.common.exceptions.ServerApiException;
import com.allelor.dl.connection.server.model.response.ExternalInvitationResponse;
import com.allelor.dl.connection.server.model.response.InviteRejectResponse;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;
import com.allelor.dl.repos.model.profile.ProfileItemsBuilder;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.share.SharedChannel;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.pl.features.friendship.invite.InviteExternalMVP;
import com.allelor.pl.features.friendship.invite.model.SharedProfileDetail;
import com.allelor.pl.features.friendship.invite.view.ErrorInviteView;
import com.allelor.util.RxJavaUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class InviteExternalPresenter implements InviteExternalMVP.PresenterOps {

    private static final String TAG = InviteExternalPresenter.class.getSimpleName();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final ErrorInviteView errorInviteView;
    private Context context;
    private InviteExternalMVP.ViewOps view;
    private InviteExternalMVP.ModelOps model;

    public InviteExternalPresenter(Context context, InviteExternalMVP.ViewOps view, ErrorInviteView errorInviteView, InviteExternalMVP.ModelOps model) {
        this.context = context;
        this.view = view;
        this.errorInviteView = errorInviteView;
        this.model = model;
    }

    @Override
    public void initInviteWithExternalCode(String response) {
        // Decoding runs inside Observable.fromCallable, so a malformed string surfaces as onError
        // rather than as an exception thrown from this method.
        subscriptions.add(RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> getExternalInvitationResponse(response)))
                .subscribe(new Observer<ExternalInvitationResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    // A decode failure hides the loader the activity showed at start, then goes
                    // through the shared error handling.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        handleError(e);

                    }

                    @Override
                    public void onNext(ExternalInvitationResponse externalInvitationResponse) {
                        List<Channel> sharedChannels = new ArrayList<>();
                        // Each SharedChannel keeps its id and data. Its string type is turned into
                        // a channel type by ContactsChannelsMapper.stringTypeToChannelType.
                        for (SharedChannel sharedChannel : externalInvitationResponse.sharedChannels) {
                            sharedChannels.add(new Channel(sharedChannel.getId(), ContactsChannelsMapper.stringTypeToChannelType(sharedChannel.getType()), sharedChannel.getData()));
                        }
                        // contactChannels are passed on as decoded, and the profile details only
                        // after profileItemsFromList has filtered them.
                        view.initExternalInvitation(sharedChannels, externalInvitationResponse.contactChannels, profileItemsFromList(externalInvitationResponse.sharedProfile));
                    }
                })
        );
    }

    /**
     * Decodes the whole object with a TypeToken for ExternalInvitationResponse. The string is
     * expected in the form Gson writes for that type, as
     * InviteDirectActionPresenter.externalInvitationCode produces.
     */
    private ExternalInvitationResponse getExternalInvitationResponse(String response) {
        ExternalInvitationResponse externalInvitationResponse = new Gson()
                .fromJson(response, new TypeToken<ExternalInvitationResponse>() {
                }.getType());
        return externalInvitationResponse;
    }

    /**
     * Server API: inviteReject()
     */
    @Override
    public void inviteReject(String code) {
        // The model's observable is subscribed to as returned, without an RxJavaUtil wrapper.
        subscriptions.add(model.inviteReject(code)
                .subscribe(new Subscriber<InviteRejectResponse>() {
                    // On completion the loader is hidden and showSuccess is called; the activity
                    // then shows its toast and finishes.
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.hideBlockingLoader();
                        view.showSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        handleError(e);
                    }

                    @Override
                    public void onNext(InviteRejectResponse apiResponse) {
                        Log.i(TAG, "onNext: " + apiResponse.toString());
                    }
                })
        );
    }

    /**
     * ErrorInviteView shows the message first. Only relation_already_exists and
     * invitation_code_not_found close the screen; other codes and non-server errors leave it open.
     */
    private void handleError(Throwable throwable) {
        errorInviteView.handleError(throwable);
        if (throwable instanceof ServerApiException) {
            ServerApiException ex = (ServerApiException) throwable;
            switch (ex.getErrorCode()) {
                case relation_already_exists:
                case invitation_code_not_found:
                    view.hideLoaderAndFinish();
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void cleanup() {
        subscriptions.unsubscribe();
    }

    /**
     * Maps server profile details to profile items through ProfileItemsBuilder. A null list gives
     * an empty list. Types are matched ignoring case, so "FullName" and "fullname" both call
     * addFullName. Any type other than fullName, picture or username is skipped.
     */
    private List<MyProfileItem> profileItemsFromList(List<SharedProfileDetail> profileDetails) {
        if (profileDetails == null) {
            return new ArrayList<>();
        }
        ProfileItemsBuilder builder = new ProfileItemsBuilder();
        for (SharedProfileDetail profileDetail : profileDetails) {
            if (profileDetail.type.equalsIgnoreCase("fullName")) {
                builder.addFullName(profileDetail.value);
            } else if (profileDetail.type.equalsIgnoreCase("picture")) {
                builder.addPicture(profileDetail.value);
            } else if (profileDetail.type.equalsIgnoreCase("username")) {
                builder.addUsername(profileDetail.value);
            }
        }
        return builder.getMyProfileItems();
    }

    /**
     * Both selection methods return false for every channel.
     */
    @Override
    public boolean isSelectedChannel(Channel channel) {
        return false;
    }

    @Override
    public boolean switchChannelSelection(Channel channel) {
        return false;
    }
}
