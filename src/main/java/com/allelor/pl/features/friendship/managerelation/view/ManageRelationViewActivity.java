/*
 * Screen for changing what the user and one relation share with each other. It reads the relation
 * id from the launching intent and creates the presenter, which fills in names, pictures and two
 * tile pages. The floating button moves through the pages; on the last page it collects the
 * selected tiles from both pages and passes them to the presenter to save. Back steps to the
 * previous page until the first. The presenter's loader callbacks show a cancelable dialog whose
 * cancel closes the screen, and a completed save closes it too.
 */
package com.allelor.pl.features.friendship.managerelation.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.view.ErrorInviteView;
import com.allelor.pl.features.friendship.managerelation.ManageRelationMvp;
import com.allelor.pl.features.friendship.managerelation.model.ManageRelationModel;
import com.allelor.pl.features.friendship.managerelation.presenter.ManageRelationPresenter;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;
import com.allelor.util.GlideRequest;
import com.allelor.util.ImageUtil;

import java.io.File;
import java.util.List;

public class ManageRelationViewActivity extends AppCompatActivity implements ManageRelationMvp.ViewOps {
    private final static String TAG = ManageRelationViewActivity.class.getSimpleName();
    /**
     * buildIntent writes the id under this key and extractExtras reads it back, so both must use
     * it.
     */
    private static final  String RELATION_ID_EXTRA = "relationId";

    @BindView(R.id.tv_left_name)
    TextView tvLeftName;

    @BindView(R.id.tv_right_name)
    TextView tvRightName;

    @BindView(R.id.iv_left_picture)
    ImageView ivLeftPicture;

    @BindView(R.id.iv_right_picture)
    ImageView ivRightPicture;

    @BindView(R.id.tv_title)
    TextView tvTilesTitle;

    @BindView(R.id.vp_manage_relation_pager)
    ViewPager vpTilesPager;

    @BindView(R.id.fab_imageView)
    ImageView fabNext;

    @BindView(R.id.iv_background_image)
    ImageView iv_background_image;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private long relationId;
    private ManageRelationMvp.PresenterOps presenter;
    private ManageRelationPagerAdapter tilesPagerAdapter;
    /**
     * Index of the page showing; goToNextSlide and goToPreviousSlide keep it in step with the
     * pager, and the button and back handling use it to choose between moving, saving or leaving.
     */
    private int pagerPosition = 0;
    private ErrorInviteView errorInviteView;
    /**
     * The loader dialog currently showing, or null when none is.
     */
    private Dialog pdMainLoader;

    public ManageRelationViewActivity() {
    }

    /**
     * Start the screen with this intent, because onCreate reads the relation id from the extras it
     * adds.
     */
    public static Intent buildIntent(Context context, long relationId){
        Intent intent = new Intent(context, ManageRelationViewActivity.class);
        intent.putExtra(RELATION_ID_EXTRA, relationId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_relation);
        ButterKnife.bind(this);
        changeStatusBarColor();

        toolbar.setTitle(getString(R.string.manage_relation_activity_label));
        tvTilesTitle.setText(getString(R.string.manage_relation_shared_by_me));

        // extractExtras must run before initView so relationId holds the intent's value rather
        // than the field default 0.
        extractExtras();
        errorInviteView = new ErrorInviteView(this);

        // The error view is created before the presenter, which keeps that instance for all error
        // handling.
        presenter = new ManageRelationPresenter(this, errorInviteView, new ManageRelationModel(this));
        // The relation is loaded only here.
        presenter.initView(relationId);
        loadBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying cancels any load or save still in flight.
        presenter.destroy();
    }

    @OnClick(R.id.fab_manage_relation_next)
    void onPageActionClick(){
        // With two pages getCount() - 1 is 1: on page 0 the button moves on, on page 1 it saves.
        // tilesPagerAdapter is set only in initSlides, so this needs the load to have delivered
        // its data.
        boolean goToSave = pagerPosition == tilesPagerAdapter.getCount() - 1;
        if (!goToSave) {
            presenter.onNextClick();
        } else {
            // Page 0 holds what the user shares and page 1 what the relation shares; both lists
            // come from each page adapter's selection.
            List<Tile> sharedByMeItems = ((ManageRelationTileFragment) tilesPagerAdapter.getItem(0)).getTilesAdapter().getSelectedTiles();
            List<Tile> sharedWithMeItems = ((ManageRelationTileFragment) tilesPagerAdapter.getItem(1)).getTilesAdapter().getSelectedTiles();
            presenter.saveSharedData(relationId, sharedByMeItems, sharedWithMeItems);
        }
    }

    @Override
    public void setLeftName(String leftName) {
        tvLeftName.setText(leftName);
    }

    @Override
    public void setRightName(String rightName) {
        tvRightName.setText(rightName);
    }

    @Override
    public void setLeftPicture(String localPath) {
        loadWithGlide(localPath, ivLeftPicture);
    }

    @Override
    public void setRightPicture(String localPath) {
        loadWithGlide(localPath, ivRightPicture);
    }

    @Override
    public void initSlides(List<InviteTile> sharedByMeItems, List<InviteTile> sharedWithMeItems) {
        fabNext.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.ic_fab_next).into(fabNext);
        // Each call builds a new adapter with two new fragments; an offscreen limit of 2 keeps
        // both pages alive so their adapters are still there at save time.
        tilesPagerAdapter = new ManageRelationPagerAdapter(getSupportFragmentManager());
        tilesPagerAdapter.addSlide(new ManageRelationTileFragment());
        tilesPagerAdapter.addSlide(new ManageRelationTileFragment());
        vpTilesPager.setAdapter(tilesPagerAdapter);
        vpTilesPager.setOffscreenPageLimit(2);

