/*
 * Runs the invite screens. It loads the user's profile, the user's own channels, and either a
 * contact's local channels or an incoming invitation. It tracks what the user selects and sends,
 * resends or accepts invitations through the model. Each load or request is an Rx chain added to
 * one CompositeSubscription, which cleanup unsubscribes. Results go back to the view, and errors
 * go to handleError. Selection lives in four item interactors: profile items, own channels, the
 * contact's local channels, and local contacts to merge with. Profile items and own channels
 * marked forced are pre-selected and cannot be toggled off. initInviteAcceptCode fills the extern
 * fields that createContact later reads, so accept-with-create depends on that init having run
 * first.
 */
package com.allelor.pl.features.friendship.invite.presenter;

import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.annimon.stream.Stream;
import com.allelor.R;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.clean.injection.AlgorithmInjectionFactory;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.dl.connection.server.model.request.InviteAcceptRequest;
import com.allelor.dl.connection.server.model.request.InviteResendRequest;
import com.allelor.dl.connection.server.model.request.InviteSendRequest;
import com.allelor.dl.connection.server.model.response.ExternalInvitationResponse;
import com.allelor.dl.connection.server.model.response.InviteAcceptResponse;
import com.allelor.dl.connection.server.model.response.InviteResendResponse;
import com.allelor.dl.connection.server.model.response.InviteSendResponse;
import com.allelor.dl.connection.server.model.response.PersonalInvitationResponse;
import com.allelor.dl.interactor.ContactInteractor;
import com.allelor.dl.interactor.DeviceContactInteractor;
import com.allelor.dl.interactor.MyChannelInteractor;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.NotificationInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.local.device.contacts.data.entity.DeviceContactEntity;
import com.allelor.dl.repos.ContactInvitationDataSource;
import com.allelor.dl.repos.model.InvitationStatus;
import com.allelor.dl.repos.model.profile.ProfileItemsBuilder;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.channel.MyChannel;
import com.allelor.entities.friend.Invitation;
import com.allelor.entities.notifications.InviteGeneralNotification;
import com.allelor.entities.share.SharedChannel;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.friendship.invite.InviteMVP;
import com.allelor.pl.features.friendship.invite.Language;
import com.allelor.pl.features.friendship.invite.interactor.InviteChannelSelectionInteractor;
import com.allelor.pl.features.friendship.invite.interactor.InviteInteractor;
import com.allelor.pl.features.friendship.invite.interactor.InviteItemsInteractor;
import com.allelor.pl.features.friendship.invite.interactor.InviteProfileSelectionInteractor;
import com.allelor.pl.features.friendship.invite.interactor.InviteSingleSelectionItemsInteractor;
import com.allelor.pl.features.friendship.invite.model.SharedProfileDetail;
import com.allelor.pl.features.friendship.invite.view.ErrorInviteView;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyUtils;
import com.allelor.util.ImageUtil;
import com.allelor.util.RxJavaUtil;
import com.allelor.util.UUIDUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter side of the invite MVP contract. The view calls the public methods and receives every
 * outcome through ViewOps and ErrorInviteView callbacks.
 */
public class InvitePresenter implements InviteMVP.PresenterOps {
    private static final String TAG = "InvitePresenter";
    /**
     * Used for invite texts in English and as the fallback when no other language matches. It is
     * month-first with a 12-hour clock, so 14:05 renders as 02:05 PM.
     */
    private static final SimpleDateFormat dateFormatEnglish = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
    /**
     * Day-first with a 24-hour clock, so 14:05 stays 14:05. The message builders use this format
     * for both Romanian and Spanish.
     */
    private static final SimpleDateFormat dateFormatRomanian = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    /**
     * Holds every subscription this presenter starts, so cleanup can stop all of them at once. In
     * RxJava 1, anything added after unsubscribe is unsubscribed immediately.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Context context;
    private InviteMVP.ViewOps view;
    private ErrorInviteView errorInviteView;
    private InviteMVP.ModelOps model;
    private InviteInteractor inviteInteractor;
    /**
     * Profile items the user may share. Forced items are selected on load, and
     * switchProfileItemSelection refuses to deselect them.
     */
    private InviteItemsInteractor<MyProfileItem> inviteProfileInteractor;
    /**
     * The user's own channels that can be shared. Forced channels behave like forced profile
     * items.
     */
    private InviteItemsInteractor<Channel> inviteChannelsInteractor;
    /**
     * Device contacts that may match the invitation sender. inviteAcceptMerge requires exactly one
     * of them to be selected.
     */
    private InviteItemsInteractor<ContactEntity> inviteLocalContactsInteractor;
    /**
     * The invited contact's own channels, used as delivery targets. Send and resend need at least
     * one selected, and shareOverChannel needs exactly one.
     */
    private InviteItemsInteractor<ChannelDetail> inviteLocalChannelsInteractor;
    private MyProfileInteractor myProfileInteractor;
    private MyChannelInteractor myChannelInteractor;
    private ContactInteractor contactInteractor;
    private DeviceContactInteractor deviceContactInteractor;
    private Language language;

    private ContactInvitationDataSource invitationRepository;

    private NotificationInteractor notificationInteractor;

