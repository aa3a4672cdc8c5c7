/*
 * Shared base for the invite screens: it binds the two contact headers, the code card, the
 * background and the toolbar, and turns profile, channel and contact data into Tile lists whose
 * selection state comes from the presenter. The left header is filled asynchronously from the
 * locally stored profile, the right header synchronously from a list of profile items. Rx
 * subscriptions are gathered in one CompositeSubscription that onDestroy unsubscribes, and
 * onCreate applies a theme chosen from the saved font size. The tile builders sort the lists they
 * receive in place, so callers see the new order too.
 */
package com.allelor.pl.features.friendship.invite.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.signature.ObjectKey;
import com.allelor.R;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.settings.FontSize;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.entities.userprofile.MyProfileUsername;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.model.profile.InviteAddContactEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteChannelDetailEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteChannelEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteContactEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteProfileItemEntity;
import com.allelor.pl.features.friendship.invite.presenter.InviteExternalPresenter;
import com.allelor.pl.features.friendship.invite.presenter.InvitePresenter;
import com.allelor.pl.features.profile.MyProfileItemResourceId;
import com.allelor.pl.features.settings.adapter.FontItemsEnumAdapter;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;
import com.allelor.util.ImageUtil;
import com.allelor.util.RxJavaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * onClick is not implemented here, so each concrete subclass must supply it.
 */
public abstract class InviteBaseActivity extends AppCompatActivity implements View.OnClickListener {
  public static final String EXTRA_FINISH_CALLING_ACTIVITY = "type_extra";

  public static final String TYPE = "type";
  public static final int TYPE_NEW_INVITATION = 0;
  public static final int TYPE_RESEND_INVITATION = 1;
  public static final int TYPE_ACCEPT_INVITATION = 2;
  public static final int TYPE_POSTPONE_INVITATION = 3;
  public static final int TYPE_DISMISS_INVITATION = 4;
  public static final int TYPE_INVITE_FOR_INSTALL = 5;
  public static final int TYPE_INVITE_EXTERNAL_CODE = 6;
  public static final String FRIEND_CONTACT_ID = "friendContactId";
  public static final String REFRESH_CONTACTS_UI = "refresh_contacts";
  public static final String CODE = "code";
  public static final String RESPONSE_JSON = "response_json";

  public static final int REQUEST_CODE_INVITE = 1112;
  private static final String TAG = "InviteBaseActivity";
  @BindView(R.id.iv_left_picture)
  AppCompatImageView left_contact_imageView;
  @BindView(R.id.tv_left_name)
  TextView left_contact_name_textView;
  @BindView(R.id.iv_right_picture)
  AppCompatImageView right_contact_imageView;
  @BindView(R.id.tv_right_name)
  TextView right_contact_name_textView;

  @BindView(R.id.code_textView)
  TextView code_textView;
  @BindView(R.id.tv_title)
  TextView title_text_view;
  @BindView(R.id.code_cardView)
  View code_cardView;
  @BindView(R.id.background_layout)
  View background_layout;
  @BindView(R.id.iv_background_image)
  ImageView iv_background_image;
  @BindView(R.id.share_imageView)
  AppCompatImageView share_imageView;
  Dialog progressDialog;
  /**
   * May be null; every tile builder then marks all its tiles unselected.
   */
  InvitePresenter presenter;

  InviteExternalPresenter presenterExternal;

  /**
   * Kept in step with setCode, including becoming null when the card is hidden.
   */
  String currentCode;

