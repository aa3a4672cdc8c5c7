/*
 * Shows a two-page screen where the user picks which pending channel and profile changes of one
 * relation to apply, then hands the picks to ManageUpdatePresenter. onCreate binds the views,
 * builds the presenter and a ManageUpdateTilePageAdapter, shows a cancelable loader and posts the
 * intent-driven setup, which starts either initManageUpdate or initManageContact. The presenter
 * answers through the ViewOps callbacks: loadRightContact fills the contact header, and
 * initUpdateFromNotifications or initUpdateFromRelation hand over the tile lists that decide which
 * pages exist. The FAB either moves from channels to profile or submits. Every result callback
 * hides the loader, so showBlockingLoader must have run before any of them.
 */
package com.allelor.pl.features.friendship.manageupdate.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.signature.ObjectKey;
import com.allelor.R;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.view.ErrorInviteView;
import com.allelor.pl.features.friendship.manageupdate.ManageUpdateMVP;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateChannelEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateProfileEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.OperationType;
import com.allelor.pl.features.friendship.manageupdate.presenter.ManageUpdatePresenter;
import com.allelor.pl.features.main.PreCheckPermissionsActivity;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.GlideApp;
import com.allelor.util.ImageUtil;
import com.allelor.util.NetworkConnectionUtil;
import com.allelor.util.RxJavaUtil;

