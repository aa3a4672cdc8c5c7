/*
 * Shows a fixed shop onboarding slide: the top image is set directly from a drawable resource,
 * while the bottom image is decoded as a bitmap by Glide, scaled with fitCenter, decoded in
 * ARGB_8888 format and faded in. Its lifecycle overrides only call through to Fragment.
 */
package com.allelor.pl.features.onboarding.general;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.allelor.R;
import com.allelor.util.GlideApp;

public class OnboardShopSlide extends Fragment {

    private static final String TAG = OnboardShopSlide.class.getSimpleName();


    @BindView(R.id.top_image)
    AppCompatImageView topImage;
    @BindView(R.id.bottom_image)
    AppCompatImageView bottomImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_onboard_shop, container, false);
        ButterKnife.bind(this, view);
        // Set synchronously, unlike the bottom image, which Glide loads after this method returns.
        topImage.setImageResource(R.drawable.ic_shop_grey);
        // asBitmap makes Glide decode a Bitmap, which is why the transition is
        // BitmapTransitionOptions rather than the drawable variant IntroSlide uses; with(this)
        // ties the request to this fragment's lifecycle.
        GlideApp
                .with(this)
                .asBitmap()
                .load(R.drawable.onboard_shop_info)
                .fitCenter()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(bottomImage);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
