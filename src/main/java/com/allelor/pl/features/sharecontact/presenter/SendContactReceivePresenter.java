/*
 * Runs a paged screen for a received shared contact. The user picks an existing contact to merge
 * into, or none to create a new one, picks channels and profile items, and then submits, accepts
 * or rejects. init builds the model and may fetch a contact for the left header. It then zips
 * merge, channel and profile tiles into one result that fills the pages and the right header.
 * Submitting from the merge page runs create or edit calls, then deletes the send contact on the
 * server and then locally, and finally shows a message chosen from state and mergeEntity. Every
 * subscription goes into one CompositeSubscription that cleanup clears.
 */
package com.allelor.pl.features.sharecontact.presenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.allelor.R;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.share.SendContact;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.model.profile.InviteContactEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateChannelEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateProfileEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.OperationType;
import com.allelor.pl.features.sharecontact.SendContactReceiveMVP;
import com.allelor.pl.features.sharecontact.model.SendContactReceiveModel;
import com.allelor.pl.features.sharecontact.view.SendContactReceivePageHolder;
import com.allelor.pl.features.sharecontact.view.SendContactReceiveTilePageAdapter;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.util.ContactUtil;
import com.allelor.util.RxJavaUtil;
import com.allelor.util.Triplet;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class SendContactReceivePresenter implements SendContactReceiveMVP.PresenterOps {

  private static final String TAG = SendContactReceivePresenter.class.getSimpleName();

  private SendContactReceiveMVP.ViewOps view;
  private SendContactReceiveMVP.ModelOps model;
  private final ErrorBaseView errorBaseView;
  /**
   * Holds every Rx subscription started here so cleanup can cancel them together; clear() leaves
   * the composite usable for later adds.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();
  private Context context;
  /**
   * Merge-page tiles from the last tile load; null until that load delivers, so nextPage must not
   * run on the merge page before then.
   */
  private List<Tile> mergeContacts;
  /**
   * Merge target chosen in nextPage; null makes checkMarkClicked create a new contact and makes
   * removeLocalSendContact show the create message.
   */
  private ContactEntity mergeEntity;
  /**
   * Starts at none and becomes accepted or rejected; accepted makes previousPage dismiss, rejected
   * selects the reject success message.
   */
  private State state;
  /**
   * Chooses between the guest and regular server delete in removeSendContact.
   */
  private boolean isGuest;

  public SendContactReceivePresenter(Context context, ErrorBaseView errorBaseView, SendContactReceiveMVP.ViewOps view) {
    this.view = view;
    this.errorBaseView = errorBaseView;
    this.context = context;
    mergeContacts = null;
    mergeEntity = null;
    state = State.none;
  }

  @Override
  public void init(long contactId, @Nullable String personalPin, boolean isGuest) {

    this.isGuest = isGuest;
    // The model exists only after this line, so init must precede every other call that touches
    // model.
    model = new SendContactReceiveModel(context, contactId, personalPin);
    // Id 0 skips the contact fetch and loads tiles at once; otherwise tiles load only from onNext,
    // after the left header is set.
    if (contactId == 0) {
      loadTilesFromNotifications();
    } else
      subscriptions.add(
          RxJavaUtil.networkToUiObservable(model.getContactEntity(), context)
              .subscribe(new Subscriber<ContactEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                  // Only order_not_found gets the not-found message; any other code or exception
                  // type goes to the generic handler, and no tiles are loaded on this path.
                  boolean handled = false;
                  if (e instanceof ServerApiException) {
                    ServerApiException serverApiException = (ServerApiException) e;
                    switch (serverApiException.getErrorCode()) {
                      case order_not_found:
                        view.showContactNotFoundError();
                        handled = true;
                        break;
                    }
                  }

                  if (!handled) {
                    errorBaseView.forceHandleError(e);
                  }
                }

                @Override
                public void onNext(ContactEntity contactEntity) {
                  // A null entity still continues to tile loading, so the pages fill even without
                  // a left header.
                  if (contactEntity == null) {
                    view.showContactNotFoundError();
                  } else {
                    view.updateHeaderLeft(contactEntity);
                  }

                  loadTilesFromNotifications();
                }
              }));
  }

  private void loadTilesFromNotifications() {

    SendContact sendContact = model.getSendContact();
    // With no pending send contact there is nothing to review, so the view reports it as already
    // synced and no network load starts.
    if (sendContact == null) {
      view.showContactAlreadySynced();
      return;
    }

    // zip waits for one item from each source and packs merge, channel and profile tiles into a
    // Triplet; a failure in any source goes to onError instead.
    subscriptions.add(
        RxJavaUtil.networkToUiObservable(Observable.zip(
            model.getMergeContacts(),
            model.getChannels(),
            model.getProfileItems(),
            Triplet::new
        ), context)
            .subscribe(new Subscriber<Triplet<List<Tile>, List<Tile>, List<Tile>>>() {

              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                view.showError();
                Log.v("Android", "Exception e: " + e);
              }

              @Override
              public void onNext(Triplet<List<Tile>, List<Tile>, List<Tile>> data) {
                // Kept for selection handling and nextPage; the name and picture for the right
                // header come from the profile tiles and may be null.
                mergeContacts = data.first;
                view.initUpdateFromNotifications(data.first, data.second, data.third);
                String name = getProfileNameFromSendContact(data.third);
                String picture = getProfilePictureFromSendContact(data.third);
                view.updateHeaderRight(name, picture);
                updateCompletePage();
              }
            })
    );

  }

  /**
   * Refreshes title, the current page holder and the button for the pager's current index; every
   * page change calls this.
   */
  private void updateCompletePage() {
    view.updateTitle(getTitle(getCurrentItem()));
    getHolders().get(getCurrentItem()).updatePage();
    updateFab();
  }

  private void updateFab() {
    // Identity comparison: the button is hidden only while the profile page is showing.
    if (getHolders().get(getCurrentItem()) == view.getProfileHolder()) {
      view.hideButton();
    } else {
      view.showButton();
    }
  }

  private SendContactReceiveTilePageAdapter getPageAdapter() {
    return view.getPageAdapter();
  }

  private List<SendContactReceivePageHolder> getHolders() {
    return getPageAdapter().getHolders();
  }

  private int getCurrentItem() {
    return view.getViewPager().getCurrentItem();
  }

  @Override
  public void unselectAllExcept(InviteTile mergeContact, SendContactReceivePageHolder currentHolder) {
    // Gives single selection: every other InviteTile is cleared in the tile and in the holder,
    // while mergeContact itself is left as it is.
    if (mergeContacts == null) return;
    for (Tile tile : mergeContacts) {
      if (tile != mergeContact && tile instanceof InviteTile) {
        InviteTile inviteTile = (InviteTile) tile;
        inviteTile.setIsSelected(false);
        currentHolder.unSelect(inviteTile);
      }
    }
  }

  @Override
  public void goToPage(int position) {
    view.getViewPager().setCurrentItem(position);
    updateCompletePage();
  }

  /**
   * On the merge page one tile must be selected, and the first selected tile wins. If that tile
   * does not wrap an InviteContactEntity, mergeEntity is reset to null, and null means a
   * new contact is created.
   */
  @Override
  public void nextPage() {
    // Only the merge page submits; any other page just advances by one index.
    if (view.getHolder(getCurrentItem()) == view.getMergeHolder()) {

      boolean existSelectedMergeTile = false;
      for (Tile tile : mergeContacts) {
        if (!(tile instanceof InviteTile)) continue;
        InviteTile mergeTile = (InviteTile) tile;
        if (!mergeTile.isSelected()) continue;
        existSelectedMergeTile = true;
        // Reset before the type check so an earlier target does not survive when the new selection
        // wraps something other than a contact.
        mergeEntity = null;

        if (mergeTile.getInviteEntity() instanceof InviteContactEntity) {
          InviteContactEntity entity = (InviteContactEntity) mergeTile.getInviteEntity();
          // set the merging contact provider entity
          mergeEntity = entity.getContactEntity();
        }
        break;
      }

      if (!existSelectedMergeTile) {
        view.showSelectContact();
        return;
      }

      // loading
      view.showBlockingLoader(context.getString(R.string.relation_update));

      // The channel and profile holders supply their current selections, which become the create
      // or edit requests.
      checkMarkClicked(view.getRelationId(),
          view.getChannelsHolder().getSelected(),
          view.getProfileHolder().getSelected());

    } else {
      view.getViewPager().setCurrentItem(getCurrentItem() + 1);
      updateCompletePage();
    }
  }

  @Override
  public void previousPage() {
    // After accept, back closes the screen instead of stepping pages; at index 0 the view's own
    // back handling runs.
    if (state == State.accepted) {
      view.dismiss();
    } else if (view.getViewPager().getCurrentItem() <= 0) {
      view.back();
    } else {
      view.getViewPager().setCurrentItem(getCurrentItem() - 1);
      updateCompletePage();
    }
  }

  @Override
  public String getTitle(int position) {
    // Pages are matched by holder identity; a position matching none gets an empty title.
    if (view.getMergeHolder() == view.getHolder(position)) return context.getString(R.string.sc_select_accept_merge);
    if (view.getChannelsHolder() == view.getHolder(position)) return context.getString(R.string.sc_select_accept_channels);
    if (view.getProfileHolder() == view.getHolder(position)) return context.getString(R.string.sc_select_accept_profile);
    return "";
  }

  @Override
  public void accept() {
    // Besides marking the state, this jumps to the last page, e.g. index 2 when there are three
    // holders.
    state = State.accepted;
    view.hideAcceptReject();
    goToPage(getHolders().size() - 1);
  }

  @Override
  public void reject() {
    // Rejecting skips every create or merge call and goes straight to deleting the send contact.
    state = State.rejected;
    view.showBlockingLoader(context.getString(R.string.VA_Loading));
    removeSendContact();
  }

  @Override
  public void cleanup() {
    subscriptions.clear();
  }

  @Nullable
  private String getProfileNameFromSendContact(List<Tile> profile) {
    // Returns the first full-name item, or null for an empty list or none found; the cast expects
    // every InviteTile here to wrap a ManageUpdateProfileEntity.
    for (Tile tile : profile) {
      if (tile instanceof InviteTile) {
        ManageUpdateProfileEntity entity = (ManageUpdateProfileEntity) ((InviteTile) tile).getInviteEntity();
        if (entity.getProfileItem() instanceof MyProfileFullname) {
          return ((MyProfileFullname) entity.getProfileItem()).fullName;
        }
      }
    }
    return null;
  }

  @Nullable
  private String getProfilePictureFromSendContact(List<Tile> profile) {
    for (Tile tile : profile) {
      if (tile instanceof InviteTile) {
        ManageUpdateProfileEntity entity = (ManageUpdateProfileEntity) ((InviteTile) tile).getInviteEntity();
        if (entity.getProfileItem() instanceof MyProfilePicture) {
          return entity.getProfileItem().getPicture();
        }
      }
    }
    return null;
  }

  @Override
  public void checkMarkClicked(long relationId, List<Tile> channelTiles, List<Tile> profileTiles) {

    // Shows the loader, which stays up until an error handler or local removal hides it.
    view.showBlockingLoader(context.getString(R.string.VA_Loading));

    List<Observable<Boolean>> observables = new ArrayList<>();

    String fullName = getProfileNameFromSendContact(profileTiles);
    String picture = getProfilePictureFromSendContact(profileTiles);
    List<Channel> channels = new ArrayList<>();
    // Every channel tile is cast to InviteTile wrapping ManageUpdateChannelEntity, and only tiles
    // marked ADD are collected.
    for (Tile tile : channelTiles) {
      ManageUpdateChannelEntity entity = (ManageUpdateChannelEntity) (((InviteTile) tile).getInviteEntity());
      if (entity.getOperationType() == OperationType.ADD) {
        channels.add(entity.getChannel());
      }
    }

    // No merge target means a single create call that carries the name, picture and collected
    // channels.
    if (mergeEntity == null) {
      observables.add(
          model.createContact(context, fullName, picture, channels));

    } else {

      if (channels.size() > 0) {
        for (Channel newChannel : channels) {
          // A channel is skipped when the target already holds a matching one, so existing
          // channels are not duplicated.
          if (!matchChannel(mergeEntity, newChannel)) {
            observables.add(
                model.addChannel(mergeEntity, newChannel));
          }
        }
      }

      // The name and picture are edited only when the profile selection contains them.
      if (fullName != null) {
        observables.add(
            model.editName(mergeEntity, fullName));
      }

      if (picture != null) {
        observables.add(
            model.addPicture(mergeEntity, picture));
      }
    }

    // mergeDelayError lets every call finish before any error is reported; with an empty list,
    // such as a merge target with nothing new, it completes at once and goes straight to removal.
    subscriptions.add(
        Observable.mergeDelayError(observables)
            .subscribe(new Subscriber<Boolean>() {
          @Override
          public void onCompleted() {
            removeSendContact();
          }

          @Override
          public void onError(Throwable e) {
            Log.e(TAG, "onError: ", e);
            view.hideBlockingLoader();
            errorBaseView.forceHandleError(e);
          }

          @Override
          public void onNext(Boolean undefined) {
          }
        }));
  }

  private boolean matchChannel(ContactEntity contact, Channel newChannel) {
    // Types are compared after mapping the channel type to the local one; EMAIL and CALL data are
    // compared through ContactUtil, and any other type never matches, so such channels are always
    // added.
    for (ContactChannelEntity localChannel : contact.getContactChannelEntityList()) {
      if (ContactsChannelsMapper.fromChannelType(newChannel.getChannelType()) == localChannel.getChannelType()) {
        switch (newChannel.getChannelType()) {

          case EMAIL:
            if (ContactUtil.checkEmailsAreEqual(localChannel.getData(), newChannel.getData())) {
              return true;
            }
            break;

          case CALL:
            if (ContactUtil.checkPhoneNumbersAreEqual(localChannel.getData(), newChannel.getData())) {
              return true;
            }
            break;

          default:
            continue;
        }
      }
    }
    return false;
  }

  @Override
  public void removeSendContact() {

    SendContact sendContact = model.getSendContact();

    // Without a send contact there is nothing to delete, so the screen just closes.
    if (sendContact == null) {
      view.dismiss();
      return;
    }

    subscriptions.add(RxJavaUtil.networkToUiObservable(
        (Observable<Object>) (isGuest
            ? model.deleteSendContactGuest(sendContact.id)
            : model.deleteSendContact(sendContact.id)),
        context
    ).subscribe(new Subscriber<Object>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        if (e instanceof ServerApiException) {
          ServerApiException apiE = (ServerApiException) e;
          switch (apiE.getErrorCode()) {
            // These codes mean the server no longer has the record, so only the local copy is
            // removed and the loader stays up until that finishes.
            case order_not_found:
            case user_not_found:
              //need remove the local send contact
              removeLocalSendContact();
              return;
          }
        }
        errorBaseView.forceHandleError(e);
        view.hideBlockingLoader();
      }

      @Override
      public void onNext(Object undefined) {
        // Local removal follows an emitted item from the server delete, not its completion.
        removeLocalSendContact();
      }
    }));

  }

  private void removeLocalSendContact() {
    subscriptions.add(RxJavaUtil.ioToUiObservable(
        model.removeLocalSendContact())
        .subscribe(new Subscriber<Boolean>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            // A local removal failure hides the loader and shows the not-found message without
            // dismissing.
            view.hideBlockingLoader();
            view.showContactNotFoundError();
          }

          @Override
          public void onNext(Boolean undefined) {
            view.hideBlockingLoader();
            // Rejection is checked first, so rejecting after choosing a merge target still shows
            // the reject message; otherwise a null mergeEntity means a contact was created.
            if (state == State.rejected) {
              view.showSuccessReject();
            } else if (mergeEntity == null) {
              view.showSuccessCreate();
            } else {
              view.showSuccess();
            }
            view.dismiss();
          }
        })
    );
  }

  /**
   * none is the initial state; nothing here returns to it once accept or reject has run.
   */
  private enum State {
    rejected, accepted, none;
  }

}