    /**
     * Name of the contact passed to install, send or resend, replaced on each of those calls.
     */
    private String toName;
    /**
     * Sender name taken from an incoming invitation's shared profile. It becomes the name of the
     * device contact created on accept.
     */
    private String externName;
    /**
     * Sender picture URL from an incoming invitation. createContact downloads it only when it is
     * non-empty.
     */
    private String externPicture;
    /**
     * The invitation sender's shared channels, converted to Channel. They are used to filter merge
     * candidates and are written into a newly created device contact.
     */
    private List<Channel> externSharedChannels;


    /**
     * Builds its own interactors and repository rather than receiving them. The later casts to
     * InviteChannelSelectionInteractor and InviteProfileSelectionInteractor depend on the concrete
     * types chosen here.
     */
    public InvitePresenter(Context context, InviteMVP.ViewOps view, ErrorInviteView errorInviteView, InviteMVP.ModelOps model) {
        this.context = context;
        this.view = view;
        this.errorInviteView = errorInviteView;
        this.model = model;
        this.inviteInteractor = new InviteInteractor(context);
        this.deviceContactInteractor = new DeviceContactInteractor();
        this.contactInteractor = new ContactInteractor(context);
        this.myProfileInteractor = new MyProfileInteractor(context);
        this.myChannelInteractor = new MyChannelInteractor(context);

        this.inviteLocalChannelsInteractor = new InviteSingleSelectionItemsInteractor<>();
        this.inviteLocalContactsInteractor = new InviteSingleSelectionItemsInteractor<>();
        this.inviteChannelsInteractor = new InviteChannelSelectionInteractor();
        this.inviteProfileInteractor = new InviteProfileSelectionInteractor();

        // The invitation store is backed by the application's Room database, which is obtained
        // from the application class.
        this.invitationRepository = new ContactInvitationDataSource(CanvyApp.getRoomDb());
        this.notificationInteractor = new NotificationInteractor();

        // Start as empty strings so they are not null before an invitation is loaded;
        // createContact's isEmpty check then skips the picture download.
        externName = "";
        externPicture = "";
        toName = "";

        // Default language until a previous invitation or the user changes it.
        language = Language.ENGLISH;
    }

    //*****************
    //* Public Method
    //*****************

