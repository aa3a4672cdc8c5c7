/*
 * Drives the manage-update screen by loading a contact and its channel and profile tiles into the
 * view, then applying the changes the user marked. initManageUpdate looks up the contact and only
 * then loads tiles from notifications: channel tiles first, then profile tiles, and both lists
 * reach the view together. initManageContact starts the contact lookup and a Pair-based tile load
 * at the same time. checkMarkClicked turns each marked tile into one model operation, runs them
 * all merged, and on full success clears the contact's notifications and shows success. Every
 * async result lands on the view or on errorInviteView, and cleanup ends all of it.
 */
package com.allelor.pl.features.friendship.manageupdate.presenter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.Log;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.view.ErrorInviteView;
import com.allelor.pl.features.friendship.manageupdate.ManageUpdateMVP;
import com.allelor.pl.features.friendship.manageupdate.model.ManageUpdateModel;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateChannelEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateProfileEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.OperationType;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.util.RxJavaUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Every subscription started here is collected in one CompositeSubscription, which cleanup
 * unsubscribes.
 */
public class ManageUpdatePresenter implements ManageUpdateMVP.PresenterOps {
    private static final String TAG = "ManageUpdatePresenter";

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Its handleError returns whether it dealt with the error itself, while forceHandleError is
     * used where a message must be shown regardless.
     */
    private final ErrorInviteView errorInviteView;
    private ManageUpdateMVP.ViewOps view;
    private ManageUpdateMVP.ModelOps model;
    private Context mContext;

    public ManageUpdatePresenter(Context context, ErrorInviteView errorInviteView,
                                 ManageUpdateMVP.ViewOps view) {
        this.view = view;
        this.errorInviteView = errorInviteView;
        this.mContext = context;
        // The presenter builds and owns its model, so every call below reads the same model
        // instance.
        model = new ManageUpdateModel(context);
    }

