/*
 * Shows a received shared contact as a pager of merge, channel and profile tile pages, where the
 * user picks tiles and then accepts or rejects through SendContactReceivePresenter. onCreate
 * applies the font-size theme, binds views, and builds the presenter and page adapter. It then
 * wires a tile listener for each page holder and shows a blocking loader. A posted task reads the
 * intent extras and calls presenter.init. The presenter reports back through the ViewOps
 * callbacks, several of which finish the activity. The fab and the back key are routed to
 * presenter.nextPage and presenter.previousPage, and the presenter calls back() to really leave.
 * Selection lives both in each InviteTile's selected flag and in the holder's adapter, and the tap
 * handlers update both together.
 */
package com.allelor.pl.features.sharecontact.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.settings.FontSize;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateChannelEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateProfileEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.OperationType;
import com.allelor.pl.features.main.PreCheckPermissionsActivity;
import com.allelor.pl.features.settings.adapter.FontItemsEnumAdapter;
import com.allelor.pl.features.sharecontact.SendContactReceiveMVP;
import com.allelor.pl.features.sharecontact.presenter.SendContactReceivePresenter;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;
import com.allelor.util.Log;

import java.util.List;

/**
 * Acts as the presenter's view: the presenter drives every screen change through the ViewOps
 * methods below, while this class only forwards taps and back presses to it.
 */
