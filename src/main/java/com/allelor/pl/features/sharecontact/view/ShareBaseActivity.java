/*
 * Shared base screen for the share flows. It applies a font-size theme, fills two name-and-picture
 * slots, shows errors and a single blocking loader, and steps a tile pager with a matching FAB
 * icon, title and scroll image. The view fields are filled by ShareBaseActivity_ViewBinding, and
 * tilesPagerAdapter is never assigned here, so it must be set before the slide methods run.
 * goToNextSlide and goToPreviousSlide move pagerPosition and then read the title and scroll image
 * stored under the new position. Changing the ViewPager page by other means leaves the FAB icon,
 * title and scroll image out of step.
 */
package com.allelor.pl.features.sharecontact.view;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.FontSize;
import com.allelor.pl.features.settings.adapter.FontItemsEnumAdapter;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.GlideApp;
import com.allelor.util.GlideRequest;
import com.allelor.util.ImageUtil;

import java.io.File;

public abstract class ShareBaseActivity extends AppCompatActivity {

    @BindView(R.id.tv_left_name)
    TextView tvLeftName;
    @BindView(R.id.tv_right_name)
    TextView tvRightName;
    @BindView(R.id.iv_left_picture)
    AppCompatImageView ivLeftPicture;
    @BindView(R.id.iv_right_picture)
    AppCompatImageView ivRightPicture;
    @BindView(R.id.tv_title)
    TextView tvTilesTitle;
    @BindView(R.id.vp_pager)
    ViewPager vpTilesPager;
    @BindView(R.id.fab_imageView)
    ImageView fabNext;
    @BindView(R.id.text_view_up)
    TextView finalize_text_view_up;
    @BindView(R.id.text_view_middle)
    TextView finalize_text_view_middle;
    @BindView(R.id.text_view_down)
    TextView finalize_text_view_down;
    @BindView(R.id.checkbox)
    AppCompatCheckBox dontShowAnymoreCheckbox;
    @BindView(R.id.scroll_image)
    ImageView scroll_image;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_background_image)
    ImageView iv_background_image;

    /**
     * Index of the page being shown; the slide methods change it by one and use it as the key into
     * both sparse arrays below.
     */
    int pagerPosition = 0;
    /**
     * Title text and scroll image resource for each pager position; a position with no entry
     * yields null.
     */
    SparseArray<String> sparseTitleTexts = new SparseArray<>();
    SparseArray<Integer> sparseScrollImages = new SparseArray<>();

    BasePageAdapter tilesPagerAdapter;

    Dialog pdMainLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so that views inflated afterwards take the theme chosen for the stored
        // font size.
        int fontSize = new SettingsInteractor(this).getFontSize();
        int theme = FontItemsEnumAdapter.getThemeResource(FontSize.fromValue(fontSize));
        setTheme(theme);
    }

    public void setTitle(String title) {
        tvTilesTitle.setText(title);
    }

    public void setLeftName(String leftName) {
        tvLeftName.setText(leftName);
    }

    public void setRightName(String rightName) {
        // Right-side name and picture are made visible only when set, so a screen that never sets
        // them keeps the layout's own visibility.
        tvRightName.setVisibility(View.VISIBLE);
        tvRightName.setText(rightName);
    }

    public void setLeftPicture(String leftPath) {
        loadWithGlide(leftPath, ivLeftPicture);
    }

    public void setRightPicture(String rightPath) {
        ivRightPicture.setVisibility(View.VISIBLE);
        loadWithGlide(rightPath, ivRightPicture);
    }

    private void loadWithGlide(String path, ImageView ivPicture) {
        GlideRequest<Drawable> requestBuilder = GlideApp.with(this)
                .load(path)
                .placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture));
        // Signature built from ImageUtil.sha1 of the file, so a different hash for the same path
        // gives a separate cache entry instead of a stale image; a null path has no file to hash
        // and gets no signature.
        if (path != null) {
            requestBuilder.signature(new ObjectKey(ImageUtil.sha1(new File(path))));
        }
        requestBuilder.into(ivPicture);
    }

    public void showError() {
        CanvyToast.getSharedInstance().showToast(getString(R.string.something_went_wrong));
    }

    public void showNetworkError() {
        new ErrorBaseView(this).showNoNetworkError();
    }

    public void showBlockingLoader(int title) {
        // Dismisses any loader already showing so at most one dialog is open and none is left on
        // screen without a reference.
        if (pdMainLoader != null) {
            pdMainLoader.dismiss();
        }
        pdMainLoader = CanvyProgressDialog.buildProgressDialog(this, getString(title));
        pdMainLoader.show();
    }

    public void hideBlockingLoader() {
        if (pdMainLoader != null) {
            pdMainLoader.dismiss();
            // Cleared so a second hide call does nothing.
            pdMainLoader = null;
        }
    }

    public void goToNextSlide() {
        pagerPosition++;
        // With count 3, moving from 1 to 2 gives 2 == 3 - 1 and shows the checkmark; moving from 0
        // to 1 shows the next arrow.
        if (pagerPosition == tilesPagerAdapter.getCount() - 1) {
            fabNext.setImageResource(R.drawable.ic_fab_checkmark);
        } else {
            fabNext.setImageResource(R.drawable.ic_fab_next);
        }
        vpTilesPager.setCurrentItem(pagerPosition);
        refreshTitle();
        refreshScrollImage();
    }

    public void goToPreviousSlide() {
        pagerPosition--;
        // Stepping back from the last page restores the next arrow in place of the checkmark.
        if (pagerPosition < tilesPagerAdapter.getCount()) {
            fabNext.setImageResource(R.drawable.ic_fab_next);
        }
        vpTilesPager.setCurrentItem(pagerPosition);
        refreshTitle();
        refreshScrollImage();
    }

    public void refreshTitle() {
        // A position with no entry passes null, which shows empty text.
        tvTilesTitle.setText(sparseTitleTexts.get(pagerPosition));
    }

    public void refreshScrollImage() {
        Glide.with(this)
                .load(sparseScrollImages.get(pagerPosition))
                .into(scroll_image);
    }

    public void loadBackground() {
        new SettingsInteractor(this).loadBackgroundIntoImageView(iv_background_image);
    }

    public void resetBackground() {
        // Resource id 0 clears the image and colour 0 is fully transparent, removing what
        // loadBackground put there.
        iv_background_image.setImageResource(0);
        iv_background_image.setBackgroundColor(0);
    }
}