    @Override
    public void initManageUpdate(long contactId) {
        subscriptions.add(RxJavaUtil
                .ioToUiObservable(model.getContactEntity(contactId))
                .subscribe(new Subscriber<ContactEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If errorInviteView did not handle the failure itself, the generic
                        // contact-not-found message is shown instead.
                        if (!errorInviteView.handleError(e)) {
                            view.showContactNotFoundError();
                        }
                    }

                    @Override
                    public void onNext(ContactEntity contactEntity) {
                        // An emitted null counts as a missing contact, and no tiles are loaded for
                        // it.
                        if (contactEntity == null) {
                            view.showContactNotFoundError();
                            return;
                        }

                        view.loadRightContact(contactEntity);

                        // Tile loading starts only once a contact has been shown, so notification
                        // tiles never appear next to a missing contact.
                        loadTilesFromNotifications(contactId);
                    }
                }));
    }

    /**
     * The profile request runs inside the channel request's onNext so both lists are in hand when
     * the view is initialized; each channel list emitted starts its own profile request.
     */
    private void loadTilesFromNotifications(long contactId) {
        subscriptions.add(RxJavaUtil.ioToUiObservable(model.getChannelNotifications(contactId))
                .subscribe(new Subscriber<List<Tile>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(final List<Tile> channelsList) {

                        // The nested subscription goes into the same composite, so cleanup cancels
                        // it as well.
                        subscriptions.add(RxJavaUtil.ioToUiObservable(model.getProfileNotifications(contactId))
                                .subscribe(new Subscriber<List<Tile>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // This failure hides the loader, logs and shows an error
                                        // message.
                                        handleError(e);
                                        Log.v("Android", "Exception e: " + e);
                                    }

                                    @Override
                                    public void onNext(List<Tile> profileTileList) {
                                        view.initUpdateFromNotifications(channelsList, profileTileList);
                                    }
                                }));
                    }
                }));
    }

    /**
     * Unlike initManageUpdate, the contact lookup and the tile load start together here, so tiles
     * can reach the view before the contact or even when the contact is missing.
     */
    @Override
    public void initManageContact(long contactId) {
        subscriptions.add(RxJavaUtil
                .ioToUiObservable(model.getContactEntity(contactId))
                .subscribe(new Subscriber<ContactEntity>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        handleError(e);
                    }

                    @Override
                    public void onNext(ContactEntity contactEntity) {
                        if (contactEntity == null) {
                            view.showContactNotFoundError();
                            return;
                        }

                        view.loadRightContact(contactEntity);
                    }
                }));

        // loadTiles emits a Pair whose first and second lists are passed to initUpdateFromRelation
        // in that order.
        subscriptions.add(RxJavaUtil
                .networkToUiObservable(model.loadTiles(contactId), mContext)
                .subscribe(new Subscriber<Pair<List<Tile>, List<Tile>>>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        handleError(e);
                    }

                    @Override
                    public void onNext(Pair<List<Tile>, List<Tile>> tilesLists) {
                        view.initUpdateFromRelation(tilesLists.first, tilesLists.second);
                    }
                }));
    }

    /**
     * Each marked tile must be an InviteTile whose entity is a ManageUpdateChannelEntity for the
     * channel list or a ManageUpdateProfileEntity for the profile list; any other type fails its
     * cast. The channel list is sorted in place, so the caller sees the new order.
     */
    @Override
    public void checkMarkClicked(long contactId, List<Tile> channelTilesMarkedToChange,
                                 List<Tile> profileTilesMarkedToChange) {
        List<Observable<Boolean>> resultOfAllNeededOperations = new ArrayList<>();

        // DELETE operations go first
        Collections.sort(channelTilesMarkedToChange, (tile1, tile2) -> {
            boolean firstIsDelete = ((ManageUpdateChannelEntity) ((InviteTile) tile1).getInviteEntity())
                    .getOperationType() == OperationType.DELETE;
            boolean secondIsDelete = ((ManageUpdateChannelEntity) ((InviteTile) tile2).getInviteEntity())
                    .getOperationType() == OperationType.DELETE;
            // Example: tile1 DELETE and tile2 ADD gives Boolean.compare(false, true) = -1, so
            // tile1 sorts first; two tiles of the same kind compare as 0, and because
            // Collections.sort is stable they keep their relative order.
            return Boolean.compare(secondIsDelete, firstIsDelete);
        });

        // This blocks the calling thread until the lookup finishes, and single() throws if the
        // lookup emits no item or more than one.
        final ContactEntity contactEntity = model.getContactEntity(contactId).toBlocking().single();

        if (channelTilesMarkedToChange.size() > 0) {
            for (Tile tile : channelTilesMarkedToChange) {
                InviteTile inviteTile = (InviteTile) tile;
                ManageUpdateChannelEntity entity = (ManageUpdateChannelEntity) inviteTile.getInviteEntity();
                // Any type other than ADD, meaning DELETE, SYNCHRONIZED, UNSYNCHRONIZED or
                // SAVE_RESTRICTED, removes the channel.
                if (entity.getOperationType() == OperationType.ADD) {
                    resultOfAllNeededOperations.add(model
                            .addChannel(contactEntity, entity.getChannel()));
                } else {
                    resultOfAllNeededOperations.add(model
                            .removeChannel(contactEntity, entity.getChannel()));
                }
            }
        }

        // The profile list may be null; only picture and full-name items create operations, and
        // other profile item types are skipped without notice.
        if (profileTilesMarkedToChange != null && profileTilesMarkedToChange.size() > 0) {
            for (Tile profileTile : profileTilesMarkedToChange) {
                InviteTile inviteTile = (InviteTile) profileTile;
                ManageUpdateProfileEntity entity = (ManageUpdateProfileEntity) inviteTile.getInviteEntity();
                if (entity.getProfileItem() instanceof MyProfilePicture) {
                    resultOfAllNeededOperations.add(model
                            .addPicture(contactEntity, entity.getProfileItem().getPicture()));
                } else if (entity.getProfileItem() instanceof MyProfileFullname) {
                    resultOfAllNeededOperations.add(model
                            .editName(contactEntity, ((MyProfileFullname) entity.getProfileItem()).fullName));
                }

            }
        }

        // mergeDelayError subscribes to every operation and holds back any failure until the rest
        // have finished, so onCompleted means all of them succeeded. With no marked tiles the list
        // is empty, and the merge completes at once, which clears notifications and shows success.
        subscriptions.add(Observable.mergeDelayError(resultOfAllNeededOperations)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Notifications are cleared only after every operation has succeeded, and
                        // before success is shown.
                        removeNotifications(contactId);
                        view.showSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);

                        // After a failure the notifications stay in place, and the boolean
                        // returned by handleError is not used.
                        view.hideBlockingLoader();
                        errorInviteView.handleError(e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                }));
    }

    @Override
    public void removeNotifications(long contactId) {
        // Also called by checkMarkClicked once all operations have completed.
        model.removeNotifications(contactId);
    }

    @Override
    public void cleanup() {
        // After this call a CompositeSubscription unsubscribes anything added to it right away, so
        // later init or checkMarkClicked calls on this presenter deliver nothing.
        subscriptions.unsubscribe();
    }

    /**
     * Every failure routed here hides the blocking loader after errorInviteView has shown the
     * error, so the screen is never left locked.
     */
    private void handleError(Throwable e) {
        errorInviteView.forceHandleError(e);
        view.hideBlockingLoader();
    }
}
