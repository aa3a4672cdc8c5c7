/*
 * Drives the add-channel dialog. setup fills the list of channel types, a click on a type records
 * it and sets the input mode, and a privacy choice is stored. The positive button builds a
 * MyChannel from these and calls addChannelItem. That method validates the data and, if it passes,
 * subscribes to the model. Completion closes the dialog and errors go through manageException.
 * Every subscription lives in one CompositeSubscription, which cleanUp clears.
 */
package com.allelor.pl.features.profile.addchannel.presenter;

import android.content.Context;
import android.util.Log;
import android.util.Patterns;

import com.allelor.common.exceptions.ServerApiException;
import com.allelor.dl.connection.server.model.response.AddChannelResponse;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.channel.MyChannel;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.pl.features.profile.addchannel.AddChannelMVP;
import com.allelor.pl.features.profile.addchannel.model.AddChannelModel;
import com.allelor.pl.features.profile.addchannel.view.addchannelview.AddChanelItem;
import com.allelor.pl.features.profile.addchannel.view.addchannelview.EmailAddChanelItem;
import com.allelor.pl.features.profile.addchannel.view.addchannelview.PhoneAddChanelItem;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * This is Presenter class of Add Channel Screen. This performs all necessary of business and
 * send data to the view for showing
 */
public class AddChannelPresenter implements AddChannelMVP.PresenterOps {

    private final static String TAG = "AddChannelPresenter";
    private final MyProfileInteractor profileInteractor;
    private AddChannelMVP.RequiredViewOps view;
    private AddChannelMVP.ModelOps model;
    private AddChanelItem activeItem;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final ErrorBaseView errorBaseView;
    /**
     * Starts as PUBLIC and is replaced only when onPrivacyItemSelected runs, so a channel added
     * without touching the privacy picker is public.
     */
    private DetailPrivacy detailPrivacy = DetailPrivacy.PUBLIC;

    public AddChannelPresenter(Context context,
                               final ErrorBaseView errorBaseView,
                               AddChannelMVP.RequiredViewOps view) {
        this.view = view;
        this.errorBaseView = errorBaseView;
        this.model = new AddChannelModel(context);
        this.profileInteractor = new MyProfileInteractor(context);
    }

    /**
     * Validation also strips whitespace from the channel's data in place. On success the request's
     * completion hides the loader and dismisses the dialog, while an error hides the keyboard and
     * is routed to manageException.
     */
    public void addChannelItem(MyChannel channelItem) {
        Log.d(TAG, "addChannelItem: ");

        // isChannelItemValid has already shown the matching error, so this only undoes the
        // showLoading from onPositiveButtonClicked.
        if(!isChannelItemValid(channelItem)) {
            this.view.hideLoading();
            return;
        }

        Subscriber<? super AddChannelResponse> addFriendSubscriber = new Subscriber<AddChannelResponse>() {

            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
                view.hideLoading();
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.hideKeyboard();
                manageException(e);
            }

            @Override
            public void onNext(AddChannelResponse channelResponse) {
                Log.i(TAG, "onNext: ");
            }

        };

        // Keeping the subscription here lets cleanUp unsubscribe it, so no view callbacks run
        // after the screen is gone.
        this.subscriptions.add(this.model.addChannelItem(channelItem)
                .subscribe(addFriendSubscriber));
    }

    /**
     * Setup Screen and Send Channels for View.
     */
    @Override
    public void setup() {
        // The order of adding sets the order shown: phone first, then email.
        List<AddChanelItem> addChanelItems = new ArrayList<AddChanelItem>();
        addChanelItems.add(new PhoneAddChanelItem());
        addChanelItems.add(new EmailAddChanelItem());
        this.view.addChannelItems(addChanelItems);
    }

    /**
     * CleanUp all Subscription
     */
    @Override
    public void cleanUp() {
        // clear unsubscribes every pending request but leaves the composite usable, so later adds
        // on this presenter still work.
        subscriptions.clear();
    }

    /**
     * Select privacy of the new channel
     *
     * @param position index of the selected privacy
     */
    @Override
    public void onPrivacyItemSelected(int position) {
        // The position is used directly as a DetailPrivacy ordinal, so the picker's entries must
        // follow the enum's declaration order. For example, position 0 selects the first constant,
        // and a position past the last constant throws ArrayIndexOutOfBoundsException.
        this.detailPrivacy = DetailPrivacy.values()[position];
    }


    /**
     * Select channel type and prepare the input for it
     *
     * @param activeItem tapped by user
     */
    @Override
    public void onRecyclerViewItemClicked(AddChanelItem activeItem) {
        this.activeItem = activeItem;
        this.view.showEditText();
        this.view.clearEditText();
        this.view.showSpinner();
        this.view.hideLoading();

        // EMAIL gets email input and CALL, SMS and WHATSAPP get phone input; any other type falls
        // back to plain text.
        if (this.activeItem.getChannelType() == ChannelType.EMAIL) {
            this.view.makeEmailInputType();
        } else if (this.activeItem.getChannelType() == ChannelType.CALL
                || this.activeItem.getChannelType() == ChannelType.SMS
                || this.activeItem.getChannelType() == ChannelType.WHATSAPP) {
            this.view.makePhoneInputType();
        } else {
            this.view.makeTextInputType();
        }
        this.activeItem = activeItem;
    }

    /**
     * Call model for add to the server
     *
     * @param data
     */
    @Override
    public void onPositiveButtonClicked(String data) {
        if (!CanvyUtils.ClickUtil.allowClick()) {
            return;
        }

        // activeItem is set only by onRecyclerViewItemClicked, so pressing the button before
        // picking a type shows a prompt instead of sending.
        if (this.activeItem == null) {
            this.view.showNoChannelTypeSelected();
            return;
        }

        this.view.showLoading();
        // A new channel is given id 0L and takes the privacy last chosen in the picker.
        MyChannel addChannelItem = new MyChannel(0L, this.activeItem.getChannelType(), data);
        addChannelItem.privacy = this.detailPrivacy;
        addChannelItem(addChannelItem);
    }

    /**
     * Check if editted channel is correct
     *
     * @param channelItem for adding to server
     */
    private boolean isChannelItemValid(MyChannel channelItem) {
        channelItem.setData(channelItem.getData().replaceAll("\\s+",""));

        // Only CALL and EMAIL are checked against a pattern; every other type, including SMS and
        // WHATSAPP, passes with any data.
        switch (channelItem.getChannelType()) {
            case CALL:
                if (!Patterns.PHONE.matcher(channelItem.getData()).matches()) {
                    this.view.invalidPhoneNumber();
                    return false;
                }
                break;
            case EMAIL:
                if (!Patterns.EMAIL_ADDRESS.matcher(channelItem.getData()).matches()) {
                    this.view.invalidEmailAddress();
                    return false;
                }
                break;
        }

        return true;
    }



    /**
     * Only a ServerApiException with code channel_duplicate is shown inline; any other server code
     * or other throwable goes to errorBaseView.forceHandleError. The loader is hidden first in
     * both cases.
     */
    private void manageException(Throwable e) {
        boolean isHandled = false;
        view.hideLoading();
        if (e instanceof ServerApiException) {
            ServerApiException addChannelException = (ServerApiException) e;

            switch (addChannelException.getErrorCode()) {
                case channel_duplicate:
                    this.view.showDuplicateChannel();
                    isHandled = true;
                    break;
            }
        }

        if(!isHandled) {
            this.errorBaseView.forceHandleError(e);
        }
    }

}
