package com.allelor.pl.features.profile.addchannel;

import com.allelor.dl.connection.server.model.response.AddChannelResponse;
import com.allelor.entities.channel.MyChannel;
import com.allelor.pl.features.profile.addchannel.view.addchannelview.AddChanelItem;

import java.util.List;

import rx.Observable;

/**
 * Groups the add-channel dialog contract: view, presenter and model interfaces.
 */
public class AddChannelMVP {

    public interface RequiredViewOps {

        /**
         * Method to show loading views
         */
        void showLoading();

        /**
         * Method to hide loading views
         */
        void hideLoading();

        /**
         * Add channel items in view
         */
        void addChannelItems(List<AddChanelItem> channels);

        /**
         * Called only after the add request completes, so the dialog stays open on any error.
         */
        void dismissDialog();

        void clearEditText();

        /**
         * Make Text Input type
         */
        void makeTextInputType();

        /**
         * Make Email Input type
         */
        void makeEmailInputType();

        /**
         * Make Phone Intput Type
         */
        void makePhoneInputType();

        void showSpinner();

        /**
         * Show the edit text for entering the channel data
         */
        void showEditText();

        /**
         * Show network error
         */
        void showNetworkError();

        /**
         * invalidEmailAddress and invalidPhoneNumber are raised before any request is sent, and
         * the dialog stays open.
         */
        void invalidEmailAddress();

        void invalidPhoneNumber();

        void showDuplicateChannel();

        /**
         * Shown when the positive button is pressed before a channel type was picked.
         */
        void showNoChannelTypeSelected();

        void hideKeyboard();
    }

    /**
     * The privacy position indexes DetailPrivacy.values() directly, so the selector's entries must
     * follow the enum order.
     */
    public interface PresenterOps {

        /**
         * Setup Screen and Send Channels for View.
         */
        void setup();

        /**
         * Cleanup schedulers and subscribers
         */
        void cleanUp();

        /**
         * Select privacy of the new channel
         *
         * @param position index of the selected privacy
         */
        void onPrivacyItemSelected(int position);

        /**
         * Select channel type and prepare the input for it
         *
         * @param activeItem tapped by user
         */
        void onRecyclerViewItemClicked(AddChanelItem activeItem);

        /**
         * Call model for add to the server
         *
         * @param data channel data
         */
        void onPositiveButtonClicked(String data);
    }

    public interface ModelOps {
        /**
         * Send add channel request to server. If server request is successful, then update
         * all data
         *
         * @param item for send to server
         */
        Observable<AddChannelResponse> addChannelItem(MyChannel item);
    }
}
