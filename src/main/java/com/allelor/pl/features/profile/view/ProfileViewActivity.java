/*
 * Shows the user's profile screen: picture, full name, privacy icons, connection count and a list
 * of channel items, and lets the user switch into an edit mode to change them. Two presenters, one
 * for the picture area and one for channels, drive the screen through the RequiredViewOps
 * callbacks implemented here. The activity owns detailItems, the same list the adapter renders, so
 * each direct insert or removal is paired with an adapter notify call. The floating button opens
 * edit mode. The tick button, or dismissing the add-channel dialog, runs executeChanges, which
 * sends the name and every EDIT item to the presenters. The presenters report per-item
 * completeness back, and checkEditCompleted closes edit mode only when nothing is pending.
 */
package com.allelor.pl.features.profile.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.common.DetailItem;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.editphoto.view.EditPhotoActivity;
import com.allelor.pl.features.profile.ChannelMVP;
import com.allelor.pl.features.profile.PictureAreaMVP;
import com.allelor.pl.features.profile.addchannel.view.AddChannelDialog;
import com.allelor.pl.features.profile.detail.model.ChannelModel;
import com.allelor.pl.features.profile.detail.model.PictureAreaModel;
import com.allelor.pl.features.profile.detail.model.action.ActionType;
import com.allelor.pl.features.profile.detail.model.item.ChannelItem;
import com.allelor.pl.features.profile.detail.model.item.EditChannelItem;
import com.allelor.pl.features.profile.detail.presenter.ChannelPresenter;
import com.allelor.pl.features.profile.detail.presenter.PictureAreaPresenter;
import com.allelor.pl.features.profile.view.common.CompletenessStatus;
import com.allelor.pl.features.profile.view.common.EditMode;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.pl.ui.views.ExpandableFAB;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;
import com.allelor.util.GlideRequest;
import com.allelor.util.ImageUtil;