public class SendContactReceiveActivity extends AppCompatActivity implements SendContactReceiveMVP.ViewOps,
        View.OnClickListener {

    /**
     * Extra keys read in setupFromIntent; the two-argument intent builder sets only the relation
     * id, so the other two extras fall back to null and false there.
     */
    private static final String EXTRA_RELATION_ID = "contactId";
    private static final String EXTRA_SEND_CONTACT_ID = "sendContactId";
    private static final String EXTRA_IS_GUEST = "isGuest";

    private static final String TAG = SendContactReceiveActivity.class.getSimpleName();

    /**
     * Filled from the extras in setupFromIntent, so they keep their defaults (0, null, false)
     * until that posted task runs, or for good if the intent has no extras.
     */
    private long relationID;
    private String sendContactId;
    private boolean isGuest;

    @BindView(R.id.iv_left_picture)
    ImageView left_contact_imageView;
    @BindView(R.id.tv_left_name)
    TextView left_contact_name_textView;

    @BindView(R.id.iv_right_picture)
    ImageView right_contact_imageView;
    @BindView(R.id.tv_right_name)
    TextView right_contact_name_textView;

    @BindView(R.id.tv_title)
    TextView title_text_view;

    @BindView(R.id.background_layout)
    View background_layout;

    @BindView(R.id.fab_imageView)
    ImageView fab_button;

    @BindView(R.id.accept_button)
    View accept_button;
    @BindView(R.id.reject_button)
    View reject_button;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.accept_reject_layout)
    View accept_reject_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_background_image)
    ImageView iv_background_image;


    /**
     * Created once in setup and passed to the presenter too, so both show network and server
     * errors through the same view.
     */
    private ErrorAccountView errorBaseView;

    private SendContactReceiveTilePageAdapter pageAdapter;
    private SendContactReceivePresenter presenter;

    /**
     * Replaced on every showBlockingLoader call; setup shows one before anything else can call
     * hideBlockingLoader, so it is non-null from then on.
     */
    private Dialog progressDialog;


    /**
     * Builds the launch intent from PreCheckPermissionsActivity.getNewIntent with only the
     * relation id, so the receiver reads sendContactId as null and isGuest as false.
     */
    public static Intent buildSendContactReceiveIntent(Context context, long relationId) {
        Intent intent = PreCheckPermissionsActivity.getNewIntent(context, SendContactReceiveActivity.class);
        intent.putExtra(EXTRA_RELATION_ID, relationId);
        return intent;
    }

    /**
     * Same as the shorter builder but also carries the send-contact id and guest flag that are
     * later passed to presenter.init.
     */
    public static Intent buildSendContactReceiveIntent(Context context, long relationId, String sendContactId, boolean isGuest) {
        Intent intent = PreCheckPermissionsActivity.getNewIntent(context, SendContactReceiveActivity.class);
        intent.putExtra(EXTRA_RELATION_ID, relationId);
        intent.putExtra(EXTRA_SEND_CONTACT_ID, sendContactId);
        intent.putExtra(EXTRA_IS_GUEST, isGuest);
        return intent;
    }

    /**
     * The theme is set before setContentView so the inflated layout uses the chosen font size;
     * ButterKnife.bind must follow setContentView, and setup must follow bind because it uses the
     * bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(FontItemsEnumAdapter
                .getThemeResource(FontSize.fromValue(new SettingsInteractor(this).getFontSize())));
        setContentView(R.layout.activity_send_contact_receive);

        ButterKnife.bind(this);

        setup();
    }

    /**
     * setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
     * colour.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            int color = CanvyUtils.Colors.getColor(this, R.color.white_2);
            window.setStatusBarColor(color);
        }
    }

    private void setup() {

        toolbar.setTitle(getString(R.string.send_contact_receive_title));

        changeStatusBarColor();

        errorBaseView = new ErrorAccountView(this);
        // The activity is passed twice, once as context and once as the view that receives
        // callbacks, along with the shared error view.
        presenter = new SendContactReceivePresenter(this, errorBaseView, this);

        pageAdapter = new SendContactReceiveTilePageAdapter(
                getSupportFragmentManager(), this);

        // The header title, right-hand name and fab are handed to the adapter so the page holders
        // can update them when the page changes.
        pageAdapter.setViews(title_text_view, right_contact_name_textView, fab_button);
        view_pager.setAdapter(pageAdapter);
        // An offscreen limit equal to the page count keeps every page's fragment alive instead of
        // destroying pages far from the current one.
        view_pager.setOffscreenPageLimit(pageAdapter.getCount());
        // Must come after the adapter is built, because each listener is attached to a holder
        // taken from the adapter.
        setupListeners();

        // The loader stays up until a presenter callback such as initUpdateFromNotifications or an
        // error handler dismisses it.
        showBlockingLoader(getString(R.string.VA_Loading));
        // View.post runs setupFromIntent as a later UI-thread message, so presenter.init starts
        // only after onCreate and the current setup have returned.
        background_layout.post(SendContactReceiveActivity.this::setupFromIntent);
        loadBackground();
    }

    /**
     * With no extras it returns at once, so presenter.init is never called and the loader shown in
     * setup stays visible.
     */
    private void setupFromIntent() {

        Bundle extras = getIntent().getExtras();

        if (extras == null)
            return;

        // getLong gives 0 when the key is missing; the other two use explicit defaults.
        relationID = extras.getLong(EXTRA_RELATION_ID);
        sendContactId = extras.getString(EXTRA_SEND_CONTACT_ID, null);
        isGuest = extras.getBoolean(EXTRA_IS_GUEST, false);

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(R.string.send_contact_receive_title);
        // Hand the extras to the presenter, which loads the data for the pages.
        presenter.init(relationID, sendContactId, isGuest);
    }

    private void setupListeners() {


        setupMergeListeners();
        setupChannelsListeners();
        setupProfileListeners();

    }

    /**
     * The merge page allows one choice. Tapping an unselected tile marks it in the adapter and on
     * the tile, then passes the tile and holder to presenter.unselectAllExcept. Tapping the
     * selected tile clears both marks. With tiles A and B and A selected, a tap on B selects B and
     * hands B to the presenter.
     */
    private void setupMergeListeners() {
        final SendContactReceivePageHolder holder = pageAdapter.getMergeHolder();
        holder.setTilesListener(new TilesListener() {
            @Override
            public void onTileClick(View view, Tile tile) {

                if (tile instanceof InviteTile) {

                    InviteTile tile1 = ((InviteTile) tile);

                    if (!tile1.isSelected()) {
                        // The check image is looked up inside the tapped tile's own view and given
                        // to the adapter, which is why the tile's view is needed here.
                        ImageView imageView = (ImageView) view.findViewById(R.id.selected_image_view);
                        holder.select(tile, imageView);
                        tile1.setIsSelected(true);
                        presenter.unselectAllExcept(tile1, holder);
                    } else {
                        holder.unSelect(tile);
                        tile1.setIsSelected(false);
                    }

                }
            }

            // Double taps, long presses and multi-selection are ignored on every page; only single
            // taps change selection.
            @Override
            public void onTileDoubleClick(View view, Tile tile) {

            }

            @Override
            public void onTileLongClick(View view, Tile tile, float touchX, float touchY) {

            }

            @Override
            public void onTileSelection(View view, Tile tile, List<Tile> selectedItems,
                                        float touchX, float touchY) {

            }
        });
    }

    /**
     * The channel page allows several choices. Every InviteTile here is expected to carry a
     * ManageUpdateChannelEntity, since the cast fails otherwise. ADD tiles toggle unless they are
     * always selected, which shows an already-synced toast instead. SAVE_RESTRICTED tiles only
     * show a toast. Any other operation type does nothing.
     */
    private void setupChannelsListeners() {

        final SendContactReceivePageHolder holder = pageAdapter.getChannelsHolder();
        holder.setTilesListener(new TilesListener() {
            @Override
            public void onTileClick(View view, Tile tile) {

                if (tile instanceof InviteTile) {

                    InviteTile inviteTile = ((InviteTile) tile);

                    if (((ManageUpdateChannelEntity) inviteTile.getInviteEntity()).getOperationType() == OperationType.ADD) {
                        if (inviteTile.isAlwaysSelected()) {
                            CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_channel_already_synced));
                        } else {
                            if (!inviteTile.isSelected()) {

                                ImageView imageView = (ImageView) view.findViewById(R.id.selected_image_view);
                                holder.select(tile, imageView);
                                inviteTile.setIsSelected(true);

                            } else {
                                holder.unSelect(tile);

                                inviteTile.setIsSelected(false);

                            }
                        }
                    } else if (((ManageUpdateChannelEntity) inviteTile.getInviteEntity()).getOperationType() == OperationType.SAVE_RESTRICTED) {

                        // The enum constant's name() is put into the message's format placeholder
                        // as is.
                        String channelName = ((ManageUpdateChannelEntity) inviteTile.getInviteEntity()).getChannel().getChannelType().name();

                        CanvyToast.getSharedInstance().showToast(String
                                .format(getString(R.string.send_contact_save_channel_not_supported), channelName));

                    }

                }
            }

            @Override
            public void onTileDoubleClick(View view, Tile tile) {

            }

            @Override
            public void onTileLongClick(View view, Tile tile, float touchX, float touchY) {

            }

            @Override
            public void onTileSelection(View view, Tile tile, List<Tile> selectedItems,
                                        float touchX, float touchY) {

            }
        });
    }

    /**
     * On the profile page, ADD tiles toggle like channel tiles. An always-selected ADD tile shows
     * a toast only when it is the NAME item, and is silent otherwise. Every non-ADD tile shows the
     * already-synced toast.
     */
    private void setupProfileListeners() {

        final SendContactReceivePageHolder holder = pageAdapter.getProfileHolder();
        holder.setTilesListener(new TilesListener() {
            @Override
            public void onTileClick(View view, Tile tile) {

                if (tile instanceof InviteTile) {
                    InviteTile inviteTile = ((InviteTile) tile);

                    if (((ManageUpdateProfileEntity) inviteTile.getInviteEntity()).getOperationType() == OperationType.ADD) {
                        if (inviteTile.isAlwaysSelected()) {
                            if (((ManageUpdateProfileEntity) inviteTile.getInviteEntity()).getProfileItem().getType() == ProfileItemType.NAME) {
                                CanvyToast.getSharedInstance().showToast(getString(R.string.invitation_fullname_title));
                            }
                        } else {
                            if (!inviteTile.isSelected()) {

                                ImageView imageView = (ImageView) view.findViewById(R.id.selected_image_view);
                                holder.select(tile, imageView);
                                inviteTile.setIsSelected(true);

                            } else {
                                holder.unSelect(tile);

                                inviteTile.setIsSelected(false);

                            }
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
            public void onTileLongClick(View view, Tile tile, float touchX, float touchY) {

            }

            @Override
            public void onTileSelection(View view, Tile tile, List<Tile> selectedItems,
                                        float touchX, float touchY) {

            }
        });
    }

    /**
     * The old dialog is dismissed before a new one is built, so only the newest dialog is kept;
     * this method builds the dialog but does not show it.
     */
    void setupBlockingLoader(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = CanvyProgressDialog.buildProgressDialog
                (SendContactReceiveActivity.this, message);
    }

    @Override
    public void showBlockingLoader(String message) {
        setupBlockingLoader(message);
        progressDialog.show();
    }

    /**
     * Dismisses only the newest dialog, which setup guarantees exists.
     */
    @Override
    public void hideBlockingLoader() {

        progressDialog.dismiss();
    }

    /**
     * This and the other success callbacks show a toast and finish; the loader is then dismissed
     * in onDestroy.
     */
    @Override
    public void showSuccess() {
        CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_successfully_updated));
        finish();
    }

    @Override
    public void showSuccessReject() {
        CanvyToast.getSharedInstance().showToast(getString(R.string.sc_successfully_rejected));

        finish();
    }

    @Override
    public void showSuccessCreate() {
        CanvyToast.getSharedInstance().showToast(getString(R.string.sc_successfully_created));

        finish();
    }

    /**
     * Finishes right after the generic error is shown; the loader is closed by onDestroy, not
     * here.
     */
    @Override
    public void showError() {
        errorBaseView.showGenericServerError();

        finish();
    }

    @Override
    public void showContactNotFoundError() {
        hideBlockingLoader();
        CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_contact_not_found_error));

        finish();
    }

    @Override
    public void showContactAlreadySynced() {
        hideBlockingLoader();
        CanvyToast.getSharedInstance().showToast(getString(R.string.sc_contacts_already_synced));
        finish();
    }

    /**
     * Unlike the other messages, this one leaves the screen open so the user can choose a merge
     * tile.
     */
    @Override
    public void showSelectContact() {
        CanvyToast.getSharedInstance().showToast(getString(R.string.invites_select_contact_or_create_new_error));
    }

    /**
     * Disabling as well as animating out keeps the hidden fab from receiving taps.
     */
    @Override
    public void hideButton() {

        CanvyUtils.Animations.hideScaleOutAnimation(fab_button);
        fab_button.setEnabled(false);
    }

    @Override
    public void showButton() {
        CanvyUtils.Animations.showScaleAnimation(fab_button);
        fab_button.setEnabled(true);
    }

    /**
     * The screen stays open after a network error, with the loader removed.
     */
    @Override
    public void showNetworkError() {
        hideBlockingLoader();
        errorBaseView.showNoNetworkError();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Merge tiles alone do not count as content. If both channel and profile lists are empty, the
     * send-contact is removed through the presenter behind a fresh loader. For example, with 2
     * merge tiles and 0 channel and 0 profile tiles, that removal path runs and nothing is shown.
     * Otherwise all three lists go to the adapter, even an empty one.
     */
    @Override
    public void initUpdateFromNotifications(List<Tile> mergeTiles, List<Tile> channelTiles, List<Tile> profileTiles) {
        hideBlockingLoader();

        // The lists must be non-null, since size() is called on both directly.
        boolean isChannelTilesAvailable = channelTiles.size() > 0;
        boolean isProfileTilesAvailable = profileTiles.size() > 0;

        if (!isChannelTilesAvailable && !isProfileTilesAvailable) {
            CanvyToast.getSharedInstance().showToast(getString(R.string.manage_update_all_changes_made_automatically));
            showBlockingLoader(getString(R.string.VA_Loading));
            presenter.removeSendContact();
        } else {
            pageAdapter.setMergeData(mergeTiles);
            pageAdapter.setChannelsData(channelTiles);
            pageAdapter.setProfileData(profileTiles);
        }
    }

    /**
     * The photo is loaded only when its URI is non-empty, otherwise the image view keeps what it
     * already shows; the name is always set, even if null.
     */
    @Override
    public void updateHeaderLeft(ContactEntity contactEntity) {
        String iconFileName = contactEntity.getPhotoUri();
        String displayName = contactEntity.getName();

        if (!TextUtils.isEmpty(iconFileName)) {
            GlideApp.with(this)
                    .load(iconFileName)
                    .fitCenter()
                    .placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture))
                    .into(left_contact_imageView);
        }


        left_contact_name_textView.setText(displayName);
    }

    /**
     * Both this interface method and the binding's click handler for the view with id fab_button
     * lead to presenter.nextPage; the fab_button field itself is bound to fab_imageView.
     */
    @Override
    @OnClick(R.id.fab_button)
    public void onClick(View view) {
        presenter.nextPage();
    }

    @OnClick(R.id.accept_button)
    public void onClickAccept(View view) {
        Log.d(TAG, "onClickAccept: ");
        presenter.accept();
    }

    @OnClick(R.id.reject_button)
    public void onClickReject(View view) {
        Log.d(TAG, "onClickReject: ");
        presenter.reject();
    }

    /**
     * The name is set first, so it updates even when the early return skips the picture;
     * dontAnimate makes Glide replace the image without a transition.
     */
    @Override
    public void updateHeaderRight(String displayName, String iconFileName) {

        right_contact_name_textView.setText(displayName);

        if (TextUtils.isEmpty(iconFileName)) {
            return;
        }


        GlideApp.with(this)
                .load(iconFileName)
                .fitCenter()
                .placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture))
                .dontAnimate()
                .into(right_contact_imageView);
    }

    @Override
    public void updateTitle(String title) {

        title_text_view.setText(title);
    }

    /**
     * Indexes the adapter's holder list directly, so a position outside that list throws from
     * List.get.
     */
    @Override
    public SendContactReceivePageHolder getHolder(int position) {
        return pageAdapter.getHolders().get(position);
    }

    @Override
    public SendContactReceivePageHolder getMergeHolder() {
        return pageAdapter.getMergeHolder();
    }

    @Override
    public SendContactReceivePageHolder getChannelsHolder() {
        return pageAdapter.getChannelsHolder();
    }

    @Override
    public SendContactReceivePageHolder getProfileHolder() {
        return pageAdapter.getProfileHolder();
    }

    @Override
    public SendContactReceiveTilePageAdapter getPageAdapter() {
        return pageAdapter;
    }

    @Override
    public ViewPager getViewPager() {

        return view_pager;
    }

    /**
     * Returns 0 until setupFromIntent has run.
     */
    @Override
    public long getRelationId() {
        return relationID;
    }

    @Override
    public void hideAcceptReject() {
        accept_reject_layout.setVisibility(View.GONE);
    }

    /**
     * Calls the superclass handler and skips the override below, so the activity leaves only when
     * the presenter asks for it.
     */
    @Override
    public void back() {
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        finish();
    }

    /**
     * Back presses go to the presenter, which can step the pager back or call back() to exit.
     */
    @Override
    public void onBackPressed() {
        presenter.previousPage();
    }

    public void loadBackground() {
        new SettingsInteractor(this).loadBackgroundIntoImageView(iv_background_image);
    }

    /**
     * The dialog is dismissed before the activity goes away so it does not outlive its window;
     * presenter cleanup runs before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        hideBlockingLoader();
        presenter.cleanup();
        super.onDestroy();
    }

}
