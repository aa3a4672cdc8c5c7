/*
 * Drives a screen that lists the contacts received for one relation. init loads the contact entity
 * for the header and then the list items. A null entity shows the already-synced state but still
 * loads the list. Accepting an item opens the receive activity for that item. Rejecting it deletes
 * the item on the server and then locally, after which the row is removed from the view. onResume
 * reloads the list, and isFirstTime decides whether an empty list shows the already-synced state
 * or closes the screen. All subscriptions share one composite, which cleanup clears.
 */
package com.allelor.pl.features.sharecontact.presenter;

import android.content.Context;
import android.content.Intent;

import com.allelor.R;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.dl.connection.server.model.response.DeleteSendContactResponse;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.share.SendContact;
import com.allelor.pl.features.sharecontact.ReceiveMultipleContactsMVP;
import com.allelor.pl.features.sharecontact.model.ReceiveMultipleContactsModel;
import com.allelor.pl.features.sharecontact.view.ReceiveMultipleViewItem;
import com.allelor.pl.features.sharecontact.view.SendContactReceiveActivity;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.RxJavaUtil;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ReceiveMultipleContactsPresenter implements ReceiveMultipleContactsMVP.PresenterOps {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ReceiveMultipleContactsMVP.ViewOps view;
    private ReceiveMultipleContactsMVP.ModelOps model;
    private ErrorBaseView errorBaseView;
    private Context context;
    /**
     * This is set in init and used only to build the accept intent. The model gets its own copy.
     */
    private long relationId;

    /**
     * This stays true until the first list load succeeds, whether or not that load returns items.
     */
    private boolean isFirstTime = true;

    public ReceiveMultipleContactsPresenter(Context context, ErrorBaseView errorBaseView, ReceiveMultipleContactsMVP.ViewOps view) {
        this.view = view;
        this.errorBaseView = errorBaseView;
        this.context = context;

    }

    @Override
    public void init(long relationId) {
        this.relationId = relationId;
        this.model = new ReceiveMultipleContactsModel(context, relationId);
        // This loader is hidden by loadViewItems when items arrive, or by either error path.
        view.showBlockingLoader(context.getString(R.string.VA_Loading));
        subscriptions.add(RxJavaUtil.ioToUiObservable(model.getContactEntity()).subscribe(new Subscriber<ContactEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideBlockingLoader();
                if (!errorBaseView.handleError(e)) {
                    view.showContactNotFoundError();
                }
            }

            @Override
            public void onNext(ContactEntity contactEntity) {
                if (contactEntity == null) {
                    view.showContactAlreadySynced();
                } else {
                    view.setName(contactEntity.getName());
                    view.setPicture(contactEntity.getPhotoUri());
                }
                loadViewItems();
            }
        }));

    }

    @Override
    public void onAcceptClicked(ReceiveMultipleViewItem viewItem) {
        Intent intent = SendContactReceiveActivity.buildSendContactReceiveIntent(context, relationId, viewItem.id, false);
        context.startActivity(intent);
    }

    @Override
    public void onRejectClicked(int position, ReceiveMultipleViewItem viewItem) {
        if (viewItem.sendContact == null) {
            view.dismiss();
            return;
        }
        view.showBlockingLoader(context.getString(R.string.VA_Loading));
        // The delete call uses the server id of the item's SendContact. The local copy is removed
        // only after the server confirms or reports that the record is already gone.
        subscriptions.add(RxJavaUtil.networkToUiObservable(model.deleteSendContact(viewItem.sendContact.id), context).subscribe(new Subscriber<DeleteSendContactResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ServerApiException) {
                    ServerApiException ex = (ServerApiException) e;
                    boolean wasDeleted = false;
                    // The contact is already gone on the server, so only the local copy needs removing
                    switch (ex.getErrorCode()) {
                        case order_not_found:
                        case user_not_found:
                            wasDeleted = true;
                            removeLocalSendContact(position, viewItem.sendContact);
                            break;
                        default:
                            view.hideBlockingLoader();
                    }
                    // Returning here skips handleError. removeLocalSendContact hides the loader
                    // once the local removal finishes.
                    if (wasDeleted) {
                        return;
                    }
                }
                // Server codes other than the two above, and any error that is not a
                // ServerApiException, end up here.
                if (!errorBaseView.handleError(e)) {
                    view.showContactNotFoundError();
                }
                view.hideBlockingLoader();

            }

            @Override
            public void onNext(DeleteSendContactResponse response) {
                removeLocalSendContact(position, viewItem.sendContact);
            }
        }));
    }

    @Override
    public void onResume() {
        loadViewItems();
    }

    /**
     * The position is the one captured when the item was clicked, and it is passed unchanged to
     * notifyItemRemoved. Both outcomes hide the loader started by onRejectClicked.
     */
    private void removeLocalSendContact(final int position, SendContact sendContact) {
        subscriptions.add(RxJavaUtil.ioToUiObservable(model.removeSendContact(sendContact)).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideBlockingLoader();
                view.showContactNotFoundError();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                view.hideBlockingLoader();
                view.notifyItemRemoved(position);
            }
        }));
    }


    @Override
    public void cleanup() {
        subscriptions.clear();
    }


    /**
     * Called from init after the header loads and from every onResume, so the list can load more
     * than once in a row.
     */
    private void loadViewItems() {
        subscriptions.add(RxJavaUtil.ioToUiObservable(model.getViewItems()).subscribe(new Subscriber<List<ReceiveMultipleViewItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideBlockingLoader();
                view.showContactNotFoundError();
            }

            @Override
            public void onNext(List<ReceiveMultipleViewItem> items) {
                // A null list is treated the same as an empty one. For example, 0 items on the
                // first load shows the already-synced state, while 0 items on a later load
                // dismisses the screen.
                if (items != null && items.size() != 0) {
                    view.hideBlockingLoader();
                    view.setupViewItems(items);
                } else {
                    if (isFirstTime) {
                        view.showContactAlreadySynced();
                    } else {
                        view.dismiss();
                    }
                }
                // The flag is cleared after any successful result. An error leaves it true, so the
                // next empty result still counts as the first one.
                isFirstTime = false;
            }
        }));
    }
}