import java.io.File;
import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ManageUpdateActivity extends AppCompatActivity implements ManageUpdateMVP.ViewOps,
        View.OnClickListener {
    private static final String TAG = "ManageUpdateActivity";
    /**
     * Intent extra keys. The type extra selects TYPE_MANAGE_UPDATE or TYPE_MANAGE_CONTACT, and any
     * other value leaves the screen without presenter setup.
     */
    private static final String EXTRA_RELATION_ID = "contactId";
    private static final String EXTRA_TYPE = "type";
    private static final int TYPE_MANAGE_UPDATE = 0;
    private static final int TYPE_MANAGE_CONTACT = 1;
    /**
     * ViewPager positions, in the same order in which ManageUpdateTilePageAdapter.getItem returns
     * the channel and profile fragments.
     */
    private static final int FRAGMENT_CHANNELS = 0;
    private static final int FRAGMENT_PROFILE = 1;
    @BindView(R.id.iv_left_picture)
    AppCompatImageView left_contact_imageView;
    @BindView(R.id.tv_left_name)
    TextView left_contact_name_textView;

    @BindView(R.id.iv_right_picture)
    AppCompatImageView right_contact_imageView;
    @BindView(R.id.tv_right_name)
    TextView right_contact_name_textView;
    @BindView(R.id.tv_title)
    TextView title_text_view;

    @BindView(R.id.background_layout)
    View background_layout;
    @BindView(R.id.fab_imageView)
    ImageView fab_button;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_background_image)
    ImageView iv_background_image;

    private ManageUpdatePresenter presenter;

    private ManageUpdateTilePageAdapter pageAdapter;

    private ErrorInviteView errorInviteView;

    /**
     * Read in setupFromIntent and sent with removeNotifications and checkMarkClicked. It is 0
     * before that runs or when the extra is absent.
     */
    private long relationID;

    /**
     * Replaced on each showBlockingLoader call. It is null only before the first one, which setup
     * makes.
     */
    @Nullable
    private Dialog progressDialog;

    /**
     * Whether each page received any tiles. Set in initUpdateFromNotifications, these drive the
     * FAB icon, the FAB action and back navigation.
     */
    private boolean showChannels;
    private boolean showProfile;

    /**
     * Holds the own-profile load started in loadLeftContact. It is released in onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Builds the launch intent through PreCheckPermissionsActivity.getNewIntent with this activity
     * as target, in manage-update mode.
     */
    public static Intent buildManageUpdateIntent(Context context, long relationID) {
        Intent intent = PreCheckPermissionsActivity.getNewIntent(context, ManageUpdateActivity.class);
        intent.putExtra(EXTRA_RELATION_ID, relationID);
        intent.putExtra(EXTRA_TYPE, TYPE_MANAGE_UPDATE);
        return intent;
    }

    /**
     * Same as the intent above but in manage-contact mode, which changes the toolbar title and the
     * presenter entry point.
     */
    public static Intent buildManageContactIntent(Context context, long relationID) {
        Intent intent = PreCheckPermissionsActivity.getNewIntent(context, ManageUpdateActivity.class);
        intent.putExtra(EXTRA_RELATION_ID, relationID);
        intent.putExtra(EXTRA_TYPE, TYPE_MANAGE_CONTACT);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_update);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        toolbar.setTitle(getString(R.string.manage_update_title));

        errorInviteView = new ErrorInviteView(this);
        presenter = new ManageUpdatePresenter(this, errorInviteView, this);
        pageAdapter = new ManageUpdateTilePageAdapter(getSupportFragmentManager(), this);

        view_pager.setAdapter(pageAdapter);
        // With only two pages, this keeps both fragments attached, so tile selections made on one
        // page survive a visit to the other.
        view_pager.setOffscreenPageLimit(2);

        setupListeners();

        // The loader goes up before any presenter work, so the hideBlockingLoader calls in the
        // result callbacks always find a dialog. Cancelling it finishes the activity.
        showBlockingLoader(getString(R.string.invites_loading_loading_updates));

        // Runs later on the UI thread, through the layout's message queue. loadLeftContact and
        // loadBackground below therefore start before the presenter is initialised.
        background_layout.post(this::setupFromIntent);

        loadLeftContact();
        loadBackground();
    }

    private void setupFromIntent() {
        Bundle bundle = getIntent().getExtras();

        // Without extras nothing is initialised, and the loader stays up until the user cancels
        // it.
        if (bundle == null) {
            return;
        }

        relationID = bundle.getLong(EXTRA_RELATION_ID);
        int type = bundle.getInt(EXTRA_TYPE);

        // The title is set again here because manage-contact mode replaces the one set in setup.
        if (type == TYPE_MANAGE_UPDATE) {
            toolbar.setTitle(R.string.manage_update_title);
            presenter.initManageUpdate(relationID);
        } else if (type == TYPE_MANAGE_CONTACT) {
            toolbar.setTitle(R.string.manage_contact_title);
            presenter.initManageContact(relationID);
        }
    }

    private void setupListeners() {
        // Only ADD and DELETE entries can be toggled. An always-selected tile, or any other
        // operation type, just shows the already-synced toast. Selection is kept in two places:
        // the fragment's tile adapter, which getSelectedChannels later reads, and the tile's own
        // flag, which decides whether the next click selects or unselects.
        pageAdapter.setChannelsTilesListener(new TilesListener() {
            @Override
            public void onTileClick(View view, Tile tile) {
                if (tile instanceof InviteTile) {
                    InviteTile inviteTile = (InviteTile) tile;
                    // The casts assume every tile on the channels page wraps a
                    // ManageUpdateChannelEntity.
                    if (((ManageUpdateChannelEntity) inviteTile.getInviteEntity()).getOperationType() == OperationType.ADD ||
                            ((ManageUpdateChannelEntity) inviteTile.getInviteEntity()).getOperationType() == OperationType.DELETE) {
                        if (inviteTile.isAlwaysSelected()) {
                            CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_channel_already_synced));
                        } else if (!inviteTile.isSelected()) {
                            pageAdapter.selectChannel(tile, view.findViewById(R.id.selected_image_view));
                            inviteTile.setIsSelected(true);
                        } else {
                            pageAdapter.unSelectChannel(tile);
                            inviteTile.setIsSelected(false);
                        }
                    } else {
                        CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_channel_already_synced));
                    }
                }
            }

            // Only single clicks change the selection; the other gestures are ignored.
            @Override
            public void onTileDoubleClick(View view, Tile tile) {

            }

            @Override
            public void onTileLongClick(View view, Tile tile, float v, float v1) {

            }

            @Override
            public void onTileSelection(View view, Tile tile, List<Tile> list, float v, float v1) {

            }
        });
        // Same toggle rules as the channel page, applied to profile tiles wrapping
        // ManageUpdateProfileEntity.
        pageAdapter.setProfileTilesListener(new TilesListener() {
            @Override
            public void onTileClick(View view, Tile tile) {
                if (tile instanceof InviteTile) {
                    InviteTile inviteTile = (InviteTile) tile;
                    if (((ManageUpdateProfileEntity) inviteTile.getInviteEntity()).getOperationType() == OperationType.ADD ||
                            ((ManageUpdateProfileEntity) inviteTile.getInviteEntity()).getOperationType() == OperationType.DELETE) {
                        if (inviteTile.isAlwaysSelected()) {
                            CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_profile_already_synced));
                        } else if (!inviteTile.isSelected()) {
                            pageAdapter.selectProfileItem(tile, view.findViewById(R.id.selected_image_view));
                            inviteTile.setIsSelected(true);
                        } else {
                            pageAdapter.unSelectProfileItem(tile);
                            inviteTile.setIsSelected(false);
                        }
                    } else {
                        CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_profile_already_synced));
                    }
                }
            }

            @Override
            public void onTileDoubleClick(View view, Tile tile) {

            }

            @Override
            public void onTileLongClick(View view, Tile tile, float v, float v1) {

            }

            @Override
            public void onTileSelection(View view, Tile tile, List<Tile> list, float v, float v1) {

            }
        });
    }


    /**
     * Dismisses any previous dialog first, so only one loader is on screen. Cancelling the new one
     * ends the activity with RESULT_CANCELED.
     */
    void setupBlockingLoader(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        progressDialog = CanvyProgressDialog.buildCancelableProgressDialog(this, message, dialog -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        );
    }

    @Override
    public void showBlockingLoader(String message) {
        setupBlockingLoader(message);
        progressDialog.show();
    }

    @Override
    public void hideBlockingLoader() {
        // Relies on showBlockingLoader having run; setup makes sure of that before the presenter
        // can call back.
        progressDialog.dismiss();
    }

    @Override
    public void showSuccess() {
        hideBlockingLoader();
        CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_successfully_updated));
        finish();
    }

    /**
     * Only hides the loader. The screen stays open with the current selection, so the user can
     * press the FAB again.
     */
    @Override
    public void showError() {
        hideBlockingLoader();
    }

    @Override
    public void showContactNotFoundError() {
        hideBlockingLoader();
        CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_contact_not_found_error));
        finish();
    }

    /**
     * Keeps the activity open so the user can retry after errorInviteView reports the missing
     * network.
     */
    @Override
    public void showNetworkError() {
        hideBlockingLoader();
        errorInviteView.showNoNetworkError();
    }

    /**
     * Any pause finishes the activity, so the screen is not shown again on return. onDestroy then
     * releases the subscriptions and the presenter.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops a pending profile load from touching views after destruction.
        subscriptions.unsubscribe();
        presenter.cleanup();
        super.onDestroy();
    }

    /**
     * Example: 3 channel tiles and 0 profile tiles give showChannels=true and showProfile=false.
     * The channels page then opens with the checkmark FAB, and a single tap submits. With both
     * lists empty there is nothing to choose, so the relation's notifications are cleared and the
     * screen closes. Both lists must be non-null because size() is called on them.
     */
    @Override
    public void initUpdateFromNotifications(List<Tile> channelsTiles, List<Tile> profileTiles) {
        hideBlockingLoader();
        showChannels = channelsTiles.size() > 0;
        showProfile = profileTiles.size() > 0;
        pageAdapter.setData(channelsTiles, profileTiles);

        if (showChannels) {
            setChannelsScreen();
        } else if (showProfile) {
            setProfileScreen();
        } else {
            CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_all_changes_made_automatically));
            presenter.removeNotifications(relationID);
            finish();
        }
    }

    @Override
    public void initUpdateFromRelation(List<Tile> channelsTiles, List<Tile> profileTiles) {
        // Both presenter entry points lead into the same page-selection logic.
        initUpdateFromNotifications(channelsTiles, profileTiles);
    }

    @Override
    public void loadRightContact(ContactEntity contactEntity) {
        // When the photo URI is empty, the image view keeps its layout drawable. The name is
        // always set, and it is also passed to the info dialog, which returns without showing if
        // the user opted out.
        String imageUrl = contactEntity.getPhotoUri();
        String name = contactEntity.getName();
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(this)
                    .load(imageUrl)
                    .fitCenter()
                    .placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture))
                    .into(right_contact_imageView);
        }
        right_contact_name_textView.setText(name);
        ManageUpdateInfoDialog.createAndShowIfNeeds(this, name, null);
    }


    /**
     * The title reads the contact name from the right-hand TextView, so it shows whatever
     * loadRightContact set before this call. The FAB shows "next" when a profile page follows,
     * otherwise the submitting checkmark.
     */
    private void setChannelsScreen() {
        title_text_view.setText(String.format(getString(R.string.manage_update_title_channels),
                right_contact_name_textView.getText()));
        view_pager.setCurrentItem(FRAGMENT_CHANNELS);
        if (showProfile) {
            fab_button.setImageResource(R.drawable.ic_fab_next);
        } else {
            fab_button.setImageResource(R.drawable.ic_fab_checkmark);
        }
    }

    private void setProfileScreen() {
        title_text_view.setText(String.format(getString(R.string.manage_update_title_profiles),
                right_contact_name_textView.getText()));
        view_pager.setCurrentItem(FRAGMENT_PROFILE);
        fab_button.setImageResource(R.drawable.ic_fab_checkmark);
    }

    /**
     * With no pages, the FAB just closes the screen. On the channels page with profiles pending,
     * it only advances. Otherwise it checks the network, shows the loader and submits. Both
     * selection lists are always sent, so channel picks made before moving to the profile page are
     * included.
     */
    @OnClick(R.id.fab_button)
    @Override
    public void onClick(View v) {
        if (!showChannels && !showProfile) {
            finish();
            return;
        }
        if (view_pager.getCurrentItem() == FRAGMENT_CHANNELS) {
            if (showProfile) {
                setProfileScreen();
            } else {
                if(!NetworkConnectionUtil.isNetworkAvailable(this)) {
                    showNetworkError();
                    return;
                }
                showBlockingLoader(getString(R.string.invites_loading_updating_friendship));
                presenter.checkMarkClicked(relationID,
                        pageAdapter.getSelectedChannels(),
                        pageAdapter.getSelectedProfiles());
            }
        } else {
            if(!NetworkConnectionUtil.isNetworkAvailable(this)) {
                showNetworkError();
                return;
            }
            showBlockingLoader(getString(R.string.invites_loading_updating_friendship));
            presenter.checkMarkClicked(relationID,
                    pageAdapter.getSelectedChannels(),
                    pageAdapter.getSelectedProfiles());
            // Only the profile-page submit path notifies the relation monitor, right after the
            // presenter call returns.
            if(RelationMonitorChangeManager.INSTANCE.isListening()) {
                RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
            }
        }
    }

    /**
     * From the profile page, back returns to channels only if a channels page exists. For example,
     * a profile-only update leaves the screen directly.
     */
    @Override
    public void onBackPressed() {
        if (view_pager.getCurrentItem() == FRAGMENT_CHANNELS) {
            super.onBackPressed();
        } else if (showChannels) {
            setChannelsScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the user's own profile through MyProfileInteractor and RxJavaUtil.ioToUiObservable.
     * The subscription is kept so onDestroy cancels it. Errors are only logged, which leaves the
     * left header unfilled.
     */
    private void loadLeftContact() {
        MyProfileInteractor interactor = new MyProfileInteractor(this);
        subscriptions.add(RxJavaUtil.ioToUiObservable(interactor.readLocalProfile())
                .subscribe(new Subscriber<MyProfile>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: ", throwable);
                    }

                    @Override
                    public void onNext(MyProfile myProfile) {
                        Log.d(TAG, "onNext: " + myProfile);
                        if (myProfile == null) {
                            return;
                        }
                        MyProfilePicture picture = myProfile.picture;
                        if (picture != null) {
                            // A local file is preferred over the URL. Its Glide signature is the
                            // SHA-1 of the file, so a new picture saved at the same path is not
                            // served from the cache. The remote case keys the cache on the URL
                            // itself.
                            if (!TextUtils.isEmpty(picture.localPath)) {
                                GlideApp.with(ManageUpdateActivity.this)
                                        .load(picture.localPath)
                                        .fitCenter()
                                        .dontAnimate()
                                        .signature(new ObjectKey(ImageUtil.sha1(new File(picture.localPath))))
                                        .placeholder(AppCompatResources.getDrawable(ManageUpdateActivity.this, R.drawable.default_user_picture))
                                        .into(left_contact_imageView);
                            } else if (!TextUtils.isEmpty(picture.url)) {
                                GlideApp.with(ManageUpdateActivity.this)
                                        .load(picture.url)
                                        .fitCenter()
                                        .dontAnimate()
                                        .signature(new ObjectKey(picture.url))
                                        .placeholder(AppCompatResources.getDrawable(ManageUpdateActivity.this, R.drawable.default_user_picture))
                                        .into(left_contact_imageView);
                            }
                        }

                        // Set even when there is no picture, so the name shows next to the default
                        // image.
                        left_contact_name_textView.setText(myProfile.fullname.fullName);
                    }
                }));
    }

    /**
     * Delegates drawing of the screen background to SettingsInteractor.
     */
    public void loadBackground() {
        new SettingsInteractor(this).loadBackgroundIntoImageView(iv_background_image);
    }
}
