/*
 * Fragment that displays the picture widget: a header background, a gradient overlay, a title
 * image, and an edit button overlay. The overlay fades out 3 seconds after the view is created or
 * after it is shown again. The presenter is created and bound in onCreate, setup runs once views
 * are bound, and dismiss runs when the view is destroyed. The presenter sends images back through
 * loadImage and loadText. Tapping the background brings the edit overlay back; tapping edit either
 * forwards to the presenter or, if the overlay is hidden, reveals it.
 */
package com.allelor.pl.features.widgets.picturewidget.widget.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.widgets.picture.PictureWidgetPresenterContract;
import com.allelor.clean.presentation.widgets.picture.PictureWidgetViewContract;
import com.allelor.pl.features.widgets.WidgetFragment;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;

public class PictureWidgetFragment extends WidgetFragment implements PictureWidgetViewContract {

    public static final String TAG = PictureWidgetFragment.class.getName();

    /**
     * UI controls.
     */
    @BindView(R.id.header_bg)
    AppCompatImageView headerBg;
    @BindView(R.id.header_bg_gradient)
    AppCompatImageView header_bg_gradient;
    @BindView(R.id.header_bg_title)
    AppCompatImageView headerBgTitle;
    @BindView(R.id.edit_layout)
    FrameLayout editLayout;

    /**
     * Set to false as soon as the fade-out starts, so during the 500 ms fade a click already
     * counts as hidden.
     */
    private boolean isEditVisible = true;

    /**
     * Posted on editLayout with a 3000 ms delay and removed again when the background is tapped.
     */
    private Runnable hideButtonRunnable = () -> {
        hideEditButton();
    };


    public static PictureWidgetFragment newInstance() {
        PictureWidgetFragment fragment = new PictureWidgetFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = InjectionFactory.providePictureWidgetPresenter(getActivity(),
                (AppCompatActivity) getActivity());
        presenter.bind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_widget, container, false);

        ButterKnife.bind(this, view);

        presenter().setup();
        // Schedules the first auto-hide 3000 ms after the view is created.
        editLayout.postDelayed(hideButtonRunnable, 3000);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter().dismiss();
    }


    @Override
    public void setup() {
        header_bg_gradient.setImageResource(R.drawable.canvy_widget_gradient);
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void handleError(Throwable error) {

    }

    @Override
    public void loadImage(String url) {
        // Posts to headerBg and then to the UI thread; if the activity is already gone, the load
        // is skipped. Glide decodes as ARGB_8888 with a cross-fade.
        headerBg.post(() -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    GlideApp.with(activity).asBitmap().load(url).format(DecodeFormat.PREFER_ARGB_8888).transition(BitmapTransitionOptions.withCrossFade()).into(headerBg);
                });
            }
        });
    }

    @Override
    public void loadImage(int imageResId) {
        // A resource id of 0, which the presenter sends when there is no picture, leaves the image
        // view with no drawable.
        headerBg.setImageResource(imageResId);
    }

    @Override
    public void loadText(String picturePath) {
        // Null clears the title; any other string is parsed as a URI.
        if (picturePath == null) {
            headerBgTitle.setImageDrawable(null);
        } else {
            headerBgTitle.setImageURI(Uri.parse(picturePath));
        }

    }

    @Override
    public void loadText(int imageResId) {
        headerBgTitle.setImageResource(imageResId);
    }

    @OnClick(R.id.header_bg)
    public void onBgClicked() {
        // Cancels the pending hide first so two delayed hides do not stack; showEditButton then
        // posts a fresh one.
        editLayout.removeCallbacks(hideButtonRunnable);
        showEditButton();
    }

    @OnClick(R.id.edit_button)
    public void onEditClicked() {
        // A visible button forwards the click only when allowClick(600) permits it, and a hidden
        // button is revealed instead. A visible button whose click is refused does nothing.
        if (CanvyUtils.ClickUtil.allowClick(600) && isEditVisible) {
            presenter().onEditClicked();
        } else if(!isEditVisible) {
            showEditButton();
        }
    }

    private PictureWidgetPresenterContract presenter() {
        return (PictureWidgetPresenterContract) presenter;
    }

    /**
     * Does not remove earlier pending hides itself; callers must do so when one may still be
     * queued.
     */
    private void showEditButton() {
        isEditVisible = true;
        editLayout.animate().alpha(1.0f).setDuration(500);
        editLayout.postDelayed(hideButtonRunnable, 3000);
    }

    private void hideEditButton() {
        editLayout.animate().alpha(0.0f).setDuration(500);
        isEditVisible = false;
    }
}
