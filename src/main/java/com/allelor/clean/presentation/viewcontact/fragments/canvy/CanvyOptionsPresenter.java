/*
 * Loads the three option groups from three use cases in parallel, converts each emitted result
 * into a list of view models, and pushes each list to the bound view. A shared AtomicInteger
 * counts the loads in flight, so the loader is shown when any load starts and hidden only when the
 * last one terminates. bind() must run before start(), since every callback casts and uses the
 * stored view. Errors from any stream go to the view's handleError.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.actions.ContactSharingAction;
import com.allelor.entities.actions.FriendshipAction;
import com.allelor.entities.actions.InvitationAction;
import com.allelor.entities.common.Triple;
import com.allelor.entities.common.Tuple;
import com.allelor.usecase.canvy.contactshare.GetSendReceiveContactActionsUsecase;
import com.allelor.usecase.friend.GetCanvyFriendshipActionsUsecase;
import com.allelor.usecase.friend.GetCanvyInvitationActionsUsecase;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;

public class CanvyOptionsPresenter extends AbstractPresenter {

    private GetCanvyFriendshipActionsUsecase getCanvyFriendshipActionsUsecase;
    private GetCanvyInvitationActionsUsecase getCanvyInvitationActionsUsecase;
    private GetSendReceiveContactActionsUsecase getSendReceiveContactActionsUsecase;

    /**
     * Counts loads started but not yet terminated: it is incremented on subscribe and decremented
     * in doOnTerminate, which runs on both completion and error. Example: three subscribes take it
     * to 3, and only the third termination reaches 0 and hides the loader.
     */
    private final AtomicInteger pendingLoads = new AtomicInteger();

    public CanvyOptionsPresenter(@NonNull GetCanvyFriendshipActionsUsecase getCanvyFriendshipActionsUsecase
            , @NonNull GetCanvyInvitationActionsUsecase getCanvyInvitationActionsUsecase
            , @NonNull GetSendReceiveContactActionsUsecase getSendReceiveContactActionsUsecase) {
        this.getCanvyFriendshipActionsUsecase = getCanvyFriendshipActionsUsecase;
        this.getCanvyInvitationActionsUsecase = getCanvyInvitationActionsUsecase;
        this.getSendReceiveContactActionsUsecase = getSendReceiveContactActionsUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        // Stores the view without a type check, so a view that is not a
        // CanvyOptionsFragmentContract fails later in view() with a ClassCastException.
        this.view = view;
    }

    @Override
    public void start() {
        // Resetting the counter makes a repeated start() count from zero.
        pendingLoads.set(0);
        subscriptions.add(getCanvyFriendshipActionsUsecase.execute()
                .doOnSubscribe(() -> { pendingLoads.incrementAndGet(); view().setLoaderVisibility(true); })
                .map(t -> {
                    // Each action/count pair is combined with the result's id (t.f), so every
                    // friendship tile carries the same id for its click command.
                    List<CanvyFriendshipOptionViewModel> viewModels = new LinkedList<>();
                    for (Tuple<FriendshipAction, Integer> item : t.s) {
                        viewModels.add(new CanvyFriendshipOptionViewModelConverter(
                                new Tuple<>(t.f, item))
                                .convert());
                    }
                    return viewModels;
                })
                .doOnTerminate(() -> { if (pendingLoads.decrementAndGet() == 0) view().setLoaderVisibility(false); })
                .subscribe(onFriendshipSuccess, onError)
        );

        subscriptions.add(getCanvyInvitationActionsUsecase.execute()
                .doOnSubscribe(() -> { pendingLoads.incrementAndGet(); view().setLoaderVisibility(true); })
                .map(t -> {
                    // The contact id t.f and the invitation t.s are repeated into every invitation
                    // tile, one tile per action in t.t. The converter handles a null invitation.
                    List<CanvyInvitationOptionViewModel> viewModels = new LinkedList<>();
                    for (InvitationAction item : t.t) {
                        viewModels.add(new CanvyInvitationOptionViewModelConverter(
                                new Triple<>(t.f, t.s, item))
                                .convert());
                    }
                    return viewModels;
                })
                .doOnTerminate(() -> { if (pendingLoads.decrementAndGet() == 0) view().setLoaderVisibility(false); })
                .subscribe(onInvitationSuccess, onError)
        );

        subscriptions.add(getSendReceiveContactActionsUsecase.execute()
                .doOnSubscribe(() -> { pendingLoads.incrementAndGet(); view().setLoaderVisibility(true); })
                .map(t -> {
                    // t.f holds the (contact id, relationship id) pair and t.s the receive count.
                    // Both are repeated into every sharing tile, one tile per action in t.t.
                    List<CanvySharingOptionViewModel> viewModels = new LinkedList<>();
                    for (ContactSharingAction item : t.t) {
                        viewModels.add(new CanvySharingOptionViewModelConverter(
                                new Triple<>(t.f, t.s, item))
                                .convert());
                    }
                    return viewModels;
                })
                .doOnTerminate(() -> { if (pendingLoads.decrementAndGet() == 0) view().setLoaderVisibility(false); })
                .subscribe(onSharingSuccess, onError)
        );
    }

    /**
     * Casts the stored ViewContract on every call, so the bound view must implement
     * CanvyOptionsFragmentContract.
     */
    private CanvyOptionsFragmentContract view() {
        return (CanvyOptionsFragmentContract) view;
    }

    /**
     * Field initializers run during construction, so these callbacks already exist by the time
     * start() subscribes them.
     */
    private Action1<List<CanvyFriendshipOptionViewModel>> onFriendshipSuccess
            = viewModels -> view().loadFriendshipOptions(viewModels);

    private Action1<List<CanvyInvitationOptionViewModel>> onInvitationSuccess
            = viewModels -> view().loadInvitationOptions(viewModels);

    private Action1<List<CanvySharingOptionViewModel>> onSharingSuccess
            = viewModels -> view().loadSharingOptions(viewModels);

    /**
     * One handler serves all three streams, so a failure in any load reaches the view the same
     * way.
     */
    private Action1<Throwable> onError = throwable -> view().handleError(throwable);

}
