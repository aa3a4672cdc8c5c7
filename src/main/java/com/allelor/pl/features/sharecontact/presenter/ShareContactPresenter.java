/*
 * Runs a four-step wizard that shares one contact's details with another contact. Step 0 picks the
 * contact's channels, step 1 the profile items, step 2 the destination contact and step 3 one of
 * that destination's channels. `init` must run first: it creates the interactors and loads the
 * data for the slides. After that, the view drives each step through `onNextClick` and
 * `onBackPressed`, and the presenter reads the current selections back from the view at every
 * step. On finish there are two paths: a canvy destination sends the contact to the server, and
 * any other channel gets a deep link and opens an external app with a text. Every stream goes into
 * one subscription container, which `cleanUp` clears.
 */
package com.allelor.pl.features.sharecontact.presenter;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.allelor.R;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.connection.server.model.request.SendContactRequest;
import com.allelor.dl.connection.server.model.response.AddDeepLinkSendContactResponse;
import com.allelor.dl.connection.server.model.response.SendContactResponse;
import com.allelor.dl.interactor.ContactInteractor;
import com.allelor.dl.interactor.DeviceContactInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.dl.repos.model.channel.ChannelType;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.sharecontact.SendContactDescription;
import com.allelor.pl.features.sharecontact.ShareContactMVP;
import com.allelor.pl.features.sharecontact.model.ShareContactModel;
import com.allelor.pl.features.snackbarerror.ErrorViewOps;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.RxJavaUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds no copy of the user's selections: each step asks the view for them again, so the value
 * used is always what is on screen at that moment.
 */
public class ShareContactPresenter implements ShareContactMVP.PresenterOps {
    private static final String TAG = ShareContactModel.class.getSimpleName();

    /**
     * Receives every UI call and is also the source of the current selections.
     */
    ShareContactMVP.ViewOps view;
    private ShareContactMVP.ModelOps model;
    /**
     * Stays null until `init` calls `initInteractor`, so no slide step may run before `init`.
     */
    private ContactInteractor contactInteractor;
    private DeviceContactInteractor deviceContactInteractor;
    private Context context;
    private ErrorViewOps errorViewOps;
    /**
     * Created on the constructing thread and used only to delay search queries.
     */
    private Handler handler;

    /**
     * Set when finish is attempted, so that back then closes the dialog instead of returning to a
     * slide. It is reset only when no destination channel is selected.
     */
    private boolean finishWasClicked;
    /**
     * `clear()` unsubscribes and removes every stream but leaves the container usable, which is
     * why `onSearch` and `cleanUp` can clear it and keep adding to it afterwards.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();


    /**
     * Builds the model and handler at once; the interactors are built later in `init`.
     */
    public ShareContactPresenter(ShareContactMVP.ViewOps view, ErrorViewOps errorViewOps, Context context) {
        this.view = view;
        this.context = context;
        this.errorViewOps = errorViewOps;
        model = new ShareContactModel(context);
        handler = new Handler();
    }

    private void initInteractor() {
        contactInteractor = new ContactInteractor(context);
        deviceContactInteractor = new DeviceContactInteractor();
    }

    /**
     * If no contact exists for the id, the method returns without initialising the view and
     * without showing an error.
     */
    private void initViews(long contactId) {
        Contact contact = contactInteractor.getContact(contactId);

        if (contact != null) {
            view.init();
            view.setLeftName(contact.getName());
            view.setLeftPicture(contact.getPhoto());

            // All three streams are built first and started together by the zip below, so the
            // slides are filled in one call only after every source has produced a value.
            Observable<List<ChannelDetail>> channelDetails = contactInteractor.getContactChannelsDetails(contact.getId());
            Observable<List<InviteTile>> profileDetails = model.getProfile(contact);
            // Passes null as the search query; `onSearch` later calls the same method with the
            // typed text.
            Observable<List<InviteTile>> contacts = model.getContactEntities(context, null);

            // zip emits once all three sources have produced a value. The nested Pair holds the
            // channel details in first, the profile items in second.first and the contact tiles in
            // second.second. Any failure is logged, shown as an error and leaves the slides unset.
            subscriptions.add(
                    RxJavaUtil.ioToUiObservable(
                            Observable.zip(channelDetails,
                                    profileDetails,
                                    contacts,
                                    (channelDets, prof, cont) -> new Pair<>(channelDets, new Pair<>(prof, cont)))
                    ).subscribe(pair -> {
                        // Only the channel details pass through the model, which labels them with
                        // the contact's name. The profile tiles and contact tiles go to the view
                        // as they are, and the fourth slide argument is null.
                        view.initSlides(
                                model.buildShareChannelDetail(contact.getName(), pair.first),
                                pair.second.first,
                                pair.second.second,
                                null
                        );
                    }, throwable -> {
                        handleError(throwable);
                        view.showError();
                    }));
        }
    }

