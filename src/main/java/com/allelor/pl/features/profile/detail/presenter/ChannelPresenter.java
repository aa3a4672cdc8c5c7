/*
 * Drives the channel section of the profile screen: it loads channel groups from the model into
 * the view, and it runs add, edit and remove requests for single items, reporting each item's
 * progress through its loader and CompletenessStatus. Before an add or edit is sent, the
 * whitespace is stripped from the item's working channel and the result is checked as a phone
 * number or an email address. Every subscription goes into one CompositeSubscription, which
 * cleanup clears. Item errors are checked for a duplicate-channel server code, and all other
 * errors go to the ErrorBaseView.
 */
package com.allelor.pl.features.profile.detail.presenter;

import android.content.Context;
import android.util.Log;
import android.util.Patterns;

import com.allelor.R;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.dl.connection.server.model.response.AddChannelResponse;
import com.allelor.dl.connection.server.model.response.RemoveChannelResponse;
import com.allelor.dl.connection.server.model.response.UpdateChannelResponse;
import com.allelor.entities.channel.MyChannel;
import com.allelor.pl.features.common.DetailItem;
import com.allelor.pl.features.profile.ChannelMVP;
import com.allelor.pl.features.profile.detail.model.item.ChannelItem;
import com.allelor.pl.features.profile.detail.model.item.EditChannelItem;
import com.allelor.pl.features.profile.view.common.CompletenessStatus;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.NetworkConnectionUtil;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ChannelPresenter implements ChannelMVP.PresenterOps {
    private final static String TAG = "ChannelPresenter";

    private ChannelMVP.RequiredViewOps view;
    private final ErrorBaseView errorBaseView;
    private ChannelMVP.ModelOps model;
    /**
     * Holds every request started here, so that cleanup can unsubscribe all of them at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ChannelPresenter(ChannelMVP.RequiredViewOps view,
                            ErrorBaseView errorBaseView,
                            ChannelMVP.ModelOps model) {
        this.view = view;
        this.errorBaseView = errorBaseView;
        this.model = model;
    }

    @Override
    public void showCoverMode(final Context context) {
        Log.d(TAG, "showCoverMode: ");
        // Clearing first keeps rows from an earlier load out of the new list; the blocking loader
        // stays up until the load completes or fails.
        view.clearChannels();
        view.setBlockingLoaderVisibility(true, R.string.SettingAccount);
        // Both modes request groups without add rows, and onNext runs once per group, calls and
        // then emails.
        subscriptions.add(model.getChannels(false)
                .subscribe(new Subscriber<List<DetailItem>>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.setBlockingLoaderVisibility(false, R.string.SettingAccount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.setBlockingLoaderVisibility(false, R.string.SettingAccount);
                        manageException(e);
                    }

                    @Override
                    public void onNext(List<DetailItem> list) {
                        Log.i(TAG, "onNext: ");
                        // The check is made per group: an empty group with no network shows the
                        // network error instead of being added, so an empty call group can raise
                        // the error while the email group is still added.
                        if (list.size() == 0 && !NetworkConnectionUtil.isNetworkAvailable(context)) {
                            view.showNetworkError();
                        } else {
                            view.addChannels(list);
                        }
                    }
                }));
    }

    @Override
    public void showEditMode(final Context context) {
        Log.d(TAG, "showEditMode: ");
        view.clearChannels();
        view.setBlockingLoaderVisibility(true, R.string.SettingAccount);
        // This is the same load as cover mode but without the network check, so empty groups are
        // passed to the view as well.
        subscriptions.add(model.getChannels(false)
                .subscribe(new Subscriber<List<DetailItem>>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.setBlockingLoaderVisibility(false, R.string.SettingAccount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.setBlockingLoaderVisibility(false, R.string.SettingAccount);
                        manageException(e);
                    }

                    @Override
                    public void onNext(List<DetailItem> list) {
                        Log.i(TAG, "onNext: ");
                        view.addChannels(list);
                    }
                }));
    }

    //************* User Actions ***************

    @Override
    public void onItemClick(DetailItem item) {
        Log.d(TAG, "onItemClick: " + item);
        // Only EDIT items react, and a click goes to the view's remove handler. The cast relies on
        // EDIT items being EditChannelItem, the only EDIT class in this package. ADD and LINK
        // clicks do nothing here.
        switch (item.getActionType()) {
            case EDIT:
                view.onRemoveChannelClick((EditChannelItem) item);
                break;
        }
    }

    @Override
    public void editChannelItem(final EditChannelItem channelItem) {
        Log.d(TAG, "onEditChannelItem: ");
        // Validation also strips whitespace from the working channel, so the comparison below sees
        // the cleaned data.
        if (!isChannelItemValid(channelItem)) {
            view.setItemActionStatus(channelItem, CompletenessStatus.FAILED);
            return;
        } else if (channelItem.getChannel().equals(channelItem.getTransientChannel())) {
            // channel was not changed from previous state
        } else {
            // Reached only when the working channel differs from the confirmed one; an unchanged
            // channel leaves the item's loader and status as they were.
            view.setLoaderVisibilityForItem(channelItem, true);
            view.setItemActionStatus(channelItem, CompletenessStatus.UNKNOWN);
            subscriptions.add(model.editChannelItem(channelItem.getTransientChannel())
                    .subscribe(new Subscriber<UpdateChannelResponse>() {
                        @Override
                        public void onCompleted() {
                            Log.i(TAG, "onCompleted: ");
                            // Runs only after a successful response, since onError ends the stream
                            // without onCompleted.
                            view.checkEditCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                            view.setItemActionStatus(channelItem, CompletenessStatus.FAILED);
                            view.setLoaderVisibilityForItem(channelItem, false);
                            manageException(e, channelItem);
                        }

                        @Override
                        public void onNext(UpdateChannelResponse response) {
                            view.setLoaderVisibilityForItem(channelItem, false);
                            // Promotes the working copy to confirmed, so that submitting the same
                            // value again takes the unchanged branch and sends nothing.
                            channelItem.updateChannel();
                            view.setItemActionStatus(channelItem, CompletenessStatus.COMPLETED);
                        }
                    }));
        }
    }

    @Override
    public void addChannelItem(final EditChannelItem channelItem) {
        Log.d(TAG, "addChannelItem: ");
        if (!isChannelItemValid(channelItem)) {
            view.setItemActionStatus(channelItem, CompletenessStatus.FAILED);
            return;
        } else {
            // Adds skip the unchanged check, so a new channel is sent whenever it passes
            // validation.
            view.setLoaderVisibilityForItem(channelItem, true);
            view.setItemActionStatus(channelItem, CompletenessStatus.UNKNOWN);
            subscriptions.add(model.addChannelItem(channelItem.getTransientChannel())
                    .subscribe(new Subscriber<AddChannelResponse>() {
                        @Override
                        public void onCompleted() {
                            Log.i(TAG, "onCompleted: ");
                            view.checkEditCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                            // A failed add sets FAILED and hides the loader, as a failed edit does.
                            view.setItemActionStatus(channelItem, CompletenessStatus.FAILED);
                            view.setLoaderVisibilityForItem(channelItem, false);
                            manageException(e, channelItem);
                        }

                        @Override
                        public void onNext(AddChannelResponse response) {
                            Log.i(TAG, "onNext: ");
                            view.setLoaderVisibilityForItem(channelItem, false);
                            channelItem.updateChannel();
                            // Clears the user-created flag once the add response has arrived.
                            channelItem.setIsUserCreated(false);
                            view.setItemActionStatus(channelItem, CompletenessStatus.COMPLETED);
                        }
                    }));
        }
    }

    @Override
    public void removeChannelItem(final EditChannelItem channelItem) {
        Log.d(TAG, "removeChannelItem: ");
        view.setLoaderVisibilityForItem(channelItem, true);
        // Removes the confirmed channel rather than the working copy, with no validation and no
        // status change.
        subscriptions.add(model.removeChannelItem(channelItem.getChannel())
                .subscribe(new Subscriber<RemoveChannelResponse>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.setLoaderVisibilityForItem(channelItem, false);
                        manageException(e, channelItem);
                    }

                    @Override
                    public void onNext(RemoveChannelResponse response) {
                        Log.i(TAG, "onNext: ");
                        view.setLoaderVisibilityForItem(channelItem, false);
                        // The view is told of success only after a response arrives; on error only
                        // the loader is hidden, and removeChannelSuccess is not called.
                        view.removeChannelSuccess(channelItem);
                        view.hideKeyboard();
                    }
                }));
    }

    @Override
    public void cleanup() {
        Log.d(TAG, "cleanup: ");
        // clear unsubscribes and removes every request but leaves the composite usable, so the
        // presenter can load again afterwards.
        subscriptions.clear();
    }

    //************* Private Utils ***************

    private void manageException(Throwable e) {
        // Used for load errors and for item errors that are not a duplicate channel.
        errorBaseView.forceHandleError(e);
    }

    /**
     * A duplicate-channel server error is shown on the item. Other server error codes and
     * non-server errors go to the generic handler.
     */
    private void manageException(Throwable e, ChannelItem channelItem) {
        // The item is used only by the duplicate case.
        if (e instanceof ServerApiException) {
            ServerApiException serverException = (ServerApiException) e;
            switch (serverException.getErrorCode()) {
                case channel_duplicate:
                    view.showDuplicateChannel(channelItem);
                    break;
                default:
                    manageException(e);
            }
        } else {
            manageException(e);
        }
    }

    private boolean isChannelItemValid(EditChannelItem channelItem) {
        MyChannel channel = channelItem.getTransientChannel();
        // Edits the item's working channel in place, and the change stays even when validation
        // fails; for example "555 01 23" becomes "5550123" before matching. The data must be
        // non-null, since replaceAll is called on it directly.
        channel.setData(channel.getData().replaceAll("\\s+", ""));
        // Types other than CALL and EMAIL pass unchecked. A failed match tells the view which
        // check failed and returns false, and both callers then mark the item FAILED.
        switch (channel.getChannelType()) {
            case CALL:
                if (!Patterns.PHONE.matcher(channel.getData()).matches()) {
                    view.invalidPhoneNumber(channelItem);
                    return false;
                }
                break;
            case EMAIL:
                if (!Patterns.EMAIL_ADDRESS.matcher(channel.getData()).matches()) {
                    view.invalidEmailAddress(channelItem);
                    return false;
                }
                break;
        }
        return true;
    }
}
