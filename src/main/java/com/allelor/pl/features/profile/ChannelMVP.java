package com.allelor.pl.features.profile;

import android.content.Context;

import com.allelor.dl.connection.server.model.response.AddChannelResponse;
import com.allelor.dl.connection.server.model.response.RemoveChannelResponse;
import com.allelor.dl.connection.server.model.response.UpdateChannelResponse;
import com.allelor.entities.channel.MyChannel;
import com.allelor.pl.features.common.DetailItem;
import com.allelor.pl.features.profile.detail.model.item.ChannelItem;
import com.allelor.pl.features.profile.detail.model.item.EditChannelItem;
import com.allelor.pl.features.profile.view.common.CompletenessStatus;

import java.util.List;

import rx.Observable;

/**
 * Contract for the channel list screen. The presenter drives the view through RequiredViewOps and
 * gets its data from ModelOps, whose calls return Observables.
 */
public interface ChannelMVP {

    interface RequiredViewOps {

        /**
         * Show message that is displayed when the data is incorrect and there's no view to display.
         */
        void showErrorMessage();

        /**
         * Show message that is displayed when there's no network connection.
         */
        void showNetworkError();

        /**
         * Show message that informs that the data could not be deleted from a local database and
         * user will be logouted.
         */
        void showForcedLogoutWarning();

        void checkEditCompleted();

        /**
         * loaderId selects which blocking loader the visibility change applies to.
         */
        void setBlockingLoaderVisibility(boolean visible, int loaderId);

        /**
         * Show loading indicator for selected item.
         */
        void setLoaderVisibilityForItem(DetailItem item, boolean visible);

        /**
         * Clear list for new contacts
         */
        void clearChannels();

        /**
         * Add channe list to screen
         */
        void addChannels(List<DetailItem> items);

        /**
         * When apply action completed. Change tick to X.
         */
        void setItemActionStatus(DetailItem channel, CompletenessStatus actionStatus);

        /**
         * Close displayed view (return to previous activity).
         */
        void close();

        /**
         * When delete item completed without errors
         */
        void removeChannelSuccess(DetailItem item);

        /**
         * Receives the edited item whose data failed email validation, so the view can mark that
         * row instead of the whole list.
         */
        void invalidEmailAddress(EditChannelItem editChannelItemView);

        /**
         * Same as invalidEmailAddress, for a phone number that failed validation.
         */
        void invalidPhoneNumber(EditChannelItem editChannelItemView);

        /**
         * Reports that the given channel duplicates an existing one, so the view can point at it.
         */
        void showDuplicateChannel(ChannelItem channelItem);

        void onRemoveChannelClick(EditChannelItem editChannelItemView);

        void hideKeyboard();
    }

    /**
     * localLogout returns nothing, so callers cannot observe whether local deletion worked. The
     * view reports that case through showForcedLogoutWarning.
     */
    interface ModelOps {
        /**
         * Get channels form database.
         * @param update if database must have been updated with latest server data
         */
        Observable<List<DetailItem>> getChannels(boolean update);

        /**
         * Send add channel request to server. If server request is successful, then update
         * all data
         * @param item for send to server
         */
        Observable<AddChannelResponse> addChannelItem(MyChannel item);

        /**
         * Send remove channel request to server. If server request is successful, then delete
         * the item from local database
         * @param item for remove
         */
        Observable<RemoveChannelResponse> removeChannelItem(MyChannel item);

        /**
         * Send edit channel request to server. If server request is successful, then edit current
         * data
         * @param item - type of add channel to server
         */
        Observable<UpdateChannelResponse> editChannelItem(MyChannel item);

        /**
         * Delete all local user data (after user does logout). The user will be logged out
         * regardless whether the data is correctly deleted or not.
         */
        void localLogout();

    }

    /**
     * Edit mode and cover mode differ only in whether a new channel may be added. cleanup must run
     * when the view is destroyed.
     */
    interface PresenterOps {
        /**
         * Remove channel item from list.
         */
        void removeChannelItem(EditChannelItem editChannelItem);

        /**
         * User clicked on add channel
         *
         * @param activeItem which tapped by user
         */
        void onItemClick(DetailItem activeItem);

        /**
         * Progress adding channel to server
         */
        void addChannelItem(EditChannelItem activeItem);

        /**
         * Progress editing channel item
         */
        void editChannelItem(EditChannelItem activeItem);

        /**
         * Display view on edit mode (adding a new channel is allowed).
         */
        void showEditMode(Context context);

        /**
         * Display view on cover mode (adding a new channel is forbidden).
         */
        void showCoverMode(Context context);

        /**
         * Clean up when a view is being destroyed.
         */
        void cleanup();
    }
}