        // Listeners are set before data because each fragment hands its current listener to the
        // grid loader that setData builds.
        tilesPagerAdapter.setTileListener(0, makeTileListener(0));
        tilesPagerAdapter.setTileListener(1, makeTileListener(1));
        tilesPagerAdapter.setViewModel(0, sharedByMeItems, this);
        tilesPagerAdapter.setViewModel(1, sharedWithMeItems,  this);
    }

    @Override
    public void goToNextSlide() {
        // Example: from page 0 the position becomes 1, which equals getCount() - 1, so the button
        // switches to the checkmark icon that marks the save step.
        pagerPosition ++;
        if (pagerPosition == tilesPagerAdapter.getCount() - 1){
            Glide.with(this).load(R.drawable.ic_fab_checkmark).into(fabNext);
        }
        vpTilesPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void goToPreviousSlide() {
        // Stepping back shows the next arrow again because the position is no longer on the save
        // page.
        pagerPosition --;
        if (pagerPosition < tilesPagerAdapter.getCount()){
            Glide.with(this).load(R.drawable.ic_fab_next).into(fabNext);
        }
        vpTilesPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onBackPressed() {
        // On the first page back leaves the screen; on later pages it goes through the presenter
        // to the previous page.
        if (pagerPosition == 0){
            super.onBackPressed();
        } else {
            presenter.onBackClick();
        }
    }

    @Override
    public void showBlockingLoader(int loadingResId) {
        // Any dialog already showing is dismissed first so only one loader is on screen at a time.
        if (pdMainLoader != null){
            pdMainLoader.dismiss();
        }
        // Cancelling the dialog finishes the activity, and onDestroy then cancels the running
        // request through the presenter.
        pdMainLoader = CanvyProgressDialog.buildCancelableProgressDialog(this, getString(loadingResId), dialog -> finish());
        pdMainLoader.show();
    }

    @Override
    public void hideBlockingLoader() {
        if (pdMainLoader != null) {
            pdMainLoader.dismiss();
            pdMainLoader = null;
        }
    }

    @Override
    public void showSuccess() {
        // A completed save closes the screen.
        finish();
    }

    @Override
    public void showError() {
        errorInviteView.showGenericServerError();
    }

    @Override
    public void showNetworkError() {
        errorInviteView.showNoNetworkError();
    }

    private void changeStatusBarColor(){
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(CanvyUtils.Colors.getColor(this, R.color.white_2));
        }
    }

    private void extractExtras(){
        relationId = getIntent().getExtras().getLong(RELATION_ID_EXTRA);
    }

    /**
     * The SHA-1 of the file becomes the cache signature, so Glide reloads the picture when the
     * file's content changes even if the path stays the same; a null path adds no signature.
     */
    private void loadWithGlide(String localPath, ImageView imageView){
        GlideRequest<Drawable> glideRequest = GlideApp.with(this).load(localPath)
                .placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture));
        if (localPath != null) {
            glideRequest.signature(new ObjectKey(ImageUtil.sha1(new File(localPath))));
        }
        glideRequest.into(imageView);
    }

    public void loadBackground() {
        SettingsInteractor interactor = new SettingsInteractor(this);
        interactor.loadBackgroundIntoImageView(iv_background_image);
    }

    /**
     * Each page gets its own listener bound to its index, so a click updates that page's adapter.
     */
    private TilesListener makeTileListener(final int fragmentPosition) {
        return new TilesListener() {
            @Override
            public void onTileClick(final View view, final Tile tile) {
                Log.d(TAG, "onTileClick: ");
                if (tile instanceof InviteTile) {
                    InviteTile channelData = (InviteTile) tile;
                    // Tiles marked always selected cannot be toggled; a toast tells the user so
                    // instead.
                    if (channelData.isAlwaysSelected()) {
                        CanvyToast.getSharedInstance().showToast((getString(R.string.manage_relation_cannot_unshare)));
                    } else {
                        ManageRelationTileFragment fragment = (ManageRelationTileFragment) tilesPagerAdapter.getItem(fragmentPosition);
                        // The tile's own flag and the adapter's selection change together so they
                        // stay in step; saving reads the adapter's selection.
                        if (!channelData.isSelected()) {
                            ImageView selectedImageView = (ImageView) view.findViewById(R.id.selected_image_view);

                            fragment.getTilesAdapter().selectTile(tile, selectedImageView);
                            channelData.setIsSelected(true);
                        } else {
                            fragment.getTilesAdapter().unSelectTile(tile);
                            channelData.setIsSelected(false);
                        }
                    }
                }
            }

            // Double clicks, long clicks and selection gestures are only logged.
            @Override
            public void onTileDoubleClick(View view, Tile tile) {
                Log.d(TAG, "onTileDoubleClick: ");
            }

            @Override
            public void onTileLongClick(View v, Tile tileModel, float x, float y) {
                Log.d(TAG, "onTileLongClick: ");
            }

            @Override
            public void onTileSelection(View v, Tile tileModel, List<Tile> selectedTiles, float x, float y) {
                Log.d(TAG, "onTileSelection: ");
            }
        };
    }
}