    @Override
    public void initInvite(Contact contact, String invitationCode) {
        // With no code, a single null item stands in for the response. The zip below then still
        // gets one item from each of its four sources, and the combiner skips restoring earlier
        // selections.
        Observable<PersonalInvitationResponse> sharedItemsObservable = invitationCode != null? model.getPersonalInvitation(invitationCode): Observable.just(null);
        // zip waits for one item from each source before calling the combiner. The interactors are
        // therefore fully populated before onNext reads their items for the view.
        subscriptions.add(RxJavaUtil.networkToUiObservable(
                Observable.zip(
                        sharedItemsObservable,
                        myProfileInteractor.getProfile(),
                        myChannelInteractor.getChannels(),
                        contactInteractor.loadContactChannels(contact.getId()),
                        (inviteResponse, profile, channels, localChannels) -> {
                            // Profile and own channels must be loaded before
                            // initLastSharedSelections, because it only selects among items
                            // already present in the interactors.
                            setProfile(profile);
                            setChannels(channels);
                            // Only the contact's local channels without the CALL and NOT_SUPPORTED
                            // types become delivery targets.
                            setLocalChannels(localChannels);
                            if (inviteResponse != null) {
                                initLastSharedSelections(inviteResponse);
                                initLanguage(inviteResponse.language);
                            }
                            // The returned string is only a marker that onNext logs. The real
                            // results stay in the interactors.
                            return "initInvite(Re)send";
                        }), context).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.hideBlockingLoader();
                // handleError also hides the loader, so it gets hidden on either path.
                handleError(e);
            }

            @Override
            public void onNext(String s) {
                Log.i(TAG, "onNext: " + s);
                // The view receives the interactors' own item lists together with the current
                // language, which may have been restored from the previous invitation.
                view.initInvitation(
                        language,
                        invitationCode,
                        inviteProfileInteractor.getItems(),
                        inviteChannelsInteractor.getItems(),
                        inviteLocalChannelsInteractor.getItems());
            }
        }));
    }

    @Override
    public void initInviteAcceptCode(String invitationCode) {
        subscriptions.add(RxJavaUtil.networkToUiObservable(
                Observable.zip(
                        model.getExternalInvitation(invitationCode),
                        myProfileInteractor.getProfile(),
                        myChannelInteractor.getChannels(),
                        (inviteResponse, profile, channels) -> {
                            // Rebuilt on each load, so a second call replaces the sender's
                            // channels instead of appending to them.
                            externSharedChannels = new ArrayList<>();
                            for (SharedChannel sharedChannel : inviteResponse.sharedChannels) {
                                // The server sends channel types as strings. They are mapped to
                                // ChannelType here so device contact filtering and creation can
                                // use them.
                                Channel channel = new Channel(
                                        sharedChannel.getId(),
                                        ContactsChannelsMapper.stringTypeToChannelType(sharedChannel.getType()),
                                        sharedChannel.getData());
                                externSharedChannels.add(channel);
                            }

                            // Either value is null when the shared profile has no fullName or
                            // picture entry.
                            externName = fullnameFromShared(inviteResponse.sharedProfile);
                            externPicture = pictureFromShared(inviteResponse.sharedProfile);
                            setProfile(profile);
                            setChannels(channels);
                            // All app contacts are filtered against the sender's channels or name.
                            // The matches are offered as candidates to merge the invitation into.
                            List<ContactEntity> localContacts = ContactsHelper.getAllContacts(context);
                            setLocalContacts(deviceContactInteractor.getFilteredContactsByChannelsOrName(localContacts, externSharedChannels, externName, true));

                            return inviteResponse;
                        }), context).subscribe(new Subscriber<ExternalInvitationResponse>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.hideBlockingLoader();
                handleError(e);
            }

            @Override
            public void onNext(ExternalInvitationResponse inviteResponse) {
                Log.i(TAG, "onNext: " + inviteResponse);
                // Recomputed from the same response as in the combiner, so the values passed to
                // the view match what createContact will use.
                externName = fullnameFromShared(inviteResponse.sharedProfile);
                externPicture = pictureFromShared(inviteResponse.sharedProfile);

                view.initInvitationAccept(
                        invitationCode,
                        inviteProfileInteractor.getItems(),
                        inviteChannelsInteractor.getItems(),
                        inviteLocalContactsInteractor.getItems(),
                        externName,
                        externPicture);
            }
        }));
    }

    @Override
    public void initInviteInstall(Contact contact) {
        // A null contact ends the flow with an error before any subscription is made.
        if (contact == null) {
            view.hideBlockingLoader();
            view.showError();
            return;
        } else {
            this.toName = contact.getName();
        }
        // Only the contact's channels are needed for an install invite. doOnNext stores them
        // before onNext reads the interactor items for the view.
        subscriptions.add(RxJavaUtil.ioToUiObservable(contactInteractor.loadContactChannels(contact.getId())
                .doOnNext(localChannels -> setLocalChannels(localChannels)))
                .subscribe(new Subscriber<List<Channel>>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        handleError(e);
                    }

                    @Override
                    public void onNext(List<Channel> localChannels) {
                        Log.i(TAG, "onNext: " + localChannels);
                        view.initInvitationInstall(inviteLocalChannelsInteractor.getItems());
                    }
                }));
    }

    @Override
    public void inviteSend(Contact contact) {
        if (contact == null) {
            view.hideBlockingLoader();
            view.showError();
            return;
        } else {
            this.toName = contact.getName();
        }

        // Captured once so onNext shares over the same channels that were selected when the
        // request was built.
        final List<ChannelDetail> selectedChannels = getSelectedLocalChannels();
        // Without a selected delivery channel, no request is sent.
        if (selectedChannels.size() == 0) {
            view.showNoChannelSelectedError();
            return;
        }

        InviteSendRequest request = new InviteSendRequest();
        request.contactId = contact.getId();
        request.language = language.getLiteral();
        request.sharedProfile = getSelectedSharedProfileItems();
        request.sharedChannels = getPublicSelectedChannels();
        // Activity sharing is always sent empty.
        request.sharedActivity = new ArrayList<>();
        // Carries all of the contact's listed channels, not only the selected ones.
        request.contactChannels = inviteLocalChannelsInteractor.getItems();
        // The order matters: the invitation is stored before the notification, because
        // saveNotification looks the invitation up by code and returns early if it is missing.
        subscriptions.add(model.inviteSend(request)
                .doOnNext(inviteSendResponse -> {
                    saveInvitation(
                            inviteSendResponse.code,
                            contact,
                            InvitationStatus.PENDING,
                            inviteSendResponse.tryCounter);
                })
                .doOnNext(inviteSendResponse -> {
                    // reset=false keeps the incoming and new counters and only bumps the outgoing
                    // one.
                    saveNotification(inviteSendResponse.code, false);
                })
                .subscribe(new Subscriber<InviteSendResponse>() {
                    // Success is shown only after onNext has handed the code to the view for
                    // sharing.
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
                    public void onNext(InviteSendResponse inviteResponse) {
                        Log.i(TAG, "onNext: " + inviteResponse.code);
                        // The code comes from the server response, since a new invitation has no
                        // code until the server issues one.
                        view.shareInvitation(selectedChannels, inviteResponse.code);

                        // Notifies the relation monitor again after the share, in addition to the
                        // triggers in saveInvitation and saveNotification.
                        if (RelationMonitorChangeManager.INSTANCE.isListening()) {
                            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
                        }
                    }
                }));
    }

    @Override
    public void inviteResend(Contact contact, String invitationCode) {
        if (contact == null) {
            view.hideBlockingLoader();
            view.showError();
            return;
        } else {
            this.toName = contact.getName();
        }

        final List<ChannelDetail> selectedChannels = getSelectedLocalChannels();
        if (selectedChannels.size() == 0) {
            view.showNoChannelSelectedError();
            return;
        }

        InviteResendRequest request = new InviteResendRequest();
        // Resend reuses the existing code. Only the try counter is taken from the response.
        request.code = invitationCode;
        request.language = language.getLiteral();
        request.contactId = contact.getId();
        request.sharedProfile = getSelectedSharedProfileItems();
        request.sharedChannels = getPublicSelectedChannels();
        request.contactChannels = inviteLocalChannelsInteractor.getItems();
        request.sharedActivity = new ArrayList<>();

        subscriptions.add(model.inviteResend(request)
                .doOnNext(inviteResendResponse -> {
                    saveInvitation(
                            invitationCode,
                            contact,
                            InvitationStatus.PENDING,
                            inviteResendResponse.tryCounter);
                })
                .doOnNext(inviteResendResponse -> {
                    // reset=true moves the pending new count into the incoming count and zeroes
                    // it, while still adding one outgoing send.
                    saveNotification(invitationCode, true);
                })
                .subscribe(new Subscriber<InviteResendResponse>() {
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
                    public void onNext(InviteResendResponse inviteResponse) {
                        Log.i(TAG, "onNext: " + inviteResponse.toString());
                        // Shares the same code that was passed in, since resend keeps the
                        // invitation's code.
                        view.shareInvitation(selectedChannels, invitationCode);
                    }
                }));
    }

    @Override
    public void inviteAcceptMerge(String invitationCode) {
        // Merge needs exactly one candidate contact; zero or several show an error without
        // contacting the server.
        if (inviteLocalContactsInteractor.getSelectedItems().size() != 1) {
            view.showNoContactSelectedToMergeError();
            return;
        }

        inviteAccept(invitationCode, inviteLocalContactsInteractor.getSelectedItems().get(0));
    }

    @Override
    public void inviteAcceptCreate(String invitationCode) {
        // A null contact tells inviteAccept to create a new local contact from the stored
        // invitation data.
        inviteAccept(invitationCode, null);
    }
    //*****************
    //* Private Method
    //*****************

    public void inviteAccept(String code, @Nullable ContactEntity contactToMerge) {
        if (contactToMerge == null) {
            subscriptions.add(RxJavaUtil.networkToUiObservable(Observable.fromCallable(() -> createContact()), context).subscribe(new Subscriber<ContactEntity>() {
                @Override
                public void onCompleted() {
                    Log.i(TAG, "onCompleted: ");
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "onError: ", e);
                    view.hideBlockingLoader();
                    handleError(e);
                }

                @Override
                public void onNext(ContactEntity contactEntity) {
                    Log.i(TAG, "onNext: " + contactEntity);
                    applyAccept(code, contactEntity);
                }
            }));
        } else {
            applyAccept(code, contactToMerge);
        }
    }

    /**
     * Reads the chosen contact's device channels and sends them in the accept request together
     * with the user's selected profile items and channels. On success it records the invitation as
     * accepted and reports the friend id to the view.
     */
    private void applyAccept(String invitationCode, ContactEntity contact) {
        // Reached when createContact found no contact linked to the new device contact.
        if (contact == null) {
            view.hideBlockingLoader();
            view.showError();
            return;
        }

        subscriptions.add(deviceContactInteractor.getContactChannels(contact)
                .flatMap(contactChannels -> {
                    InviteAcceptRequest request = new InviteAcceptRequest();
                    request.code = invitationCode;
                    request.sharedProfile = getSelectedSharedProfileItems();
                    request.sharedChannels = getPublicSelectedChannels();
                    request.sharedActivity = new ArrayList<>();
                    request.contactChannels = contactChannels;

                    // flatMap chains the server call after the channel lookup, so the request
                    // always carries this contact's current channels.
                    return model.inviteAccept(request);
                })
                .doOnNext(inviteAcceptResponse -> {
                    // The accept record is stored against the app Contact with this entity id,
                    // with a try counter of 0. If no such contact exists, nothing is saved, but
                    // the accept is still reported.
                    Contact merge = contactInteractor.getByContactEntityId(contact.getId());
                    if (merge != null) {
                        saveInvitation(
                                invitationCode,
                                merge,
                                InvitationStatus.ACCEPTED,
                                0);
                    }
                })
                .subscribe(new Subscriber<InviteAcceptResponse>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.hideBlockingLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        handleError(e);
                    }

                    @Override
                    public void onNext(InviteAcceptResponse inviteAcceptResponse) {
                        Log.i(TAG, "onNext: " + inviteAcceptResponse.toString() + " inviteAcceptResponse.friendId: " + inviteAcceptResponse.friendId);
                        // The view gets the server-assigned friend id of the new relation.
                        view.invitationAccepted(inviteAcceptResponse.friendId);
                    }
                }));
    }

    private void handleError(Throwable ex) {
        // The error view always sees the error first, and the loader is hidden on every branch
        // afterwards.
        errorInviteView.handleError(ex);
        if (ex instanceof ServerApiException) {
            switch (((ServerApiException) ex).getErrorCode()) {
                default:
                    view.hideBlockingLoader();
                    break;
            }
        } else {
            view.hideBlockingLoader();
        }
    }

    /**
     * This method create a local contact based on invite information.
     *
     * @return ContactEntity created locally.
     */
    private ContactEntity createContact() throws IOException, RemoteException, OperationApplicationException, DAOException {
        //download image
        Uri downloadedImage = null;
        // Skips the download when the sender shared no picture, in which case the device contact
        // is created without an image.
        if (!TextUtils.isEmpty(externPicture)) {
            downloadedImage = ImageUtil.downloadImage(
                    context,
                    externPicture,
                    ImageUtil.buildTempFilename(context));
        }


        // Writes a raw contact to the device with the sender's name, picture and shared channels.
        // The returned raw id is the only link used to find the new contact again.
        long deviceRawId = deviceContactInteractor.createDeviceContact(
                context,
                externName,
                downloadedImage,
                externSharedChannels,
                null);

        // The device contact must be resolved and registered as an app contact before the scan
        // below can find an app contact pointing to it.
        DeviceContactEntity deviceContactEntity = DeviceContactsHelper.findContactFromPhoneRawContactId(context, deviceRawId);
        deviceContactInteractor.createContact(context, deviceContactEntity);

        // Looks for the app contact whose device id matches the new device contact. Returns null
        // when none matches, and applyAccept turns that null into an error.
        for (ContactEntity contactEntity : ContactsHelper.getAllContacts(context)) {
            if (contactEntity.getDeviceContactId() == deviceContactEntity.getId()){
                // Persisted to Room as the sync persists the contacts it adds, so that the accept
                // finds the Room contact to save its invitation for.
                AlgorithmInjectionFactory.providePersistContacts(context, Collections.singletonList(contactEntity.getId())).executeComplete(false);
                return contactEntity;
            }
        }
        return null;
    }

    //*****************
    //* Selection Methods
    //*****************

    @Override
    public boolean switchLocalChannelSelection(ChannelDetail localChannel) {
        // Returns whatever the interactor reports after toggling the contact channel.
        return inviteLocalChannelsInteractor.switchItemSelection(localChannel);
    }

    @Override
    public boolean switchChannelSelection(Channel myChannel) {
        // A forced channel is left selected. The user is told it cannot be unshared, and true is
        // returned without toggling.
        if (((InviteChannelSelectionInteractor) inviteChannelsInteractor).isForced(myChannel)) {
            this.view.showCannotUnsharePublicItem();
            return true;
        }
        return inviteChannelsInteractor.switchItemSelection(myChannel);
    }

    @Override
    public boolean switchProfileItemSelection(MyProfileItem myProfileItem) {
        // Same rule as for channels: forced profile items stay selected and the method returns
        // true.
        if (((InviteProfileSelectionInteractor) inviteProfileInteractor).isForced(myProfileItem)) {
            this.view.showCannotUnsharePublicItem();
            return true;
        }
        return inviteProfileInteractor.switchItemSelection(myProfileItem);
    }

    @Override
    public boolean switchContactSelection(ContactEntity contactEntity) {
        // Toggles a merge candidate. inviteAcceptMerge later checks that exactly one candidate
        // remains selected.
        return inviteLocalContactsInteractor.switchItemSelection(contactEntity);
    }

    @Override
    public Language getLanguage() {
        return language;
    }

    @Override
    public void switchLanguage(Language language) {
        // Only changes which texts are built later. Nothing already sent is affected.
        this.language = language;
    }

    @Override
    public void clearSelectedContacts() {
        // Clears only the merge candidates; profile and channel selections are kept.
        inviteLocalContactsInteractor.clearSelectedItems();
    }

    @Override
    public void shareOverChannel(@Nullable String webCode) {
        // Sharing needs exactly one target channel. The analytics event is recorded only after
        // that check passes.
        if (getSelectedLocalChannels().size() != 1) {
            this.view.showNoChannelSelectedError();
            return;
        }
        new AnalyticsDiscovery(context).saveInvite();

        final ChannelDetail channelInvited = getSelectedLocalChannels().get(0);
        // A null webCode picks the install text, otherwise the connect text that contains the
        // code. SMS gets the short text, email gets a subject plus the long text, the other
        // messaging apps get the medium text, and any other channel type opens nothing.
        switch (channelInvited.getType()) {
            case phone:
                CanvyApp.getAppsController().openSMS(channelInvited.getData(), buildSmsInvitation(webCode));
                break;
            case email:
                CanvyApp.getAppsController().openHtmlEmailCompose(channelInvited.getData(), buildEmailSubject(webCode), buildEmailInvitation(webCode));
                break;
            case skype:
                CanvyApp.getAppsController().shareSkype(channelInvited.getData(), buildMediumInvitation(webCode));
                break;
            case facebook:
                CanvyApp.getAppsController().shareFacebookMessenger(channelInvited.getData(), buildMediumInvitation(webCode));
                break;
            case whats_app:
                CanvyApp.getAppsController().shareWhatsApp(channelInvited.getData(), buildMediumInvitation(webCode));
                break;
        }
    }

    //*****************
    //* Helpers
    //*****************

    @Override
    public boolean isSelectedProfileItem(MyProfileItem myProfileItem) {
        return inviteProfileInteractor.isSelectedItem(myProfileItem);
    }

    @Override
    public boolean isSelectedChannel(Channel channel) {
        return inviteChannelsInteractor.isSelectedItem(channel);
    }

    @Override
    public boolean isSelectedLocalChannel(ChannelDetail localChannel) {
        return inviteLocalChannelsInteractor.isSelectedItem(localChannel);
    }

    @Override
    public void cleanup() {
        // After this, the presenter starts no working subscriptions, because later additions are
        // unsubscribed at once.
        subscriptions.unsubscribe();
    }

    /**
     * Set Language from invitation.
     *
     * @param languageTxt language literal.
     */
    private void initLanguage(String languageTxt) {
        // Replaces the current language with the one stored on the previous invitation.
        this.language = Language.fromLiteral(languageTxt);
    }

    /**
     * Set activity profile from request.
     *
     * @param profile MyProfile
     */
    private void setProfile(MyProfile profile) {
        // Replaces the profile items with the fullname and picture built from the profile, then
        // selects each item the interactor marks as forced.
        this.inviteProfileInteractor.setItems(getProfileItems(profile));
        for (MyProfileItem profileItem : inviteProfileInteractor.getItems()) {
            if (((InviteProfileSelectionInteractor) inviteProfileInteractor).isForced(profileItem)) {
                inviteProfileInteractor.selectItem(profileItem);
            }
        }
    }

    /**
     * Set activity channels from request.
     *
     * @param channels MyChannel List
     */
    private void setChannels(List<MyChannel> channels) {
        // Clears and fills the list returned by getItems directly. This relies on that list being
        // the interactor's own storage rather than a copy.
        this.inviteChannelsInteractor.getItems().clear();
        for (Channel channel : channels) {
            this.inviteChannelsInteractor.getItems().add(channel);
            if (isForcedSelectedChannel(channel)) {
                this.inviteChannelsInteractor.selectItem(channel);
            }
        }
    }

    /**
     * Set local channels from request.
     *
     * @param channels Channel list
     */
    private void setLocalChannels(final List<Channel> channels) {
        // A null list leaves the previously loaded local channels in place.
        if (channels != null) {
            final List<ChannelDetail> detailChannels = new ArrayList<>();
            for (Channel channel : channels) {
                // Only channels that can carry a message are kept. For example, phone, email and
                // CALL entries yield two ChannelDetail items.
                if (channel.getChannelType() != ChannelType.CALL && channel.getChannelType() != ChannelType.NOT_SUPPORTED) {
                    detailChannels.add(ContactsChannelsMapper.fromChannelToChannelDetail(channel));
                }
            }
            this.inviteLocalChannelsInteractor.setItems(detailChannels);
        }
    }

    /**
     * Set local contacts from request.
     *
     * @param contacts ContactEntity list
     */
    private void setLocalContacts(final List<ContactEntity> contacts) {
        if (contacts != null) {
            this.inviteLocalContactsInteractor.setItems(contacts);
        }
    }

    /**
     * Reset selected profile items and channels based on last invitation.
     *
     * @param inviteResponse {@link PersonalInvitationResponse}
     */
    private void initLastSharedSelections(PersonalInvitationResponse inviteResponse) {
        // Profile items shared last time are matched to the current ones by class. A shared
        // fullName therefore reselects the current fullname item, while a shared username finds no
        // counterpart, because getProfileItems yields only fullname and picture.
        List<MyProfileItem> myProfileItems = profileItemsFromList(inviteResponse.sharedProfile);
        for (MyProfileItem lastInviteProfileItem : myProfileItems) {
            for (MyProfileItem itemSelectable : inviteProfileInteractor.getItems()) {
                if (itemSelectable.getClass().hashCode() == lastInviteProfileItem.getClass().hashCode()) {
                    inviteProfileInteractor.selectItem(itemSelectable);
                }
            }
        }

        // Own channels are reselected when their id equals the id of any channel shared in the
        // previous invitation.
        for (Channel myChannel : inviteChannelsInteractor.getItems()) {
            if (Stream.of(inviteResponse.sharedChannels).anyMatch(sharedChannel -> sharedChannel.getId() == myChannel.getId())) {
                inviteChannelsInteractor.selectItem(myChannel);
            }
        }
    }

    //* Strings Builders

    /**
     * Build e-mail invitation.
     *
     * @param webCode Invitation code.
     */
    private String buildEmailInvitation(@Nullable String webCode) {
        // The install text gets the store URL and the current time. The connect text also gets the
        // code between the URL and the time, so the resource strings must take their placeholders
        // in that order.
        if (webCode == null) {
            CanvyUtils.Profile.getName(context);
            switch (language) {
                case ROMANIAN:
                    return String.format(context.getString(R.string.invite_large_message_install_ro), context.getString(R.string.google_play_url), dateFormatRomanian.format(new Date()));
                case SPANISH:
                    return String.format(context.getString(R.string.invite_large_message_install_es), context.getString(R.string.google_play_url), dateFormatRomanian.format(new Date()));
                case ENGLISH:
                default:
                    return String.format(context.getString(R.string.invite_large_message_install_en), context.getString(R.string.google_play_url), dateFormatEnglish.format(new Date()));
            }
        }
        switch (language) {
            case ROMANIAN:
                return String.format(context.getString(R.string.invite_large_message_connect_ro), context.getString(R.string.google_play_url), webCode, dateFormatRomanian.format(new Date()));
            case SPANISH:
                return String.format(context.getString(R.string.invite_large_message_connect_es), context.getString(R.string.google_play_url), webCode, dateFormatRomanian.format(new Date()));
            case ENGLISH:
            default:
                return String.format(context.getString(R.string.invite_large_message_connect_en), context.getString(R.string.google_play_url), webCode, dateFormatEnglish.format(new Date()));
        }
    }

    /**
     * Build SMS invitation.
     *
     * @param webCode Invitation code.
     */
    private String buildSmsInvitation(@Nullable final String webCode) {
        // SMS texts carry no timestamp: the URL for install, plus the code for connect.
        if (webCode == null) {
            switch (language) {
                case ROMANIAN:
                    return String.format(context.getString(R.string.invite_small_message_install_ro), context.getString(R.string.google_play_url));
                case SPANISH:
                    return String.format(context.getString(R.string.invite_small_message_install_es), context.getString(R.string.google_play_url));
                case ENGLISH:
                default:
                    return String.format(context.getString(R.string.invite_small_message_install_en), context.getString(R.string.google_play_url));
            }
        }
        switch (language) {
            case ROMANIAN:
                return String.format(context.getString(R.string.invite_small_message_connect_ro), context.getString(R.string.google_play_url), webCode);
            case SPANISH:
                return String.format(context.getString(R.string.invite_small_message_connect_es), context.getString(R.string.google_play_url), webCode);
            case ENGLISH:
            default:
                return String.format(context.getString(R.string.invite_small_message_connect_en), context.getString(R.string.google_play_url), webCode);
        }
    }

    /**
     * Build Medium invitation
     *
     * @param webCode code
     * @return Localized message.
     */
    private String buildMediumInvitation(@Nullable final String webCode) {
        // Uses the same arguments as the SMS texts but different resources, for the non-SMS
        // messaging channels.
        if (webCode == null) {
            switch (language) {
                case ROMANIAN:
                    return String.format(context.getString(R.string.invite_medium_message_install_ro), context.getString(R.string.google_play_url));
                case SPANISH:
                    return String.format(context.getString(R.string.invite_medium_message_install_es), context.getString(R.string.google_play_url));
                case ENGLISH:
                default:
                    return String.format(context.getString(R.string.invite_medium_message_install_en), context.getString(R.string.google_play_url));
            }
        }
        switch (language) {
            case ROMANIAN:
                return String.format(context.getString(R.string.invite_medium_message_connect_ro), context.getString(R.string.google_play_url), webCode);
            case SPANISH:
                return String.format(context.getString(R.string.invite_medium_message_connect_es), context.getString(R.string.google_play_url), webCode);
            case ENGLISH:
            default:
                return String.format(context.getString(R.string.invite_medium_message_connect_en), context.getString(R.string.google_play_url), webCode);
        }
    }

    /**
     * Return localized e-mail subject.
     *
     * @param webCode code
     * @return E-mail subject
     */
    private String buildEmailSubject(@Nullable String webCode) {
        // Subjects take no format arguments. Only the install or connect choice and the language
        // change the result.
        if (webCode == null) {
            switch (language) {
                case ROMANIAN:
                    return String.format(context.getString(R.string.invite_large_message_install_subject_ro));
                case SPANISH:
                    return String.format(context.getString(R.string.invite_large_message_install_subject_es));
                case ENGLISH:
                default:
                    return String.format(context.getString(R.string.invite_large_message_install_subject_en));
            }
        }
        switch (language) {
            case ROMANIAN:
                return String.format(context.getString(R.string.invite_large_message_connect_subject_ro));
            case SPANISH:
                return String.format(context.getString(R.string.invite_large_message_connect_subject_es));
            case ENGLISH:
            default:
                return String.format(context.getString(R.string.invite_large_message_connect_subject_en));
        }
    }

    /**
     * Convert Server response (List of {@link SharedProfileDetail}) to internal ProfileItem
     *
     * @param profileItems server response.
     * @return list of {@link MyProfileItem}
     */
    private List<MyProfileItem> profileItemsFromList(List<SharedProfileDetail> profileItems) {
        // A missing list gives no items, so nothing gets reselected.
        if (profileItems == null) return new ArrayList<>();

        ProfileItemsBuilder profileItemsBuilder = new ProfileItemsBuilder();
        for (SharedProfileDetail itemSelectable : profileItems) {
            // Types are compared case-insensitively. Unknown types are ignored, so they add no
            // profile item.
            if (itemSelectable.type.equalsIgnoreCase("fullName")) {
                profileItemsBuilder.addFullName(itemSelectable.value);
            } else if (itemSelectable.type.equalsIgnoreCase("picture")) {
                profileItemsBuilder.addPicture(itemSelectable.value);
            } else if (itemSelectable.type.equalsIgnoreCase("username")) {
                profileItemsBuilder.addUsername(itemSelectable.value);
            }
        }
        return profileItemsBuilder.getMyProfileItems();
    }

    /**
     * Get Profile Items.
     *
     * @param profile {@link MyProfile}
     * @return list of {@link MyProfileItem}
     */
    private List<MyProfileItem> getProfileItems(MyProfile profile) {
        // Always yields exactly two items in this order: fullname, then picture. Each keeps the
        // profile's privacy value.
        List<MyProfileItem> profileItems = new ArrayList<>();
        MyProfileFullname fullname = new MyProfileFullname(profile.fullname.fullName, profile.fullname.privacy);
        MyProfilePicture picture = new MyProfilePicture(profile.picture.pictureId, profile.picture.url, profile.picture.privacy);
        profileItems.add(fullname);
        profileItems.add(picture);
        return profileItems;
    }

    /**
     * Return Selected profile items as {@link SharedProfileDetail}
     *
     * @return list of {@link SharedProfileDetail}
     */
    private List<SharedProfileDetail> getSelectedSharedProfileItems() {
        List<SharedProfileDetail> sharedProfileItems = new ArrayList<>();
        // Selected items that inviteInteractor cannot convert are left out of the request instead
        // of being sent as null.
        for (MyProfileItem myProfileItem : inviteProfileInteractor.getSelectedItems()) {
            SharedProfileDetail sharedProfileDetail = inviteInteractor.toSharedProfileDetail(myProfileItem);
            if (sharedProfileDetail != null) {
                sharedProfileItems.add(sharedProfileDetail);
            }
        }
        return sharedProfileItems;
    }

    /**
     * Return Selected channel items in {@link SharedChannel}
     *
     * @return list of {@link SharedChannel}
     */
    private List<SharedChannel> getPublicSelectedChannels() {
        List<SharedChannel> sharedChannelList = new ArrayList<>();
        // Every selected own channel, forced ones included, is mapped to the server's
        // SharedChannel form.
        for (Channel channel : inviteChannelsInteractor.getSelectedItems()) {
            sharedChannelList.add(ContactsChannelsMapper.fromChannel(channel));
        }
        return new ArrayList<>(sharedChannelList);
    }

    /**
     * Get Selected Local Channels.
     *
     * @return list of {@link ChannelDetail}.
     */
    public List<ChannelDetail> getSelectedLocalChannels() {
        return inviteLocalChannelsInteractor.getSelectedItems();
    }

    /**
     * Save Invitation in local DB.
     *
     * @param code   unique code
     * @param contact {@link Contact}
     */
    private void saveInvitation(String code, Contact contact, InvitationStatus status, int tryCounter) {
        // The record id is the contact id, so each save for the same contact writes a record with
        // the same id and a new code or status.
        final Invitation invitation = new Invitation();
        invitation.id = String.valueOf(contact.getId());
        invitation.code = code;
        invitation.contactId = contact.getId();
        invitation.lookupKey = contact.getLookupId();
        invitation.status = status.getLiteral();
        invitation.tryCounter = tryCounter;
        // Every save also notifies the relation monitor when it is listening, so views watching
        // relations can refresh.
        this.invitationRepository.sync(invitation);
        if (RelationMonitorChangeManager.INSTANCE.isListening()) {
            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
        }
    }

    /**
     * Store local notification.
     *
     * @param code  Invitation code.
     */
    private void saveNotification(final String code, final boolean reset) {
        // No stored invitation for the code means no notification is written.
        final Invitation invitation = invitationRepository.getByCode(code);
        if (invitation == null) {
            return;
        }

        InviteGeneralNotification inviteGeneralNotification;

        // If a notification already exists for the code, the first one is updated and keeps its id
        // and invite id. For example, counters of in 2, out 3, new 1 become 2, 4, 1 on a send, or
        // 3, 4, 0 on a resend.
        List<InviteGeneralNotification> previousNotification = notificationInteractor.findInviteNotificationByCode(code);
        if (!previousNotification.isEmpty()) {
            InviteGeneralNotification inviteGeneralNotificationPrevious = previousNotification.get(0);
            int counterInNotification = inviteGeneralNotificationPrevious.getCounterIn();
            int counterNewNotification = inviteGeneralNotificationPrevious.getCounterNew();

            if (reset) {
                counterNewNotification = 0;
                counterInNotification += inviteGeneralNotificationPrevious.getCounterNew();
            }

            inviteGeneralNotification = new InviteGeneralNotification(
                    inviteGeneralNotificationPrevious.getId(),
                    inviteGeneralNotificationPrevious.getInviteId(),
                    code,
                    counterInNotification,
                    inviteGeneralNotificationPrevious.getCounterOut() + 1,
                    counterNewNotification);

        } else {
            // The first notification for a code starts with in 0, out 1, new 0 and gets a fresh
            // UUID.
            inviteGeneralNotification = new InviteGeneralNotification(
                    UUIDUtils.obtainUUIDString(),
                    invitation.id,
                    code,
                    0,
                    1,
                    0);

        }
        notificationInteractor.updateInviteNotification(inviteGeneralNotification);
        if (RelationMonitorChangeManager.INSTANCE.isListening()) {
            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
        }
    }

    /**
     * @param myChannel {@link Channel}
     * @return true if a channel is set as a forced one.
     */
    private boolean isForcedSelectedChannel(Channel myChannel) {
        // Same forced rule that stops deselection in switchChannelSelection, applied here when
        // pre-selecting on load.
        return ((InviteChannelSelectionInteractor) inviteChannelsInteractor).isForced(myChannel);
    }

    /**
     * Returns the value of the first entry typed fullName (compared case-insensitively), or null
     * when there is none.
     */
    private String fullnameFromShared(List<SharedProfileDetail> sharedItems) {
        for (SharedProfileDetail sharedProfileDetail : sharedItems) {
            if (sharedProfileDetail.type.equalsIgnoreCase("fullName")) {
                return sharedProfileDetail.value;
            }
        }
        return null;
    }

    /**
     * Returns the value of the first entry typed picture, or null. A null later makes
     * createContact skip the image download.
     */
    private String pictureFromShared(List<SharedProfileDetail> sharedItems) {
        for (SharedProfileDetail sharedProfileDetail : sharedItems) {
            if (sharedProfileDetail.type.equalsIgnoreCase("picture")) {
                return sharedProfileDetail.value;
            }
        }
        return null;
    }
}
