/*
 * Shows a theme widget: a background image, a label naming the current theme category, and an icon
 * that opens a popup list of categories. onCreate gets the presenter from InjectionFactory and
 * binds this view to it. onCreateView then inflates the layout, binds the views and builds the
 * OverflowThemeView around the bound overflow icon. Picking a popup row comes back through
 * onChange, which passes the category to the presenter; the presenter then drives this view
 * through updateCategory, loadImage, setIsPurchased and onCategoryChanged. lastThemeCategory
 * suppresses repeated updates for the same category and is cleared in onPause.
 */
package com.allelor.pl.features.widgets.theme.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.widgets.theme.ThemeWidgetPresenterContract;
import com.allelor.clean.presentation.widgets.theme.ThemeWidgetViewContract;
import com.allelor.entities.widget.ThemeCategory;
import com.allelor.pl.features.widgets.WidgetFragment;
import com.allelor.pl.features.widgets.theme.ThemeWidgetUpdater;
import com.allelor.pl.features.widgets.theme.view.overflow.OverflowThemeView;
import com.allelor.pl.features.widgets.theme.view.overflow.ThemeChangeListener;
import com.allelor.util.GlideApp;

public class ThemeWidgetFragment extends WidgetFragment implements ThemeWidgetViewContract, ThemeChangeListener {

    public static final String TAG = ThemeWidgetFragment.class.getName();

    @BindView(R.id.background_imageView)
    public AppCompatImageView background_imageView;
    @BindView(R.id.header_bg_gradient)
    public AppCompatImageView header_bg_gradient;
    @BindView(R.id.themeOverflow_imageView)
    ImageView themeOverflow_imageView;
    @BindView(R.id.currentCategory_textView)
    TextView currentCategory_textView;
    private OverflowThemeView overflowThemeView;
    /**
     * Last category drawn by updateCategory; null means the next call always redraws.
     */
    private ThemeCategory lastThemeCategory;

    public static ThemeWidgetFragment newInstance() {
        return new ThemeWidgetFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed once as a context and once cast to AppCompatActivity, so a host
        // that is not an AppCompatActivity throws ClassCastException here.
        presenter = InjectionFactory.provideThemeWidgetPresenter(getActivity(), (AppCompatActivity) getActivity());
        presenter.bind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_theme_widget, container, false);
        ButterKnife.bind(this, root);
        // setup must run after ButterKnife.bind, because it hands themeOverflow_imageView to the
        // popup as its anchor and writes to header_bg_gradient; before binding both fields are
        // null.
        setup();
        return root;
    }

    @Override
    public void setup() {
        // dismissOverflow, onChange, updateCategory and setIsPurchased all dereference
        // overflowThemeView, so they require onCreateView to have run first, or they throw
        // NullPointerException.
        overflowThemeView = new OverflowThemeView(getActivity(), this, presenter(), themeOverflow_imageView);
        header_bg_gradient.setImageResource(R.drawable.canvy_widget_gradient);
    }

    @Override
    public void dismissOverflow() {
        overflowThemeView.dismiss();
    }

    @Override
    public void onChange(ThemeCategory viewMode) {
        // The presenter learns of the choice before the popup closes, so the selection is not lost
        // if dismissing has side effects.
        presenter().onThemeCategorySelected(viewMode);
        overflowThemeView.dismiss();
    }

    @OnClick(R.id.themeOverflow_imageView)
    public void onThemeIconClicked() {
        Log.v(TAG, "onThemeIconClicked");
        overflowThemeView.show();
    }

    @Override
    public void handleError(Throwable error) {
        Log.e(TAG, "handleError", error);
    }

    @Override
    public void loadImage(String url) {
        // Captured so the deferred lambda checks the fragment's activity when it runs, not when
        // loadImage is called.
        ThemeWidgetFragment fragment = this;
        // The load is deferred through the image view's queue, and by then the fragment may be
        // detached; a null activity skips the load instead of handing Glide a null context. The
        // image is decoded as an ARGB_8888 bitmap and cross-faded in.
        background_imageView.post(() -> {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(
                        () -> GlideApp.with(activity)
                                .asBitmap()
                                .load(url)
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .transition(BitmapTransitionOptions.withCrossFade())
                                .into(background_imageView)
                );
            }
        });
    }

    @Override
    public void loadImage(int resourceId) {
        // This and updateCategory both write background_imageView, so whichever runs last decides
        // what is shown.
        background_imageView.setImageResource(resourceId);
    }

    /**
     * Only a host activity implementing ThemeWidgetUpdater is notified; any other host is ignored.
     */
    public void notifyThemeRefreshed() {
        if (getActivity() instanceof ThemeWidgetUpdater) {
            ((ThemeWidgetUpdater) getActivity()).onThemeChanged();
        }
    }

    @Override
    public void onCategoryChanged() {
        notifyThemeRefreshed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forgetting the category makes the first updateCategory after resuming redraw even when
        // the category is unchanged.
        lastThemeCategory = null;
    }

    @Override
    public void updateCategory(ThemeCategory category) {
        Log.v(TAG, "onCategoryChanged " + category);

        // Skip the update if the category hasn't changed
        if (lastThemeCategory == category) {
            return;
        }
        lastThemeCategory = category;

        // 0 marks "no header drawable". A category missing from the switch leaves the label and
        // background as they were, but still updates the popup's selection below.
        int currentCategoryDrawable = 0;
        switch (category) {
            // CUSTOM falls through and shares ORIGINAL's label and header.
            case CUSTOM:
            case ORIGINAL:
                currentCategory_textView.setText(R.string.theme_original);
                currentCategoryDrawable = R.drawable.theme_header_original;
                break;
            case PALE:
                currentCategory_textView.setText(R.string.theme_pale);
                currentCategoryDrawable = R.drawable.theme_header_pale;
                break;
            case MONOCHROME:
                currentCategory_textView.setText(R.string.theme_monochrome);
                currentCategoryDrawable = R.drawable.theme_header_monochrome;
                break;
            case VINTAGE:
                currentCategory_textView.setText(R.string.theme_vintage);
                currentCategoryDrawable = R.drawable.theme_header_vintage;
                break;
            case VIVID:
                currentCategory_textView.setText(R.string.theme_vivid);
                currentCategoryDrawable = R.drawable.theme_header_vivid;
                break;
            case TRANSPARENT:
                currentCategory_textView.setText(R.string.theme_transparent);
                currentCategoryDrawable = R.drawable.theme_header_transparent;
                break;
        }

        overflowThemeView.setSelectedCategory(category);

        if (currentCategoryDrawable != 0) {
            // Both disk and memory caches are bypassed, so each redraw decodes the header drawable
            // afresh. The result replaces any image loadImage put into background_imageView.
            GlideApp.with(getActivity())
                    .load(currentCategoryDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(background_imageView);
        }
    }

    @Override
    public void setIsPurchased(boolean isPurchased) {
        overflowThemeView.setIsPurchased(isPurchased);
    }

    private ThemeWidgetPresenterContract presenter() {
        // Narrows the inherited presenter field to the theme contract; the cast depends on
        // onCreate having assigned it from provideThemeWidgetPresenter.
        return (ThemeWidgetPresenterContract) presenter;
    }
}
