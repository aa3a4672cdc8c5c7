/*
 * Hosts the screen that sets a shared image as a device contact's picture. onCreate applies the
 * saved font theme, binds views, wires the presenter and reads the incoming share intent. A valid
 * image makes the presenter set up the screen and, after a delay, load contact tiles into a
 * one-page pager. Tapping a tile picks the contact shown on the right, and the checkmark starts
 * the presenter's crop flow. onActivityResult hands the cropped image back. selectedContactEntity
 * links these steps and survives recreation. Exits go through closeActivity, which returns to
 * CanvyActivity.
 */
package com.allelor.pl.features.setcontactpicture.view;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractActivityView;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.settings.FontSize;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.model.profile.InviteContactEntity;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.setcontactpicture.SetContactPictureMvpContract;
import com.allelor.pl.features.settings.adapter.FontItemsEnumAdapter;
import com.allelor.pl.features.sharecontact.view.BasePageAdapter;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.GlideApp;
import com.allelor.util.GlideRequest;
import com.allelor.util.ImageUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SetContactPictureActivity extends AbstractActivityView implements SetContactPictureMvpContract.RequiredViewOps {
    /**
     * Result extra that destroy(true) sets to true, so the caller knows to refresh its contacts.
     */
    public static final String REFRESH_CONTACTS = "REFRESH_CONTACTS";
    private static final String TAG = SetContactPictureActivity.class.getName();
    /**
     * Bundle key under which the selected contact is saved and restored.
     */
    private static final String SELECTED_CONTACT = "SELECTED_CONTACT";
    /**
     * Null until the first blocking loader; every showBlockingLoader dismisses the old dialog and
     * builds a new one.
     */
    Dialog progressDialog;
    @BindView(R.id.share_image_layout)
    View share_image_layout;
    @BindView(R.id.title_cardView)
    CardView title_cardView;
    @BindView(R.id.fab_imageView)
    ImageView fabNext;
    @BindView(R.id.ic_middle_image)
    ImageView ic_middle_image;
    @BindView(R.id.vp_pager)
    ViewPager vpTilesPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.iv_left_picture)
    ImageView ivLeftPicture;
    @BindView(R.id.iv_right_picture)
    ImageView ivRightPicture;
    @BindView(R.id.iv_background_image)
    ImageView iv_background_image;
    @BindView(R.id.background_layout)
    View background_layout;
    @BindView(R.id.tv_left_name)
    TextView tvLeftName;
    @BindView(R.id.tv_right_name)
    TextView tvRightName;
    @BindView(R.id.right_layout)
    View right_layout;
    /**
     * Holds one SetContactPictureFragment at index 0; every lookup of the tile list goes through
     * getItem(0).
     */
    BasePageAdapter tilesPagerAdapter;
    /**
     * The contact chosen as recipient, or null when none is selected; the checkmark and the crop
     * result both depend on it.
     */
    private ContactEntity selectedContactEntity;

    /**
     * The theme is set before setContentView so the layout inflates with the chosen font style.
     * ButterKnife must bind, and the presenter must be bound, before handleIntent. handleIntent
     * can call init, which calls setup and touches the bound views through view().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Setting up the font family and size to the desired one
        FontSize fontSize = FontSize.fromValue(new SettingsInteractor(this).getFontSize());
        int styleResource = FontItemsEnumAdapter.getThemeResource(fontSize);
        setTheme(styleResource);

        setContentView(R.layout.activity_set_contact_picture);

        ButterKnife.bind(this);

        presenter = InjectionFactory.provideSetContactPicturePresenter(this, this);
        presenter.bind(this);
        handleIntent();
        // A recreation (rotation, process death) may come while the crop screen is open, so the
        // picked contact is restored for onActivityResult.
        if (savedInstanceState != null) {
            selectedContactEntity = (ContactEntity) savedInstanceState.getSerializable(SELECTED_CONTACT);
            if (selectedContactEntity != null) {
                setRightName(selectedContactEntity.getName());
                setRightPicture(selectedContactEntity.getPhotoUri());
            }
        }
        // Gives initial focus to the background layout instead of the search view.
        background_layout.requestFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SELECTED_CONTACT, selectedContactEntity);
    }

    private void handleIntent() {
        //Getting the receiving intent, if any
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String type = intent.getType();
        Uri uri = null;

        if (type != null && type.startsWith("image/") && intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                //Getting the single image
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                //Getting the list of images which will only use the first one from the list
                ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (uris != null && !uris.isEmpty()) {
                    uri = uris.get(0);
                }
            }
            // An image type with an action other than the two send actions also leaves uri null
            // and closes the screen.
            if (uri == null) {
                //If the received intent did not have an image uri, then there is nothing to do.
                closeActivity();
            } else {
                //Storing the path uri and start handling the received image
                presenter().init(uri.toString());

                //Loading the contacts after a short delay
                iv_background_image.postDelayed(() -> presenter().loadContacts(), 500);
            }
        }
    }

    /**
     * Called by the presenter's init. The pager gets a single fragment page, and the tile listener
     * is attached to page 0 before the search view is configured. setOffscreenPageLimit(4) allows
     * four kept pages, though only one exists.
     */
    @Override
    public void setup() {
        //Configuring the center position in the background
        ivLeftPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivRightPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setLeftName(getString(R.string.invitation_picture_title));
        ic_middle_image.setImageResource(R.drawable.ic_picture);
        ic_middle_image.setAlpha(0.2f);
        //setting toolbar title
        toolbar.setTitle(getString(R.string.set_contact_picture_title));

        //Setup the tile list
        tilesPagerAdapter = new SetContactPicturePageAdapter(getSupportFragmentManager());
        tilesPagerAdapter.addSlide(new SetContactPictureFragment());

        vpTilesPager.setAdapter(tilesPagerAdapter);
        vpTilesPager.setOffscreenPageLimit(4);

        //Adding listeners
        tilesPagerAdapter.setTileListener(0, makeTileListener());
        //Configuring searchView
        setupSearch();
    }

    /**
     * Both steps run 200 ms later on the main thread through the FAB's message queue. Single
     * selection is switched on before the data is set, so clicks take the single-selection branch
     * of the tile listener.
     */
    @Override
    public void setupContacts(List<InviteTile> data) {
        //Updating the tiles after a short delay
        fabNext.postDelayed(() -> {
            //Setting selection state
            ((SetContactPictureFragment) tilesPagerAdapter.getItem(0)).setIsSingleSelection(true);
            //Updating the list of tiles
            ((SetContactPictureFragment) tilesPagerAdapter.getItem(0)).setData(data, this);
        }, 200);
    }

    /**
     * Back does not simply finish: it goes through closeActivity, which reopens CanvyActivity and
     * ends this task.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @OnClick(R.id.background_layout)
    public void onBackgroundClicked() {
        //Clearing textView search focus and hiding the keyboard
        hideKeyboard();
    }

    /**
     * The window-token check skips hiding the keyboard while the search view is not attached.
     * Focus then moves to the left picture so the search view does not keep it.
     */
    public void hideKeyboard() {
        //Clearing textView search focus and hiding the keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && searchView != null && searchView.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
        //Moving the focus away from the search view
        ivLeftPicture.requestFocus();
    }


    private SetContactPictureMvpContract.PresenterOps presenter() {
        return (SetContactPictureMvpContract.PresenterOps) presenter;
    }


    /**
     * Only hides the loader; the throwable itself is not shown or logged here.
     */
    @Override
    public void handleError(Throwable e) {
        hideBlockingLoader();
    }

    /**
     * Rebuilds the dialog on each call so the message can change. Cancelling the dialog sets
     * RESULT_CANCELED and closes the screen.
     */
    public void showBlockingLoader(String message) {
        setupBlockingLoader(message);
        progressDialog.show();
    }

    void setupBlockingLoader(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = CanvyProgressDialog.buildCancelableProgressDialog(this, message, dialogInterface -> {
            setResult(RESULT_CANCELED);
            closeActivity();
        });
    }

    @Override
    public void hideBlockingLoader() {
        // Does nothing until showBlockingLoader has built a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showBlockingLoader() {
        showBlockingLoader(getString(R.string.VA_Loading));
    }

    /**
     * The SearchManager supplies this activity's searchable configuration to the search view. The
     * close listener clears the query and returns true, which skips SearchView's default close
     * handling. The text-change callback then sees the empty text and sends an empty search to the
     * presenter.
     */
    private void setupSearch() {

        // Get the search service
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);


        // Getting the SearchableInfo
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        //Restoring state on close
        searchView.setOnCloseListener(() -> {
            //Clearing all
            searchView.setQuery(null, true);
            return true;
        });

        // Submitting and typing both run the same search, so every keystroke issues a new query;
        // returning true marks each event handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String queryText) {
                handleSearchViewQuery(queryText);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String queryText) {
                handleSearchViewQuery(queryText);
                return true;
            }

        });


        //Clearing the focus now and again once the view has been laid out
        searchView.clearFocus();
        searchView.post(() -> searchView.clearFocus());
    }

    /**
     * Non-empty text is escaped with Pattern.quote, so "a.b" is sent as \Qa.b\E and its dot stays
     * literal for any regex matching. Null or empty text is sent as an empty string.
     */
    private void handleSearchViewQuery(String queryText) {
        //Starting search if text is not empty or clearing the search if text is empty
        if (!TextUtils.isEmpty(queryText)) {
            handleSearchText(Pattern.quote(queryText));
        } else {
            handleSearchText("");
        }
    }

    /**
     * Forwards the text to the presenter unchanged; the escaping happens earlier in
     * handleSearchViewQuery.
     */
    public void handleSearchText(String s) {
        presenter().onSearchTextChanged(s);
    }


    /**
     * Only onTileClick changes selection; the other callbacks just log and hide the keyboard.
     */
    private TilesListener makeTileListener() {
        return new TilesListener() {
            @Override
            public void onTileClick(View view, Tile tile) {
                Log.d(TAG, "onTileClick: ");
                hideKeyboard();
                if (tile instanceof InviteTile) {
                    InviteTile inviteTile = (InviteTile) tile;
                    //Only the first page of the adapter is used
                    SetContactPictureFragment m = (SetContactPictureFragment) tilesPagerAdapter.getItem(0);

                    // In single-selection mode every selected tile is cleared first, and the
                    // clicked tile ends up selected only if it was not selected before. Example:
                    // with A selected, tapping B clears A, selects B and shows B on the right.
                    // Tapping B again finds it among the selected tiles, clears it and blanks the
                    // right side.
                    if (m.isSingleSelection()) {
                        //Toggling selection state to the received tile.
                        boolean wasSelected = ((InviteTile) tile).isSelected();
                        List<Tile> selectedTiles = m.getTilesAdapter().getSelectedTiles();
                        if (selectedTiles != null && selectedTiles.size() > 0) {
                            for (Tile currentTile : selectedTiles) {
                                // Matching by id rather than by reference also catches the clicked
                                // tile when the selected list holds a different object with the
                                // same id.
                                if (currentTile.getId() == inviteTile.getId()) {
                                    wasSelected = true;
                                }
                                ((InviteTile) currentTile).setIsSelected(false);
                            }
                        }
                        m.getTilesAdapter().clearSelectedTiles();

                        if (wasSelected) {
                            selectedContactEntity = null;
                            setRightName("");
                            setRightPicture("");
                        } else {
                            inviteTile.setIsSelected(true);
                            m.getTilesAdapter().selectTile(tile, view.findViewById(R.id.selected_image_view));

                            // A tile whose wrapped contact is null leaves selectedContactEntity
                            // null, so the checkmark still refuses to start.
                            selectedContactEntity = ((InviteContactEntity) inviteTile.getInviteEntity()).getContactEntity();
                            if (selectedContactEntity != null) {
                                setRightName(selectedContactEntity.getName());
                                setRightPicture(selectedContactEntity.getPhotoUri());
                            }
                        }

                    } else {
                        // Multi-selection branch: each click toggles only this tile and leaves
                        // selectedContactEntity and the right side untouched.
                        if (!inviteTile.isSelected()) {
                            m.getTilesAdapter().selectTile(tile, view.findViewById(R.id.selected_image_view));
                            inviteTile.setIsSelected(true);
                        } else {
                            m.getTilesAdapter().unSelectTile(tile);
                            inviteTile.setIsSelected(false);
                        }
                    }
                }
            }

            @Override
            public void onTileDoubleClick(View view, Tile tile) {
                Log.d(TAG, "onTileDoubleClick: ");
                hideKeyboard();
            }

            @Override
            public void onTileLongClick(View view, Tile tile, float rawX, float rawY) {
                Log.d(TAG, "onTileLongClick: ");
                hideKeyboard();
            }

            @Override
            public void onTileSelection(View view, Tile tile, List<Tile> selection, float rawX, float rawY) {
                Log.d(TAG, "onTileSelection: ");
                hideKeyboard();
            }
        };
    }

    public void setLeftName(String name) {
        tvLeftName.setText(name);
    }

    /**
     * Makes the view visible on every call, even for the empty name used when a selection is
     * cleared.
     */
    public void setRightName(String name) {
        tvRightName.setVisibility(View.VISIBLE);
        tvRightName.setText(name);
    }

    @Override
    public void setLeftPicture(String pictureUri) {
        loadWithGlide(pictureUri, ivLeftPicture);
    }

    public void setRightPicture(String pictureUri) {
        ivRightPicture.setVisibility(View.VISIBLE);
        loadWithGlide(pictureUri, ivRightPicture);
    }

    /**
     * Disk and memory caches are both bypassed, so each call reloads the image from its URI, with
     * the default user picture as placeholder. For a non-null URI, a SHA-1 of the file at that
     * path becomes the request signature; a null URI gets no signature.
     */
    private void loadWithGlide(String pictureUri, ImageView imageView) {

        GlideRequest<Drawable> request = GlideApp.with(this)
                .load(pictureUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture));

        if (pictureUri != null) {
            String sha1 = ImageUtil.sha1(new File(pictureUri));
            request.signature(new ObjectKey(sha1));
        }

        request.into(imageView);
    }

    /**
     * Without a selected contact the recipient error toast is shown and the presenter is never
     * called.
     */
    @OnClick(R.id.fab_imageView)
    public void onCheckMarkClicked() {
        if(selectedContactEntity == null){
            showError(getString(R.string.sc_select_recipient_error));
            return;
        }
        presenter().onCheckMarkClicked();
    }

    public void showError(String error){
        CanvyToast.getSharedInstance().showToast(error);
    }

    /**
     * Unlike setupContacts, this runs at once and replaces the fragment's tiles through
     * updateData.
     */
    @Override
    public void updateContacts(List<InviteTile> data) {
        //Updating list of tiles
        SetContactPictureFragment m = (SetContactPictureFragment) tilesPagerAdapter.getItem(0);
        m.updateData(data);
    }
    /**
     * The loader that the presenter shows after opening the crop screen is hidden on every result,
     * including cancels and other request codes. Only an OK result for request code 69 with a
     * non-null output URI saves the cropped image to the selected contact's device id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideBlockingLoader();
        if(resultCode == RESULT_OK && requestCode == 69){
            final Uri resultUri = UCrop.getOutput(data);
            if(resultUri != null){
                // Safe to read because onCheckMarkClicked refuses to start without a selected
                // contact, and onCreate restores it after a recreation.
                presenter().updatePictureToContact(resultUri.toString(), selectedContactEntity.getDeviceContactId());
            }
        }
    }

    @Override
    public void showSuccessfullyPictureUpdated() {
        CanvyToast.getSharedInstance().showToast(getString(R.string.set_contact_picture_successfully_done));
    }

    /**
     * With refreshContacts true the result becomes RESULT_OK carrying REFRESH_CONTACTS; with false
     * any result set earlier stays unchanged.
     */
    @Override
    public void destroy(boolean refreshContacts) {
        if(refreshContacts){
            Intent returnIntent = new Intent();
            returnIntent.putExtra(REFRESH_CONTACTS, true);
            setResult(RESULT_OK, returnIntent);
        }
        //Returning to the main activity
        closeActivity();
    }
    /**
     * Reopens CanvyActivity with FLAG_ACTIVITY_CLEAR_TOP, ACTION_MAIN and a launch-source extra,
     * then ends this screen. On Lollipop and later, finishAndRemoveTask also removes the task from
     * recents; older versions just finish.
     */
    private void closeActivity(){
        Intent intent = new Intent(SetContactPictureActivity.this, CanvyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("LAUNCHING_APP_SOURCE", "PICTURE_ACTION_SEND");
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }
}