import java.io.File;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProfileViewActivity extends AppCompatActivity implements PictureAreaMVP.RequiredViewOps,
        ChannelMVP.RequiredViewOps,
        ChannelRecyclerViewAdapter.OnItemClickListener,
        AddChannelDialog.IProfileViewUpdater {

    private static final String TAG = ProfileViewActivity.class.getSimpleName();

    /**
     * Created in initPresenters during onCreate; onResume, onDestroy and the click handlers all
     * assume they already exist.
     */
    private PictureAreaMVP.PresenterOps pictureAreaPresenter;
    private ChannelMVP.PresenterOps channelPresenter;
    private ChannelRecyclerViewAdapter channelListAdapter;
    private LinearLayoutManager channelListLayoutManager;
    /**
     * The same LinkedList instance is handed to the adapter, so an index from indexOf here is also
     * the adapter position.
     */
    private List<DetailItem> detailItems;
    /**
     * Holds only the most recently built dialog; a hide call dismisses that one.
     */
    private Dialog pdBlockingLoader;

    private ErrorBaseView errorBaseView;

    @BindView(R.id.abl_profile_collapsing_container)
    AppBarLayout ablCollapsingContainer;

    @BindView(R.id.ctl_profile_collapsing_container)
    CollapsingToolbarLayout ctlCollapsingContainer;

    @BindView(R.id.tb_profile_toolbar)
    Toolbar tbProfile;

    @BindView(R.id.rv_profile_details_list)
    RecyclerView rvDetailsList;

    @BindView(R.id.et_profile_fullname_text)
    AppCompatEditText etName;

    @BindView(R.id.iv_profile_picture_privacy)
    AppCompatImageView ivPicturePrivacy;

    @BindView(R.id.iv_profile_fullname_privacy)
    AppCompatImageView ivNamePrivacy;

    @BindView(R.id.tv_profile_connection)
    TextView tvConnectionCnt;

    @BindView(R.id.iv_profile_picture)
    AppCompatImageView ivPicture;

    @BindView(R.id.pb_profile_name_loader)
    ProgressBar pbNameLoader;

    @BindView(R.id.fab_profile_display_mode)
    ExpandableFAB fabDisplayMode;

    /**
     * Per-item status reported by the presenters via setItemActionStatus. executeChanges clears
     * it, so only statuses reported for the current round count. Hashtable rejects null keys and
     * values.
     */
    private Hashtable<DetailItem, CompletenessStatus> itemsActionStatus = new Hashtable<>();
    /**
     * Starts COMPLETED, so a check with no pending name edit does not block closing.
     */
    private CompletenessStatus nameActionStatus = CompletenessStatus.COMPLETED;

    private DetailPrivacy namePrivacy;
    /**
     * Set while executeChanges dispatches work, so checkEditCompleted calls arriving in the middle
     * of the loop return early and the decision is made once afterwards.
     */
    private boolean isTriggered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");

        setContentView(R.layout.activity_profile);

        // Views must be bound before the init steps below, since each dereferences bound fields.
        ButterKnife.bind(this);
        initToolbar();
        initPresenters();
        initFields();
        initExpandableFab();

        AnalyticsDiscovery analyticsDiscovery = new AnalyticsDiscovery(this);
        analyticsDiscovery.saveProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Runs on every return to the screen, including after the edit-photo activity started from
        // startEditPhotoActivity, so the picture area is reloaded each time.
        pictureAreaPresenter.initPictureArea();
        channelPresenter.showCoverMode(this);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // Presenters are cleaned up before the activity's own teardown.
        pictureAreaPresenter.cleanup();
        channelPresenter.cleanup();
        super.onDestroy();
    }

    @OnClick(R.id.iv_profile_picture)
    void onProfilePictureClick() {
        pictureAreaPresenter.startEditPhotoAction(this);
    }

    @OnClick(R.id.iv_profile_picture_privacy)
    void onPicturePrivacyClick() {
        pictureAreaPresenter.togglePicturePrivacy();
    }

    @OnClick(R.id.iv_profile_fullname_privacy)
    void onNamePrivacyClick() {
        pictureAreaPresenter.toggleNamePrivacy();
    }

    @Override
    public void setProfilePicture(MyProfilePicture profilePicture) {
        // The placeholder is shown while the image loads.
        GlideRequest<Drawable> request = GlideApp.with(this)
                .load(profilePicture.localPath)
                .placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture))
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade());

        if (profilePicture.localPath == null || profilePicture.localPath.isEmpty()) {
            request.into(ivPicture);
        } else {
            // The cache signature is the SHA-1 of the file's content. If the file at the same path
            // is replaced, the key changes and Glide loads the new image instead of reusing the
            // cached one. Null or empty paths skip hashing because there is no file to read.
            request.signature(new ObjectKey(ImageUtil.sha1(new File(profilePicture.localPath))))
                    .into(ivPicture);
        }

        loadImagePrivacy(profilePicture.privacy, ivPicturePrivacy);
    }

    @Override
    public void setProfileName(MyProfileFullname myProfileFullname) {
        etName.setText(myProfileFullname.fullName);
        // Kept because executeChanges sends this privacy's literal along with the edited name;
        // until it is set, executeChanges sends nothing.
        namePrivacy = myProfileFullname.privacy;

        loadImagePrivacy(myProfileFullname.privacy, ivNamePrivacy);
    }

    @Override
    public void setProfileNamePrivacy(DetailPrivacy detailPrivacy) {
        namePrivacy = detailPrivacy;
        loadImagePrivacy(detailPrivacy, ivNamePrivacy);
    }

    @Override
    public void editNameCompleted(boolean success) {
        if (!success) {
            etName.setError(getString(R.string.register_fullname_invalid));
        }
    }

    @Override
    public void setConnectionCount(long connectionCount) {
        // Only exactly 1 takes the singular label; 0 and 2 both take the plural one.
        String friendsLabel = connectionCount == 1 ?
                ResourcesUtil.getString(this, R.string.profile_friend) :
                ResourcesUtil.getString(this, R.string.profile_friends);

        tvConnectionCnt.setText(connectionCount + " " + friendsLabel);
    }

    @Override
    public void startEditPhotoActivity(String originalImagePath, String tempImagePath) {
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(this,
                android.R.anim.fade_in, android.R.anim.fade_out).toBundle();

        startActivity(EditPhotoActivity.buildStartIntent(this, originalImagePath, tempImagePath), bundle);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setNameLoaderVisibility(boolean isVisible) {
        if (isVisible) {
            pbNameLoader.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the loader's layout space, so neighbouring views do
            // not shift.
            pbNameLoader.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setNameActionStatus(CompletenessStatus status) {
        nameActionStatus = status;
    }

    @Override
    public void setItemActionStatus(DetailItem detailItem, CompletenessStatus status) {
        // A later report for the same item replaces the earlier status.
        itemsActionStatus.put(detailItem, status);
    }

    @Override
    public void checkEditCompleted() {
        if (isTriggered) {
            return;
        }

        boolean isActionCompleted = true;

        // A pending name resets its own status to COMPLETED, so the next check is not blocked by
        // it. In this branch the item statuses are not examined.
        if (!nameActionStatus.equals(CompletenessStatus.COMPLETED)) {
            // we still have actions and shall not close the activity
            nameActionStatus = CompletenessStatus.COMPLETED;
            isActionCompleted = false;
        } else {
            // Any item not COMPLETED keeps edit mode open, e.g. {A: COMPLETED, B: other} stays
            // open.
            for (Map.Entry<DetailItem, CompletenessStatus> pair : itemsActionStatus.entrySet()) {
                if (!pair.getValue().equals(CompletenessStatus.COMPLETED)) {
                    // we still have actions and shall not close the activity
                    isActionCompleted = false;
                    break;
                }
            }
        }

        // On success edit mode closes. Otherwise the tick button is re-armed so the user can
        // submit again.
        if (isActionCompleted) {
            setEditMode(EditMode.CLOSED);
        } else {
            setEnabledSingleSelection();
        }
    }

    @Override
    public void addChannels(List<DetailItem> items) {
        // The old size is the first inserted position, e.g. 3 existing plus 2 new notifies the
        // range starting at 3 with count 2.
        int skippedItems = detailItems.size();
        detailItems.addAll(items);
        channelListAdapter.notifyItemRangeInserted(skippedItems, items.size());
    }

    @Override
    public void clearChannels() {
        // The list is emptied, then the adapter and layout manager are detached and reattached, so
        // the RecyclerView drops its old views and rebinds from the empty list without an explicit
        // notify call.
        detailItems.clear();
        rvDetailsList.setAdapter(null);
        rvDetailsList.setLayoutManager(null);
        rvDetailsList.setAdapter(channelListAdapter);
        rvDetailsList.setLayoutManager(channelListLayoutManager);
    }

    @Override
    public void onItemClick(int position) {
        // The adapter position maps straight into detailItems because both share one list.
        channelPresenter.onItemClick(detailItems.get(position));
    }

    @Override
    public void onRemoveChannelClick(EditChannelItem channel) {
        // The index is taken before removal because notifyItemRemoved needs the old position.
        // User-created items are removed locally at once; the others go through the presenter,
        // which reports back via removeChannelSuccess.
        int adapterPos = detailItems.indexOf(channel);
        if (channel.isUserCreated()) {
            detailItems.remove(channel);
            channelListAdapter.notifyItemRemoved(adapterPos);
        } else {
            channelPresenter.removeChannelItem(channel);
        }
        hideKeyboard();
    }


    @Override
    public void hideKeyboard() {
        // getCurrentFocus is null when nothing holds focus. Afterwards focus moves to the floating
        // button so the edited field loses it.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        fabDisplayMode.requestFocus();
    }

    @Override
    public void removeChannelSuccess(DetailItem channel) {
        Log.i(TAG, "removeChannelSuccess: ");
        // The channel must still be in detailItems; otherwise indexOf returns -1 and remove(-1)
        // throws.
        int adapterPos = detailItems.indexOf(channel);
        detailItems.remove(adapterPos);
        channelListAdapter.notifyItemRemoved(adapterPos);
        hideKeyboard();
    }

    @Override
    public void invalidPhoneNumber(EditChannelItem channel) {
        // The error appears only if that row's view holder is currently laid out.
        showErrorForAdapterPosition(detailItems.indexOf(channel), R.string.register_phone_invalid);
    }

    @Override
    public void invalidEmailAddress(EditChannelItem channel) {
        showErrorForAdapterPosition(detailItems.indexOf(channel), R.string.register_email_invalid);
    }

    @Override
    public void showDuplicateChannel(ChannelItem channel) {
        showErrorForAdapterPosition(detailItems.indexOf(channel), R.string.profile_duplicate_channel);
    }

    @Override
    public void showNetworkError() {
        errorBaseView.showNoNetworkError();
    }

    @Override
    public void showForcedLogoutWarning() {
        CanvyToast.getSharedInstance().showToast(getString(R.string.log_out_warning));
    }

    @Override
    public void showErrorMessage() {
        errorBaseView.showGenericServerError();
    }

    @Override
    public void setLoaderVisibilityForItem(DetailItem channel, boolean isVisible) {
        int adapterPos = detailItems.indexOf(channel);
        // findViewHolderForAdapterPosition gives null for rows not laid out or for position -1,
        // and then nothing changes.
        ChannelRecyclerViewAdapter.ChannelViewHolder channelViewHolder = (ChannelRecyclerViewAdapter
                .ChannelViewHolder) rvDetailsList.findViewHolderForAdapterPosition(adapterPos);

        if (channelViewHolder != null) {
            if (isVisible) {
                channelViewHolder.ivItemActionIcon.setVisibility(View.INVISIBLE);
                channelViewHolder.pbLoader.setVisibility(View.VISIBLE);
            } else {
                channelViewHolder.pbLoader.setVisibility(View.INVISIBLE);
                channelViewHolder.ivItemActionIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setBlockingLoaderVisibility(boolean visible, int messageRes) {
        if (visible) {
            // A fresh dialog is built on every show request, replacing the reference to any
            // earlier one.
            pdBlockingLoader = CanvyProgressDialog.buildProgressDialog(this, getString(messageRes));
            pdBlockingLoader.show();
        } else if (pdBlockingLoader != null) {
            pdBlockingLoader.dismiss();
        }
    }

    @Override
    public void onAddChanelDialogDismissed() {
        // Dismissing the add-channel dialog submits pending edits the same way the tick button
        // does.
        executeChanges();
    }

    private void initToolbar() {
        tbProfile.setTitleTextColor(CanvyUtils.Colors.getColor(this, R.color.white));
        tbProfile.setSubtitleTextColor(CanvyUtils.Colors.getColor(this, R.color.white));
        // An empty title leaves the collapsing header to show the profile instead of a toolbar
        // label.
        tbProfile.setTitle("");
        setSupportActionBar(tbProfile);
    }

    private void initPresenters() {
        // A single error view is shared by both presenters and by this activity's error methods.
        errorBaseView = new ErrorAccountView(this);
        pictureAreaPresenter = new PictureAreaPresenter(this, errorBaseView, new PictureAreaModel(this));
        channelPresenter = new ChannelPresenter(this, errorBaseView, new ChannelModel(this));
    }

    private void initFields() {
        detailItems = new LinkedList<>();
        // The adapter receives the same list reference that the methods above mutate.
        channelListAdapter = new ChannelRecyclerViewAdapter(this, detailItems, this);
        channelListAdapter.setEditMode(EditMode.CLOSED);

        // Two decorations are added, the adapter's nested one and this package's
        // DividerItemDecoration, and both draw in the order they were added.
        rvDetailsList.addItemDecoration(new ChannelRecyclerViewAdapter.DividerItemDecoration(this));

        rvDetailsList.setAdapter(channelListAdapter);

        channelListLayoutManager = new LinearLayoutManager(this);
        channelListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDetailsList.setLayoutManager(channelListLayoutManager);
        rvDetailsList.addItemDecoration(new DividerItemDecoration(this));
        pbNameLoader.getIndeterminateDrawable().setColorFilter(CanvyUtils.Colors.
                        getColor(this, R.color.primary),
                PorterDuff.Mode.MULTIPLY);
        // The name stays read-only until edit mode opens.
        etName.setEnabled(false);
    }

    private void initExpandableFab() {

        fabDisplayMode.setMainFabIcon(CanvyUtils.Colors.getColor(this, R.color.primary), R.drawable.ic_edit,
                R.drawable.ic_close_black_24dp);

        // The add button shows the add-channel dialog under the tag "AddChannelDialog".
        fabDisplayMode.addFabButton(CanvyUtils.Colors.getColor(this, R.color.white),
                R.drawable.ic_profile_fab_add_dark, view -> {
                    AddChannelDialog addChannelDialog = new AddChannelDialog();
                    addChannelDialog.show(getSupportFragmentManager(), "AddChannelDialog");
                });

        fabDisplayMode.addFabButton(CanvyUtils.Colors.getColor(this, R.color.white),
                R.drawable.ic_edit, view -> {
                    // setEditMode(OPEN) already arms the tick button, so the next call repeats
                    // that step.
                    setEditMode(EditMode.OPEN);
                    setEnabledSingleSelection();
                });


    }

    private void setEnabledSingleSelection() {
        // The tick button submits all pending edits through executeChanges.
        fabDisplayMode.enableSingleSelection(R.drawable.ic_action_tick_grey, view -> {
            executeChanges();
        });
    }

    private void setDisabledSingleSelection() {
        fabDisplayMode.disableSingleSelection();
    }

    private void executeChanges() {
        // The flag is set and old statuses are cleared before any presenter call, so synchronous
        // callbacks record fresh statuses without triggering a premature close.
        isTriggered = true;
        itemsActionStatus.clear();
        // Without a loaded namePrivacy nothing is sent, and the final check sees only the name
        // status and an empty map.
        if (etName != null && namePrivacy != null) {
            pictureAreaPresenter.editName(etName.getText().toString(), namePrivacy.getLiteral());
            for (int i = 0; i < detailItems.size(); i++) {
                DetailItem channel = detailItems.get(i);
                // Only EDIT items are submitted; user-created ones are added as new channels and
                // the rest are edited in place.
                if (channel.getActionType().equals(ActionType.EDIT)) {
                    EditChannelItem channelItem = (EditChannelItem) channel;
                    if (channelItem.isUserCreated()) {
                        channelPresenter.addChannelItem(channelItem);
                    } else {
                        channelPresenter.editChannelItem(channelItem);
                    }
                }
            }
        }
        isTriggered = false;
        // One decision after dispatch. With an empty status map and a COMPLETED name status, this
        // closes edit mode at once.
        checkEditCompleted();
    }

    private void setEditMode(EditMode editMode) {
        // OPEN enables the name field, shows both privacy toggles and arms the tick button; CLOSED
        // reverses each of these.
        switch (editMode) {
            case OPEN: {
                channelListAdapter.setEditMode(EditMode.OPEN);
                channelPresenter.showEditMode(this);
                ivNamePrivacy.setVisibility(View.VISIBLE);
                ivPicturePrivacy.setVisibility(View.VISIBLE);
                etName.setEnabled(true);
                // mutate() gives this field its own drawable state, so the red SRC_ATOP tint does
                // not reach other views sharing the same background.
                etName.getBackground().mutate().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_ATOP);
                etName.clearFocus();
                fabDisplayMode.requestFocus();
                setEnabledSingleSelection();
                break;
            }
            case CLOSED: {
                channelListAdapter.setEditMode(EditMode.CLOSED);
                channelPresenter.showCoverMode(this);
                ivNamePrivacy.setVisibility(View.GONE);
                ivPicturePrivacy.setVisibility(View.GONE);
                etName.setEnabled(false);
                // A fully transparent colour with SRC_IN hides the field's underline in cover
                // mode.
                etName.getBackground().mutate().setColorFilter(Color.parseColor("#00000000"), PorterDuff.Mode.SRC_IN);
                etName.clearFocus();
                fabDisplayMode.requestFocus();
                setDisabledSingleSelection();
                break;
            }
            default:
                break;
        }
    }

    private void showErrorForAdapterPosition(int adapterPos, int resourceId) {
        ChannelRecyclerViewAdapter.ChannelViewHolder channelViewHolder = (ChannelRecyclerViewAdapter
                .ChannelViewHolder) rvDetailsList.findViewHolderForAdapterPosition(adapterPos);
        if (channelViewHolder != null) {
            channelViewHolder.etPrimaryText.setError(getString(resourceId));
        }
    }

    private void loadImagePrivacy(DetailPrivacy detailPrivacy, AppCompatImageView ivPrivacy) {
        int resourceId = R.drawable.ic_visibility_on;
        // Any value other than PRIVATE, including null, shows the visible icon.
        if (detailPrivacy == DetailPrivacy.PRIVATE) {
            resourceId = R.drawable.ic_visibility_off;
        }
        ivPrivacy.setImageResource(resourceId);
    }
}
