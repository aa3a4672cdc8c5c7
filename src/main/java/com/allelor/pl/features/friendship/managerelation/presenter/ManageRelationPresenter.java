/*
 * Loads everything the manage-relation screen shows and saves the user's sharing choices, with the
 * model doing the data work and the view doing the drawing. initView asks the model for the user's
 * own profile and channels, the relation, and the data already shared, then pushes names, pictures
 * and the two tile lists into the view. saveSharedData sends the selected tiles to the model and
 * tells the view to close when the stream completes. Both requests show a blocking loader while
 * they run and send errors to the ErrorInviteView. Their subscriptions live in one composite that
 * destroy cancels.
 */
package com.allelor.pl.features.friendship.managerelation.presenter;

import android.util.Log;
import android.util.Pair;

import com.allelor.R;
import com.allelor.dl.interactor.SharedData;
import com.allelor.entities.channel.MyChannel;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.pl.features.friendship.invite.view.ErrorInviteView;
import com.allelor.pl.features.friendship.managerelation.ManageRelationMvp;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.util.Triplet;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ManageRelationPresenter implements ManageRelationMvp.PresenterOps {
    private final static String TAG = ManageRelationPresenter.class.getSimpleName();

    private final ManageRelationMvp.ViewOps view;
    private final ManageRelationMvp.ModelOps model;
    /**
     * Holds every subscription started by initView and saveSharedData so destroy can cancel them
     * together.
     */
    private final CompositeSubscription subscriptions;
    /**
     * Receives every stream error through handleException, whatever the request.
     */
    private final ErrorInviteView errorInviteView;

    public ManageRelationPresenter(ManageRelationMvp.ViewOps view, ErrorInviteView errorInviteView, ManageRelationMvp.ModelOps model) {
        this.view = view;
        this.errorInviteView = errorInviteView;
        this.model = model;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void initView(long relationId) {
        Log.d(TAG, "initView: ");
        // The loader appears when the model's stream is subscribed to and is hidden on completion
        // or on error, because doOnTerminate runs in both cases.
        subscriptions.add(model.getSharedRelationData(relationId)
                .doOnSubscribe(() -> view.showBlockingLoader(R.string.invites_loading_profile))
                .doOnTerminate(view::hideBlockingLoader)
                .subscribe(new Subscriber<Triplet<Pair<MyProfile, List<MyChannel>>, Relation, SharedData>>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        handleException(e);
                    }

                    @Override
                    public void onNext(Triplet<Pair<MyProfile, List<MyChannel>>, Relation, SharedData> dataToShowTriplet) {
                        MyProfile myProfile = dataToShowTriplet.first.first;
                        List<MyChannel> myChannels = dataToShowTriplet.first.second;
                        Relation relation = dataToShowTriplet.second;
                        SharedData sharedData = dataToShowTriplet.third;
                        view.setLeftName(myProfile.fullname.fullName);
                        view.setRightName(relation.profile.fullname.fullName);

                        view.setLeftPicture(myProfile.picture.localPath);
                        view.setRightPicture(relation.profile.picture.localPath);

                        // Argument order matters: the first list becomes page 0, what the user
                        // shares, and the second becomes page 1, what the relation shares,
                        // matching the two fragments the activity builds.
                        view.initSlides(
                                model.buildSharedChannels(sharedData.channelIds, myChannels),
                                model.buildSharedProfileItems(sharedData.sharedProfile, myProfile));
                    }
                })
        );
    }

    @Override
    public void onNextClick() {
        Log.d(TAG, "onNextClick: ");
        // Navigation goes straight back to the view; the presenter keeps no slide position of its
        // own.
        view.goToNextSlide();
    }

    @Override
    public void onBackClick() {
        Log.d(TAG, "onBackClick: ");
        view.goToPreviousSlide();
    }

    @Override
    public void saveSharedData(long relationId, List<Tile> sharedByMeItems, List<Tile> sharedWithMeItems) {
        Log.d(TAG, "saveSharedData: ");
        // Success is reported from onCompleted rather than onNext, so the view closes only once
        // the stream finishes; a false value in onNext is only logged and still ends in
        // showSuccess if the stream then completes.
        subscriptions.add(
                model.shareItems(relationId, sharedByMeItems, sharedWithMeItems)
                        .doOnSubscribe(() -> view.showBlockingLoader(R.string.invites_loading_updating_friendship))
                        .doOnTerminate(view::hideBlockingLoader)
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                                Log.d(TAG, "onCompleted: ");
                                view.showSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "onError: ", e);
                                handleException(e);
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                Log.d(TAG, "onNext: " + (aBoolean ? "success" : "fail"));
                            }
                        }));

    }

    @Override
    public void destroy() {
        Log.d(TAG, "destroy: ");
        // clear unsubscribes the held subscriptions but keeps the composite usable, so later calls
        // could still add to it.
        subscriptions.clear();
    }

    /**
     * Every error goes through this one path to the error view, whatever the throwable's type.
     */
    private void handleException(Throwable error) {
        Log.d(TAG, "handleException: ");
        errorInviteView.forceHandleError(error);
    }
}
