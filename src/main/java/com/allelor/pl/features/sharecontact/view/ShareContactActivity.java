/*
 * Runs a four-page wizard for sharing one stored contact. Page 0 picks which of the contact's
 * channels to share, page 1 the profile details, page 2 the recipient contact and page 3 the
 * recipient's channel, followed by a finalize screen. onCreate reads the contact id from the
 * intent and creates ShareContactPresenter. The view interface gives the presenter init,
 * initSlides, the slide moves, the error toasts and showFinalize to call. Each page's selection is
 * stored in that fragment's tiles adapter, and the getSelected methods read it back. The search
 * field shows only on page 2 and passes a regex-quoted filter to the presenter.
 */
package com.allelor.pl.features.sharecontact.view;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.allelor.R;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.model.profile.InviteChannelDetailEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteContactEntity;
import com.allelor.pl.features.friendship.invite.view.InviteActivity;
import com.allelor.pl.features.sharecontact.ShareContactMVP;
import com.allelor.pl.features.sharecontact.model.ShareChannelDetailEntity;
import com.allelor.pl.features.sharecontact.presenter.ShareContactPresenter;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;
import com.allelor.pl.features.tutorial.TutorialManager;
import com.allelor.pl.features.tutorial.TutorialTouchListener;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;

import java.util.List;
import java.util.regex.Pattern;

public class ShareContactActivity extends ShareBaseActivity implements ShareContactMVP.ViewOps {