  /**
   * Owned by this activity. Once onDestroy unsubscribes it, RxJava unsubscribes anything added
   * later at once, so a refreshLeftContact after destruction delivers nothing.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  void setupBlockingLoader(String message) {
    // Dismissing the old dialog first keeps at most one loader attached when this is called again.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    progressDialog = CanvyProgressDialog.buildCancelableProgressDialog(this, message,
            dialogInterface -> {
              setResult(RESULT_CANCELED);
              finish();
            });
  }

  void refreshLeftContact() {
    MyProfileInteractor profileInteractor = new MyProfileInteractor(this);
    final Observable<MyProfile> profileObservable = profileInteractor.readLocalProfile();
    // The subscription is kept in subscriptions so onDestroy can stop it before it writes into
    // released views.
    subscriptions.add(RxJavaUtil.ioToUiObservable(profileObservable).subscribe(new Subscriber<MyProfile>() {
      @Override
      public void onCompleted() {
        Log.d(TAG, "onCompleted: ");
      }

      @Override
      public void onError(Throwable e) {
        // Errors are only logged; the header keeps whatever it showed before.
        Log.e(TAG, "onError: ", e);
      }

      @Override
      public void onNext(MyProfile myProfile) {
        Log.d(TAG, "onNext: " + myProfile);
        if (myProfile != null) {
          MyProfilePicture profilePicture = myProfile.picture;
          if (profilePicture != null) {
            // A local file wins over the URL. Its SHA-1 becomes the Glide signature, so new
            // content written under the same path gives a new cache key and a fresh load.
            if (!TextUtils.isEmpty(profilePicture.localPath)) {
              GlideApp.with(InviteBaseActivity.this)
                      .load(profilePicture.localPath)
                      .fitCenter()
                      .signature(new ObjectKey(ImageUtil.sha1(new File(profilePicture.localPath))))
                      .placeholder(AppCompatResources.getDrawable(InviteBaseActivity.this, R.drawable.default_user_picture))
                      .into(left_contact_imageView);
            } else if (!TextUtils.isEmpty(profilePicture.url)) {
              // Here the URL is its own signature, so a changed URL reloads while an unchanged one
              // can reuse the cache. When path and URL are both empty the image view is left as it
              // was.
              GlideApp.with(InviteBaseActivity.this)
                      .load(profilePicture.url)
                      .fitCenter()
                      .dontAnimate()
                      .signature(new ObjectKey(profilePicture.url))
                      .placeholder(AppCompatResources.getDrawable(InviteBaseActivity.this, R.drawable.default_user_picture))
                      .into(left_contact_imageView);
            }
          }
          // The name is set whether or not a picture was found.
          left_contact_name_textView.setText(myProfile.fullname.fullName);
        }
      }
    }));
  }

  /**
   * Null or empty input leaves the right header untouched. Items are applied in list order, so
   * with two pictures or two full names the later one wins. The picture is loaded from its url
   * here, never from a local path.
   */
  void loadRightContactFromProfiles(List<MyProfileItem> profilesFromLocal) {
    if (profilesFromLocal != null && profilesFromLocal.size() > 0) {
      for (MyProfileItem profileItem : profilesFromLocal) {
        if (profileItem instanceof MyProfilePicture) {
          GlideApp.with(InviteBaseActivity.this)
                  .load(((MyProfilePicture) profileItem).url)
                  .fitCenter()
                  .placeholder(AppCompatResources.getDrawable(InviteBaseActivity.this, R.drawable.default_user_picture))
                  .into(right_contact_imageView);
        } else if (profileItem instanceof MyProfileFullname) {
          right_contact_name_textView.setText(((MyProfileFullname) profileItem).fullName);
        }
      }
    }
  }

  /**
   * Each channel becomes a large InviteTile, coloured from its data string and keyed by its id.
   * Sorting mutates the caller's list.
   */
  List<Tile> createMyChannelsTiles(List<Channel> callingChannelsList) {
    List<Tile> tiles = new ArrayList<>();
    // Call channels come first
    Collections.sort(callingChannelsList, (channel, channel2) -> (channel.getChannelType() == ChannelType.CALL ? 0 : 1) - (channel2.getChannelType() == ChannelType.CALL ? 0 : 1));
    // Collections.sort is stable, so the 0/1 keys move CALL channels ahead and keep order inside
    // each group: [other A, CALL B, other C] becomes [B, A, C].
    for (Channel callingChannel : callingChannelsList) {
      InviteTile inviteTile = new InviteTile(new InviteChannelEntity(callingChannel, CanvyUtils.Colors.stringColor(this, callingChannel.getData()), TileType.Large, callingChannel.getId()));
      boolean isSelected = presenter != null && presenter.isSelectedChannel(callingChannel);
      inviteTile.setIsSelected(isSelected);
      tiles.add(inviteTile);
    }
    return tiles;
  }

  /**
   * Builds large tiles for profile items, coloured from each item's localized title string.
   * Sorting mutates the caller's list.
   */
  List<Tile> createMyProfileData(List<MyProfileItem> myProfileItemList) {

    // Pictures go last
    Collections.sort(myProfileItemList, (myProfileItem, myProfileItem2) -> (myProfileItem instanceof MyProfilePicture ? 1 : 0) - (myProfileItem2 instanceof MyProfilePicture ? 1 : 0));
    // The stable sort puts pictures after everything else while keeping the rest in order:
    // [picture P, item A, item B] becomes [A, B, P].
    List<Tile> tiles = new ArrayList<>();
    for (MyProfileItem myProfileItem : myProfileItemList) {
      if (myProfileItem instanceof MyProfileUsername) {
        // Usernames get no tile, so the result can be shorter than the input.
        continue;
      }
      InviteTile inviteTile = new InviteTile(new InviteProfileItemEntity(myProfileItem, CanvyUtils.Colors.stringColor(this, getString(MyProfileItemResourceId.getTitleResID(myProfileItem))), TileType.Large));
      boolean isSelected = presenter != null && presenter.isSelectedProfileItem(myProfileItem);
      inviteTile.setIsSelected(isSelected);
      tiles.add(inviteTile);
    }
    return tiles;
  }