    @Override
    public void init(long contactId) {
        // Runs before either branch, because `initViews` reads the contact through the interactor.
        initInteractor();
        if (UserConnectionManager.isLoggedIn(context)) {
            // When logged in, the contact relations must reach the model before the slides are
            // built, so initViews runs only after this stream completes. If the stream errors, the
            // error is logged, shown as an error and initViews is never called.
            subscriptions.add(
                    RxJavaUtil.ioToUiObservable(model.getContactRelations(context))
                            .subscribe(new Subscriber<List<ContactRelationJoint>>() {
                                @Override
                                public void onCompleted() {
                                    Log.d(TAG, "onCompleted: ");
                                    initViews(contactId);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "onError: ", e);
                                    view.showError();
                                }

                                @Override
                                public void onNext(List<ContactRelationJoint> contactRelationJoints) {
                                    // Each emitted list goes to the model. `onCompleted`, not this
                                    // method, triggers building the slides.
                                    model.initContactRelations(contactRelationJoints);
                                }
                            })
            );
        } else
            initViews(contactId);
    }

    /**
     * Only logs; callers that want the user to see the failure call `view.showError()` themselves.
     */
    public static void handleError(Throwable throwable) {
        com.allelor.util.Log.e(TAG, "handleError", throwable);
    }

    /**
     * Slide 0 always closes. Any later slide goes back one step, unless finish was already
     * attempted, in which case it closes.
     */
    @Override
    public void onBackPressed(int currentSlide) {
        if (currentSlide == 0) {
            view.dismiss();
        } else {
            // if finish was clicked
            if (finishWasClicked) {
                view.dismiss();
            } else {
                view.goToPreviousSlide();
            }
        }
    }

    /**
     * Maps the current slide index to the check that must pass before advancing. An index outside
     * 0 to 3 does nothing.
     */
    @Override
    public void onNextClick(int currentSlide) {
        switch (currentSlide) {
            case 0:
                onChangeToSlide1();
                break;

            case 1:
                onChangeToSlide2();
                break;

            case 2:
                onChangeToSlide3();
                break;

            case 3:
                onFinishClick();
                break;
        }
    }

    private void onChangeToSlide1() {
        // A null list and an empty list both block the step, so at least one channel must be
        // chosen to leave slide 0.
        if (view.getSelectedChannelsToShare() == null || view.getSelectedChannelsToShare().size() == 0) {
            view.showNoChannelSelectedError();
        } else {
            view.goToNextSlide();
        }
    }


    /**
     * Always advances: profile items are optional, so a null or empty selection does not stop the
     * user.
     */
    private void onChangeToSlide2() {
        if (view.getSelectedProfile() != null)
            view.getSelectedProfile().size();

        view.goToNextSlide();

    }

    /**
     * The destination must pass three gates in order: it must be selected, the model must report
     * usable channels, and its channel list must load. Only after all three does slide 3 open,
     * with the channel list replaced.
     */
    private void onChangeToSlide3() {
        final ContactEntity contactEntity = view.getSelectedContactDestination();
        if (contactEntity == null) {
            view.showNoContactDestinationSelectedError();
        } else {
            if (!model.checkIfContactHasValidChannels(contactEntity)) {
                view.showSelectedContactHasNoChannels();
            } else {
                // The loader is hidden in both `onError` and `onNext`.
                view.showBlockingLoader(R.string.VA_Loading);
                subscriptions.add(
                        RxJavaUtil.ioToUiObservable(deviceContactInteractor.getContactChannels(view.getSelectedContactDestination()))
                                .subscribe(new Subscriber<List<ChannelDetail>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        view.hideBlockingLoader();
                                        if (!errorViewOps.handleError(e))
                                            view.showError();
                                    }

                                    @Override
                                    public void onNext(List<ChannelDetail> channelDetails) {
                                        //just for canvy relation - add canvy channel
                                        if (contactEntity.getRelationId() != ContactEntity.NO_RELATION_ID)
                                            channelDetails.add(0, new ChannelDetail(ChannelType.canvy, ""));

                                        view.hideBlockingLoader();
                                        // The model labels the channels with the destination's
                                        // name before the view shows them; the move to the next
                                        // slide happens only after this update.
                                        view.updateChannels(model.buildInviteChannelDetail(contactEntity.getName(), channelDetails));
                                        view.goToNextSlide();
                                    }
                                })
                );
            }
        }
    }


    /**
     * The flag is set before the checks so that back closes the dialog during the send; the
     * no-selection branch puts it back to false so back still steps through slides.
     */
    @Override
    public void onFinishClick() {
        finishWasClicked = true;
        if (view.getSelectedChannelDestination() == null) {
            finishWasClicked = false;
            view.showNoChannelDestinationSelected();
        } else if (view.getSelectedChannelDestination().getType() == ChannelType.canvy) {
            view.showBlockingLoader(R.string.sc_sending_contact_loading);
            onSelectCanvyChannel();
        } else {
            // For external apps, the finalize screen is skipped once the user has chosen not to
            // see it again (see `onDontShowFinalizeChanged`). In that case the view's finalize
            // handler is called directly.
            if (model.shouldShowFinalize()) {
                view.showFinalize();
            } else {
                view.onFinalizeClick();
            }
        }
    }


    /**
     * Debounces typing: each call drops any pending query, so only a query followed by 100 ms
     * without a new keystroke runs. For example, typing "a", "ab" and "abc" within 100 ms of each
     * other runs one query, for "abc".
     */
    @Override
    public void onSearch(String searchQuery) {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(() -> {
            // Drops every stream the presenter holds, not only an earlier search, so an older
            // search result can never replace a newer one.
            subscriptions.clear();

            subscriptions.add(
                    RxJavaUtil.ioToUiObservable(model.getContactEntities(context, searchQuery))
                            .subscribe(new Subscriber<List<InviteTile>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    view.showError();
                                }

                                @Override
                                public void onNext(List<InviteTile> tiles) {
                                    view.updateContacts(tiles);
                                }
                            })
            );
        }, 100);
    }

    @Override
    public void onFinalizeClick() {
        // With a destination channel present, the send starts here.
        if (view.getSelectedChannelDestination() == null) {
            view.showNoChannelDestinationSelected();
            view.showSuccess();
        } else {
            // The loader stays up through the upload and the deep link request. Each terminal path
            // of onSelectChannel hides it.
            view.showBlockingLoader(R.string.sc_sending_contact_loading);
            onSelectChannel();
        }
    }

    @Override
    public void onDontShowFinalizeChanged(boolean isChecked) {
        // The model keeps this choice, and `onFinishClick` reads it back through
        // `shouldShowFinalize`.
        model.setDontShowFinalizeAnymore(isChecked);
    }

    @Override
    public void cleanUp() {
        // Stops every stream, so no callback reaches the view after this.
        subscriptions.clear();
    }

    /**
     * Shares over an external app. A user who is not authenticated skips the server and shares the
     * text without a deep link. Otherwise the picture is uploaded first (or null is emitted when
     * there is none). Next, the request built from the selections is sent to get a deep link, and
     * finally the app opens with text that contains the link.
     */
    public void onSelectChannel() {
        if (!isLoggedIn()) {
            view.hideBlockingLoader();
            showSuccessOverChannels(null);
        } else {
            // The profile is read here only to find a picture to upload; the full request is built
            // later in `getSendContactRequest`.
            List<MyProfileItem> inviteProfile = model.extractInviteProfileFromTiles(view.getSelectedProfile());
            subscriptions.add(
                    RxJavaUtil.networkToUiObservable(sendImage(view.getSelectedContactDestination().getRelationId(), findPicture(inviteProfile)), context)
                            .subscribe(new Subscriber<Uri>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    view.hideBlockingLoader();
                                    // Connection-level failures (timeout, network error, SSL,
                                    // refused connection) do not stop the share: the text is still
                                    // sent through the app, just without a deep link. Any other
                                    // error goes to the shared error handler first, and the
                                    // generic error shows only if that handler declines it.
                                    if ((e instanceof SocketTimeoutException) || (e instanceof NetworkErrorException) || e instanceof SSLException || e instanceof ConnectException) {
                                        showSuccessOverChannels(null);
                                    } else {
                                        if (!errorViewOps.handleError(e)) {
                                            view.showError();
                                        }
                                    }
                                }

                                @Override
                                public void onNext(Uri imageUri) {
                                    com.allelor.util.Log.d(TAG, "sendContactResponse: ");
                                    final SendContactRequest sendContactRequest = getSendContactRequest(imageUri);
                                    // The deep-link request starts only once the upload result is
                                    // known, and it goes into the same container so `cleanUp`
                                    // stops it too.
                                    subscriptions.add(
                                            RxJavaUtil.networkToUiObservable(model.addSendContact(sendContactRequest), context)
                                                    .subscribe(new Subscriber<AddDeepLinkSendContactResponse>() {
                                                        @Override
                                                        public void onCompleted() {
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            view.hideBlockingLoader();
                                                            if (!errorViewOps.handleError(e)) {
                                                                // Checked only when the shared handler declined the
                                                                // error. A failed deep-link request falls back to
                                                                // sharing without a link, and the return skips the
                                                                // generic error.
                                                                if (e instanceof ServerApiException) {
                                                                    switch (((ServerApiException) e).getErrorCode()) {
                                                                        case deep_link_firebase_request_error:
                                                                            //send contact without deep link
                                                                            showSuccessOverChannels(null);
                                                                            return;
                                                                    }
                                                                }

                                                                view.showError();
                                                            }
                                                        }

                                                        @Override
                                                        public void onNext(AddDeepLinkSendContactResponse deepLinkSendContactResponse) {
                                                            com.allelor.util.Log.d(TAG, "deepLinkSendContactResponse: ");
                                                            view.hideBlockingLoader();
                                                            showSuccessOverChannels(deepLinkSendContactResponse.deepLink);
                                                        }
                                                    })
                                    );
                                }
                            })
            );
        }
    }

    /**
     * Checks the stored user's authentication; `init` uses `UserConnectionManager.isLoggedIn`
     * instead.
     */
    private boolean isLoggedIn() {
        return UserConnectionManager.getUser(context).isAuthenticated();
    }

    /**
     * Reads the selections again and picks the app by the destination channel's type, passing the
     * channel's data as the first argument. Email gets HTML line breaks and a subject; Skype,
     * WhatsApp, Messenger and SMS get CRLF text.
     */
    public void showSuccessOverChannels(@Nullable String deepLink) {
        ChannelDetail selectedChannel = view.getSelectedChannelDestination();
        List<ChannelDetail> inviteChannelDetails = model.extractInviteChannelsFromTiles(view.getSelectedChannelsToShare());
        List<MyProfileItem> inviteProfile = model.extractInviteProfileFromTiles(view.getSelectedProfile());
        switch (selectedChannel.getType()) {
            case email:
                CanvyApp.getAppsController().openHtmlEmailCompose(
                        selectedChannel.getData(),
                        buildEmailSubject(),
                        buildEmailInvitation(inviteChannelDetails, inviteProfile, deepLink));
                break;

            case skype:
                CanvyApp.getAppsController().shareSkype(selectedChannel.getData(), buildMediumInvitation(inviteChannelDetails, inviteProfile, deepLink));
                break;

            case whats_app:
                CanvyApp.getAppsController().shareWhatsApp(selectedChannel.getData(), buildMediumInvitation(inviteChannelDetails, inviteProfile, deepLink));
                break;

            case facebook:
                CanvyApp.getAppsController().shareFacebookMessenger(selectedChannel.getData(), buildMediumInvitation(inviteChannelDetails, inviteProfile, deepLink));
                break;
            case phone:
                CanvyApp.getAppsController().openSMS(
                        selectedChannel.getData(),
                        buildSmsInvitation(inviteChannelDetails, inviteProfile, deepLink));
                break;
        }

        // Runs for every type, including types with no case above, for which no app opens.
        view.showSuccess();
    }

    /**
     * Sends the contact to the destination's relation on the server. The optional picture is
     * uploaded first, and its URI goes into the request. Unlike the external-app path, no error
     * falls back to a link-less share: every failure goes to the shared error handler and then to
     * the generic error.
     */
    public void onSelectCanvyChannel() {
        List<MyProfileItem> inviteProfile = model.extractInviteProfileFromTiles(view.getSelectedProfile());

        subscriptions.add(
                RxJavaUtil.networkToUiObservable(sendImage(view.getSelectedContactDestination().getRelationId(), findPicture(inviteProfile)), context)
                        .subscribe(new Subscriber<Uri>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideBlockingLoader();
                                if (!errorViewOps.handleError(e))
                                    view.showError();
                            }

                            @Override
                            public void onNext(Uri imageUri) {
                                com.allelor.util.Log.d(TAG, "sendContactResponse: ");
                                final SendContactRequest sendContactRequest = getSendContactRequest(imageUri);
                                subscriptions.add(
                                        RxJavaUtil.networkToUiObservable(model.sendContact(view.getSelectedContactDestination().getRelationId(), sendContactRequest), context)
                                                .subscribe(new Subscriber<SendContactResponse>() {
                                                    @Override
                                                    public void onCompleted() {
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        view.hideBlockingLoader();
                                                        if (!errorViewOps.handleError(e))
                                                            view.showError();
                                                    }

                                                    @Override
                                                    public void onNext(SendContactResponse sendContactResponse) {
                                                        com.allelor.util.Log.d(TAG, "sendContactResponse: ");
                                                        view.hideBlockingLoader();
                                                        view.showSuccessSharedOverCanvy();
                                                    }
                                                })
                                );
                            }
                        })
        );
    }

    /**
     * Returns the first PICTURE item's picture; an empty list or a profile with no picture gives
     * null.
     */
    @Nullable
    private String findPicture(List<MyProfileItem> inviteProfile) {
        for (MyProfileItem item : inviteProfile) {
            if (item.getType() == ProfileItemType.PICTURE)
                return item.getPicture();
        }
        return null;
    }

    /**
     * With no picture, this emits a single null instead of completing empty, so the `onNext` of
     * the caller still runs and builds a request without an image item. For example, a null or ""
     * path emits null, while any other path is parsed and uploaded under the user id as a string.
     */
    private Observable<Uri> sendImage(long userId, String imageUri) {
        if (TextUtils.isEmpty(imageUri))
            return Observable.just(null);

        return model.putSendContactPicture(Uri.parse(imageUri), String.valueOf(userId));
    }

    /**
     * Items are added in a fixed order. First comes the uploaded picture, if any. Next comes only
     * the first NAME item, because of the break. Last comes one item per selected channel. For
     * example, an uploaded picture, a profile of [NAME, PICTURE] and channels [email, phone] give
     * four items: picture, name, email, phone. The PICTURE profile item itself adds nothing; the
     * picture only enters through the uploaded URI.
     */
    private SendContactRequest getSendContactRequest(Uri imageUri) {
        List<ChannelDetail> inviteChannelDetails = model.extractInviteChannelsFromTiles(view.getSelectedChannelsToShare());
        List<MyProfileItem> inviteProfile = model.extractInviteProfileFromTiles(view.getSelectedProfile());

        SendContactRequest sendContactRequest = new SendContactRequest();
        sendContactRequest.version = "1";

        List<SendContactRequest.SendContactItem> sendItemList = new ArrayList<>();
        if (imageUri != null) {
            final SendContactRequest.SendContactItem image = getProfilePictureItem(imageUri);
            sendItemList.add(image);
        }

        for (MyProfileItem profileItem : inviteProfile) {
            if (profileItem.getType() == ProfileItemType.NAME) {
                // Assumes every NAME item is a `MyProfileFullname`; any other subtype would throw
                // `ClassCastException` here.
                final MyProfileFullname profileFullname = (MyProfileFullname) profileItem;
                SendContactRequest.SendContactItem item = getProfileNameItem(profileFullname.fullName);
                sendItemList.add(item);
                break;
            }
        }

        for (ChannelDetail channelDetail : inviteChannelDetails) {
            SendContactRequest.SendContactItem item = getChannelItem(channelDetail);
            sendItemList.add(item);
        }

        sendContactRequest.items = sendItemList;
        return sendContactRequest;
    }

    /**
     * Profile items use the type's literal, with the URI string as data.
     */
    SendContactRequest.SendContactItem getProfilePictureItem(@NonNull Uri imageUri) {
        SendContactRequest.SendContactItem item = new SendContactRequest.SendContactItem();
        item.group = SendContactDescription.Group.profile.toString();
        item.type = ProfileItemType.PICTURE.getLiteral();
        item.data = imageUri.toString();
        return item;
    }

    SendContactRequest.SendContactItem getProfileNameItem(@NonNull String fullName) {
        SendContactRequest.SendContactItem item = new SendContactRequest.SendContactItem();
        item.group = SendContactDescription.Group.profile.toString();
        item.type = ProfileItemType.NAME.getLiteral();
        item.data = fullName;
        return item;
    }

    /**
     * Channel items take the enum's `name()` as their type, whereas profile items use
     * `getLiteral()`.
     */
    SendContactRequest.SendContactItem getChannelItem(@NonNull ChannelDetail channelDetail) {
        SendContactRequest.SendContactItem item = new SendContactRequest.SendContactItem();
        item.group = SendContactDescription.Group.channel.toString();
        item.type = channelDetail.getType().name();
        item.data = channelDetail.getData();
        return item;
    }

    /**
     * Uses the same CRLF format as `buildMediumInvitation`, so SMS and messenger text come out
     * identical.
     */
    private String buildSmsInvitation(List<ChannelDetail> inviteChannelDetails, List<MyProfileItem> inviteProfile, String deepLink) {
        return buildSharingText(inviteChannelDetails, inviteProfile, deepLink, "\r\n");
    }

    private String buildMediumInvitation(List<ChannelDetail> inviteChannelDetails, List<MyProfileItem> inviteProfile, String deepLink) {
        return buildSharingText(inviteChannelDetails, inviteProfile, deepLink, "\r\n");
    }

    private String buildEmailSubject() {
        return view.getContext().getString(R.string.share_contact_title);
    }

    /**
     * Uses `<br/>` because the email body is opened as HTML.
     */
    private String buildEmailInvitation(List<ChannelDetail> inviteChannelDetails, List<MyProfileItem> inviteProfile, @Nullable String deepLink) {
        return buildSharingText(inviteChannelDetails, inviteProfile, deepLink, "<br/>");
    }

    /**
     * Builds the text in this order: the deep link line when it is not empty, one name line per
     * NAME item, one "type: data" line per channel, then a blank line and the "sent by" footer.
     * For example, with link L, name Ann, channel phone 123 and CRLF breaks, the result is L, the
     * name label with Ann, "phone: 123", an empty line, then the footer. The profile may be null,
     * but the channel list may not.
     */
    private String buildSharingText(List<ChannelDetail> inviteChannelDetails, List<MyProfileItem> inviteProfile, String deepLink, String lineBreak) {
        final StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(deepLink)) {
            builder.append(deepLink);
            builder.append(lineBreak);
        }

        if (inviteProfile != null && inviteProfile.size() > 0) {
            for (MyProfileItem item : inviteProfile) {
                if (item.getType() == ProfileItemType.NAME) {
                    builder.append(view.getContext().getResources().getString(R.string.sc_name));
                    builder.append(" ");
                    builder.append(((MyProfileFullname) item).fullName);
                    builder.append(lineBreak);
                }
            }
        }

        for (int i = 0; i < inviteChannelDetails.size(); i++) {
            ChannelDetail detail = inviteChannelDetails.get(i);
            // Appends the enum's `toString()`, so the label is the channel type as the enum prints
            // it.
            builder.append(detail.getType());
            builder.append(": ");
            builder.append(detail.getData());
            builder.append(lineBreak);
        }

        // Every line above already ends in a break, so this one leaves an empty line before the
        // footer.
        builder.append(lineBreak);
        builder.append(view.getContext().getResources().getString(R.string.sc_sent_by));

        return builder.toString();
    }
}