    private static final String ARG_CONTACT_ENTITY = "CONTACT_ENTITY";
    /**
     * Intent extra key for the long contact id. openSendContact writes it and extractExtras reads
     * it.
     */
    private static final String CONTACT_ENTITY_ID = "CONTACT_ENTITY_ID";
    private static final String TAG = ShareContactActivity.class.getSimpleName();

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.title_cardView)
    CardView title_cardView;

    @BindView(R.id.share_image_layout)
    View share_image_layout;

    @BindView(R.id.right_layout)
    View right_layout;

    /**
     * Created in onCreate. onDestroy checks it for null before calling cleanUp.
     */
    private ShareContactMVP.PresenterOps presenter;
    /**
     * Id of the contact being shared. It is read from the intent before the presenter exists and
     * is passed to presenter.init.
     */
    private long contactId;


    /**
     * Starts this screen for one contact, with the id as the only extra it puts on the intent.
     */
    public static void openSendContact(Context context, long contactId) {
        Intent intent = new Intent(context, ShareContactActivity.class);
        intent.putExtra(CONTACT_ENTITY_ID, contactId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An open tutorial target takes the first back press. Only when nothing was dismissed does
        // the presenter get the current page index to handle back.
        boolean tutorialDismissed = TutorialManager.getInstance().dismissActiveTarget();
        if (!tutorialDismissed) {
            presenter.onBackPressed(pagerPosition);
        }
    }

    @Override
    public void dismiss() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cleanUp();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_contact);
        // Must come after setContentView, because the bindings look views up in the inflated
        // layout. The parent binding also binds inherited views such as the toolbar here.
        ButterKnife.bind(this);
        changeStatusBarColor();

        toolbar.setTitle(getString(R.string.share_contact_title));

        // Must run before presenter.init, which receives contactId.
        extractExtras();
        presenter = new ShareContactPresenter(this, new ErrorBaseView(this), this);

        // Posting to the view's message queue runs presenter.init after onCreate has returned and
        // the hierarchy is attached, instead of during creation.
        tvLeftName.post(() -> presenter.init(contactId));

        showTutorialIfNeeded();
    }

    private void changeStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(CanvyUtils.Colors.getColor(this, R.color.white_2));
        }
    }

    private void showTutorialIfNeeded() {
        boolean shouldShowTutorial = TutorialManager.getInstance().shouldShowShareTutorial();
        if (shouldShowTutorial) {
            // The tutorial targets bottom_layout and is shown 400 ms after posting. A tap anywhere
            // calls the base handler and then dismisses the active target.
            findViewById(R.id.bottom_layout).postDelayed(
                    () -> TutorialManager.getInstance().showShareTutorial(this,
                            findViewById(R.id.bottom_layout),
                            new TutorialTouchListener() {
                                @Override
                                public void onAnywhereTap(TapTargetView view, MotionEvent motionEvent) {
                                    super.onAnywhereTap(view, motionEvent);
                                    TutorialManager.getInstance().dismissActiveTarget();
                                }
                            }),
                    400);
        }
    }

    @Override
    public void init() {

        setupSearch();

        sparseTitleTexts.put(0, getString(R.string.sc_what_channels_to_share));
        sparseTitleTexts.put(1, getString(R.string.sc_what_profile_info_to_share));
        sparseTitleTexts.put(2, getString(R.string.sc_how_to_share));
        sparseTitleTexts.put(3, getString(R.string.sc_how_to_share));

        sparseScrollImages.put(0, R.drawable.ic_share_scroll_1_of_4);
        sparseScrollImages.put(1, R.drawable.ic_share_scroll_2_of_4);
        sparseScrollImages.put(2, R.drawable.ic_share_scroll_3_of_4);
        sparseScrollImages.put(3, R.drawable.ic_share_scroll_4_of_4);

        refreshTitle();
        refreshScrollImage();

        // The presenter receives every change of the finalize screen's checkbox.
        dontShowAnymoreCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.onDontShowFinalizeChanged(isChecked));

        loadBackground();
    }

    private void extractExtras() {
        // Bundle.getLong returns 0 when the key is absent, so a missing id reaches the presenter
        // as 0.
        contactId = getIntent().getExtras().getLong(CONTACT_ENTITY_ID);
    }

    /**
     * Closes without a toast. showSuccessSharedOverCanvy shows one first.
     */
    @Override
    public void showSuccess() {
        finish();
    }

    @Override
    public void showSuccessSharedOverCanvy() {
        CanvyToast.getSharedInstance().showToast(getString(R.string.sc_successfully_shared));
        finish();
    }

    @Override
    public void initSlides(List<InviteTile> channelsData, List<InviteTile> profileTiles, List<InviteTile> contactsData, List<InviteTile> channels) {

        fabNext.setVisibility(View.VISIBLE);
        fabNext.setImageResource(R.drawable.ic_fab_next);

            tilesPagerAdapter = new ShareContactPageAdapter(getSupportFragmentManager());
            ShareContactTileFragment channelTileFragment = new ShareContactTileFragment();
            ShareContactTileFragment profileTileFragment = new ShareContactTileFragment();
            ShareContactTileFragment contactTileFragment = new ShareContactTileFragment();
            ShareContactTileFragment channelDestinationTileFragment = new ShareContactTileFragment();

            contactTileFragment.setIsSingleSelection(true);
        channelDestinationTileFragment.setIsSingleSelection(true);

            tilesPagerAdapter.addSlide(channelTileFragment);
            tilesPagerAdapter.addSlide(profileTileFragment);
            tilesPagerAdapter.addSlide(contactTileFragment);
            tilesPagerAdapter.addSlide(channelDestinationTileFragment);

            vpTilesPager.setAdapter(tilesPagerAdapter);
            // With a limit of 4, every page is kept alive while the user moves between pages.
            vpTilesPager.setOffscreenPageLimit(4);

            // Each listener carries its own page index, so a click can find its fragment in the
            // adapter.
            tilesPagerAdapter.setTileListener(0, makeTileListener(0));
            tilesPagerAdapter.setTileListener(1, makeTileListener(1));
            tilesPagerAdapter.setTileListener(2, makeTileListener(2));
            tilesPagerAdapter.setTileListener(3, makeTileListener(3));

        // Filling the data is posted to run after the pager has been given its adapter. The four
        // lists go to pages 0 to 3 in parameter order.
        fabNext.post(() -> {
            tilesPagerAdapter.setViewModel(0, channelsData, this);
            tilesPagerAdapter.setViewModel(1, profileTiles, this);
            tilesPagerAdapter.setViewModel(2, contactsData, this);
            tilesPagerAdapter.setViewModel(3, channels, this);
        });
    }

    private void setupSearch() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Takes the searchable configuration that the manifest declares for this component.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Clearing the text fires onQueryTextChange with empty text, which resets the filter.
        // Returning true consumes the close event, so the default close handling does not run.
        searchView.setOnCloseListener(() -> {
            searchView.setQuery(null, true);
            return true;
        });
        // Both submitting and each keystroke filter the list immediately.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                handleSearchViewQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                handleSearchViewQuery(newText);
                return true;
            }
        });

    }

    /**
     * Pattern.quote makes regex metacharacters match literally, so "a.b" is sent as \Qa.b\E. Null
     * or empty text sends "", which clears the filter.
     */
    private void handleSearchViewQuery(String newText) {
        if (!TextUtils.isEmpty(newText))
            handleSearchText(Pattern.quote(newText));
        else
            handleSearchText("");
    }


    public void handleSearchText(String constraintKey) {
        presenter.onSearch(constraintKey);
    }

    @Override
    public void goToNextSlide() {
        // pagerPosition is checked after the base class has moved, so search appears only on the
        // recipient contact page and is hidden and cleared on every other page.
        super.goToNextSlide();
        if (pagerPosition == 2) {
            showSearch();
        } else {
            hideSearch();
        }
        searchView.clearFocus();
        hideKeyboard();
    }

    @Override
    public void hideKeyboard() {
        // Uses the search view's window token to close the soft keyboard. It then moves focus to
        // ivLeftPicture so the search field does not keep focus and bring the keyboard back.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && searchView != null) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
        ivLeftPicture.requestFocus();
    }

    @Override
    public void goToPreviousSlide() {
        super.goToPreviousSlide();
        if (pagerPosition == 2) {
            showSearch();
        } else {
            hideSearch();
        }
        searchView.clearFocus();
        hideKeyboard();
    }

    /**
     * Only onTileClick changes state. The double-click, long-click and selection callbacks only
     * log.
     */
    private TilesListener makeTileListener(final int fragmentPosition) {
        return new TilesListener() {

            @Override
            public void onTileClick(View view, Tile tile) {
                Log.d(TAG, "onTileClick: ");
                if (tile instanceof InviteTile) {
                    InviteTile inviteTile = (InviteTile) tile;
                    // A mandatory tile shows an error toast and its selection stays as it is.
                    if (inviteTile.isAlwaysSelected()) {
                        showError(R.string.sc_mandatory_cannot_deselect);
                        return;
                    }
                    ShareContactTileFragment currentFragment = (ShareContactTileFragment) tilesPagerAdapter.getItem(fragmentPosition);
                    // Single selection (pages 2 and 3) first clears every selected tile. The
                    // clicked tile then ends up selected unless it was already selected. Example:
                    // A is selected and the user taps B, so A is cleared and B is selected;
                    // tapping B again leaves nothing selected.
                    if (currentFragment.isSingleSelection()) {
                        boolean itemIsSelected = inviteTile.isSelected();
                        //check if it has a selected item
                        List<Tile> selectedTiles = currentFragment.getTilesAdapter().getSelectedTiles();
                        if (selectedTiles != null && selectedTiles.size() > 0) {
                            for (Tile selectedTile : selectedTiles) {
                                // The id comparison treats the clicked tile as selected when the
                                // adapter holds a tile with its id, even if that tile's own flag
                                // says it is not selected.
                                if (selectedTile.getId() == inviteTile.getId()) {
                                    itemIsSelected = true;
                                }
                                ((InviteTile) selectedTile).setIsSelected(false);
                            }
                        }
                        // Runs after the flags are reset, so the flags and the adapter's list
                        // agree.
                        currentFragment.getTilesAdapter().clearSelectedTiles();
                        if (!itemIsSelected) {
                            inviteTile.setIsSelected(true);
                            currentFragment.getTilesAdapter().selectTile(tile, (ImageView) view.findViewById(R.id.selected_image_view));
                            // Reads page 2's selection whichever page was clicked. On page 3 the
                            // header keeps showing the chosen recipient. It returns null when the
                            // tile carries no InviteContactEntity.
                            ContactEntity contactEntity = getSelectedContactDestination();
                            if (contactEntity != null) {
                                setRightName(contactEntity.getName());
                                setRightPicture(contactEntity.getPhotoUri());
                            }
                        } else {
                            // Only deselecting a recipient contact blanks the header. Deselecting
                            // a channel on page 3 leaves it unchanged.
                            if (pagerPosition == 2) {
                                setRightName("");
                                setRightPicture("");
                            }
                        }
                    } else {
                        // Multi-selection toggles the tile, keeping the adapter's selection and
                        // the tile's flag in step.
                        if (!inviteTile.isSelected()) {
                            currentFragment.getTilesAdapter().selectTile(tile, (ImageView) view.findViewById(R.id.selected_image_view));
                            inviteTile.setIsSelected(true);
                        } else {
                            currentFragment.getTilesAdapter().unSelectTile(tile);
                            inviteTile.setIsSelected(false);
                        }
                    }

                }
            }

            @Override
            public void onTileDoubleClick(View view, Tile tile) {
                Log.d(TAG, "onTileDoubleClick: ");
            }

            @Override
            public void onTileLongClick(View view, Tile tile, float x, float y) {
                Log.d(TAG, "onTileLongClick: ");
            }

            @Override
            public void onTileSelection(View view, Tile tile, List<Tile> tiles, float x, float y) {
                Log.d(TAG, "onTileSelection: ");
            }
        };
    }

    @Override
    public void showFinalize() {
        resetBackground();
        setTitle(getString(R.string.sc_share_the_contact));
        String channelType;
        switch (getSelectedChannelDestination().getType()) {
            case email:
                channelType = getString(R.string.invites_type_email);
                break;
            case phone:
                channelType = getString(R.string.invites_type_phone);
                break;
            case whats_app:
                channelType = getString(R.string.invites_type_whatsapp);
                break;
            case facebook:
                channelType = getString(R.string.invites_type_facebook);
                break;
            case skype:
                channelType = getString(R.string.invites_type_skype);
                break;
            default:
                channelType = getString(R.string.invites_type_phone);
                break;
        }
        // sc_text_up is filled with the channel's data and sc_text_middle with the channel label.
        // The lower text is set to empty.
        InviteActivity.setHTMLContent(finalize_text_view_up, String.format(getString(R.string.sc_text_up), getSelectedChannelDestination().getData()));
        InviteActivity.setHTMLContent(finalize_text_view_middle, String.format(getString(R.string.sc_text_middle), channelType));
        InviteActivity.setHTMLContent(finalize_text_view_down, String.format(""));
        // Swaps the pager for the finalize layout, animates the next button out and hides the
        // blocking loader.
        vpTilesPager.setVisibility(View.GONE);
        findViewById(R.id.finalize_layout).setVisibility(View.VISIBLE);
        CanvyUtils.Animations.hideScaleOutAnimation(fabNext);
        hideBlockingLoader();
    }


    @OnClick(R.id.fab_next)
    void onPageActionClick() {
        // The presenter receives the current page index and decides what Next does from it.
        presenter.onNextClick(pagerPosition);
    }

    @Override
    public ContactEntity getSelectedContactDestination() {
        List<Tile> selectedTiles = ((ShareContactTileFragment) tilesPagerAdapter.getItem(2)).getTilesAdapter().getSelectedTiles();
        ContactEntity contactEntity = null;
        if (selectedTiles != null && selectedTiles.size() != 0) {
            if (selectedTiles.get(0) instanceof InviteTile) {
                InviteTile inviteTile = (InviteTile) selectedTiles.get(0);
                if (inviteTile.getInviteEntity() instanceof InviteContactEntity) {
                    InviteContactEntity inviteContactEntity = (InviteContactEntity) inviteTile.getInviteEntity();
                    contactEntity = inviteContactEntity.getContactEntity();
                }
            }
        }
        return contactEntity;
    }

    @Override
    public List<Tile> getSelectedProfile() {
        // Returns the page 1 adapter's selection list as it is, which can be null or empty.
        return ((ShareContactTileFragment) tilesPagerAdapter.getItem(1)).getTilesAdapter().getSelectedTiles();
    }

    @Override
    public List<Tile> getSelectedChannelsToShare() {
        // The same as getSelectedProfile, but for page 0's channels.
        return ((ShareContactTileFragment) tilesPagerAdapter.getItem(0)).getTilesAdapter().getSelectedTiles();
    }

    @Override
    public ChannelDetail getSelectedChannelDestination() {
        List<Tile> selectedTiles = ((ShareContactTileFragment) tilesPagerAdapter.getItem(3)).getTilesAdapter().getSelectedTiles();
        ChannelDetail channelDetail = null;
        if (selectedTiles != null && selectedTiles.size() != 0) {
            if (selectedTiles.get(0) instanceof InviteTile) {
                InviteTile inviteTile = (InviteTile) selectedTiles.get(0);
                if (inviteTile.getInviteEntity() instanceof InviteChannelDetailEntity) {
                    InviteChannelDetailEntity inviteContactEntity = (InviteChannelDetailEntity) inviteTile.getInviteEntity();
                     channelDetail = inviteContactEntity.getChannelDetail();
                } else if (inviteTile.getInviteEntity() instanceof ShareChannelDetailEntity) {
                    ShareChannelDetailEntity shareChannelDetailEntity = (ShareChannelDetailEntity) inviteTile.getInviteEntity();
                    channelDetail = shareChannelDetailEntity.getChannelDetail();
                }
            }
        }
        return channelDetail;
    }

    @Override
    public void showNoContactDestinationSelectedError() {
        showError(R.string.sc_select_recipient_error);
    }

    @Override
    public void showNoChannelSelectedError() {
        showError(R.string.sc_no_channel_selected_error);
    }

    @Override
    public void showSelectedContactHasNoChannels() {
       showError(R.string.sc_contact_selected_not_channels_error);
    }

    @Override
    public void showNoChannelDestinationSelected() {
        showError(R.string.sc_select_recipient_channel_error);
    }

    @Override
    public void updateContacts(List<InviteTile> contactDestinations) {
        tilesPagerAdapter.updateViewModel(2, contactDestinations, this);
    }

    @Override
    public void updateChannels(List<InviteTile> channelDestinations) {
        tilesPagerAdapter.updateViewModel(3, channelDestinations, this);
    }

    private void showError(String text) {
        CanvyToast.getSharedInstance().showToast(text);
    }


    /**
     * The public form resolves a string resource and passes it to the private text overload.
     */
    public void showError(int resourceId) {
        showError(getString(resourceId));
    }


    @OnClick(R.id.finalize_button)
    public void onFinalizeClick() {
        presenter.onFinalizeClick();
    }


    @Override
    public Context getContext() {
        return this;
    }

    void showSearch() {
        searchView.setVisibility(View.VISIBLE);
        tvTilesTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * Clearing the query first fires the change listener with empty text, so the contact filter is
     * reset before the field is hidden.
     */
    void hideSearch() {
        searchView.setQuery(null, true);
        searchView.setVisibility(View.GONE);
        tvTilesTitle.setVisibility(View.VISIBLE);
    }
}