  /**
   * Tile ids come from the hash of each detail's data, or 0 when the data is null, so details with
   * equal data, or several with none, share an id.
   */
  List<Tile> createInvitationsData(List<ChannelDetail> channelDetails) {
    List<Tile> tiles = new ArrayList<>();
    for (ChannelDetail channelDetail : channelDetails) {
      InviteTile inviteTile = new InviteTile(new InviteChannelDetailEntity(channelDetail, CanvyUtils.Colors.stringColor(this, channelDetail.getData()),
              TileType.Large, channelDetail.getData() == null?0L: channelDetail.getData().hashCode()));
      boolean isSelected = presenter!=null && presenter.isSelectedLocalChannel(channelDetail);
      inviteTile.setIsSelected(isSelected);
      tiles.add(inviteTile);
    }
    // Every tile built here is Large, so the comparator returns 0 for each pair and the stable
    // sort leaves input order unchanged.
    sortTheTilesList(tiles);
    return tiles;
  }

  // Sorts tiles by descending tile type value
  private void sortTheTilesList(List<Tile> tiles) {
    // Higher TileType values come first and equal values keep their relative order: values [1, 3,
    // 1] sort to [3, 1, 1].
    Collections.sort(tiles, (tileEntity, tileEntity2) -> {
      if (tileEntity.getTileType().getValue() < tileEntity2.getTileType().getValue()) return 1;
      if (tileEntity.getTileType().getValue() == tileEntity2.getTileType().getValue())
        return 0;
      return -1;
    });
  }

  List<Tile> createMergeData(List<ContactEntity> contactEntities) {
    List<Tile> tiles = new ArrayList<>();
    for (ContactEntity contactEntity : contactEntities) {
      tiles.add(new InviteTile(new InviteContactEntity(contactEntity, CanvyUtils.Colors.stringColor(this, contactEntity.getName()), TileType.Large, contactEntity.getId())));
    }
    sortTheTilesList(tiles);
    // Appended after sorting, so the add-contact tile is always last whatever its Rectangle value
    // is; its id is 0L.
    tiles.add(new InviteTile(new InviteAddContactEntity(getString(R.string.invites_create_contact), R.drawable.ic_add_circle_outline, CanvyUtils.Colors.getColor(this, R.color.primary), TileType.Rectangle, 0L)));
    return tiles;
  }

  /**
   * A null code hides the card with INVISIBLE, which keeps its space in the layout; any non-null
   * code, even an empty one, shows the card with that text.
   */
  public void setCode(String sharedContactInvitationCode) {
    currentCode = sharedContactInvitationCode;
    if (sharedContactInvitationCode == null) {
      code_cardView.setVisibility(View.INVISIBLE);
    } else {
      code_cardView.setVisibility(View.VISIBLE);
      code_textView.setText(sharedContactInvitationCode);
    }
  }

  public void loadBackground() {
    new SettingsInteractor(this).loadBackgroundIntoImageView(iv_background_image);
  }

  /**
   * Resource 0 clears the drawable and colour 0 is fully transparent, undoing what loadBackground
   * drew.
   */
  public void resetBackground() {
    iv_background_image.setImageResource(0);
    iv_background_image.setBackgroundColor(0);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme follows the font size saved in settings. It is set after super.onCreate, so
    // subclasses must inflate their layout after calling this for the theme to reach their views.
    int savedSize = new SettingsInteractor(this).getFontSize();
    setTheme(FontItemsEnumAdapter.getThemeResource(FontSize.fromValue(savedSize)));
  }

  @Override
  protected void onDestroy() {
    // Unsubscribing before super.onDestroy stops a pending profile load from writing into views of
    // a finishing activity.
    subscriptions.unsubscribe();
    super.onDestroy();
  }

  public void loadShareImage() {
    share_imageView.setImageResource(R.drawable.ic_share_lighter);
  }
}
