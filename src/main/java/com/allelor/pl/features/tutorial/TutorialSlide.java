/*
 * Fragment that shows one tutorial page. newInstance packs a content layout id, a background
 * drawable id, a title and a body text into the arguments Bundle, and onCreate copies them into
 * fields. onCreateView inflates a shared frame, nests the chosen content layout inside it and
 * fills the two text views. The background image is loaded with Glide in onStart and cleared in
 * onStop, so the bitmap is held only while the slide is started.
 */
package com.allelor.pl.features.tutorial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.allelor.R;
import com.allelor.pl.features.onboarding.general.IntroSlide;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;

public class TutorialSlide extends Fragment {

    private static final String TAG = IntroSlide.class.getSimpleName();

    private static final String ARG_LAYOUT_RES_ID = "ARG_LAYOUT_RES_ID";
    private static final String ARG_BACKGROUND_RES_ID = "ARG_BACKGROUND_RES_ID";
    private static final String ARG_TITLE_RES_ID = "ARG_TITLE_RES_ID";
    private static final String ARG_TEXT_RES_ID = "ARG_TEXT_RES_ID";

    private int layoutResId;
    private String title;
    private int backgroundResID;
    private String text;

    @BindView(R.id.iv_background_image)
    ImageView ivBackgroundImageView;

    @BindView(R.id.frame_layout)
    View frame_layout;

    @BindView(R.id.title_text_view)
    TextView title_text_view;

    @BindView(R.id.tutorial_text_view)
    TextView tutorial_text_view;

    /**
     * The values go into the arguments Bundle rather than constructor parameters so they survive
     * the framework recreating the fragment with its no-argument constructor.
     */
    public static TutorialSlide newInstance(int layoutResId, int backgroundResId, String title, String text) {
        TutorialSlide sampleSlide = new TutorialSlide();

        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        args.putInt(ARG_BACKGROUND_RES_ID, backgroundResId);
        args.putString(ARG_TITLE_RES_ID, title);
        args.putString(ARG_TEXT_RES_ID, text);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fields are filled only when the layout key is present; otherwise layoutResId stays
        // 0, which is not a valid layout resource for the inflate in onCreateView.
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
            backgroundResID = getArguments().getInt(ARG_BACKGROUND_RES_ID);
            title = getArguments().getString(ARG_TITLE_RES_ID);
            text = getArguments().getString(ARG_TEXT_RES_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutorial_generic, container, false);

        // The slide-specific layout is inflated with attachToRoot false and then added with
        // MATCH_PARENT params, which replace its own root layout params so it fills the frame.
        View contentView = inflater.inflate(layoutResId, container, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ViewGroup frame_layout = view.findViewById(R.id.frame_layout);
        frame_layout.addView(contentView, params);

        // Binding has to come after both inflations because it looks up the field ids in the
        // finished view tree.
        ButterKnife.bind(this, view);

        title_text_view.setTextColor(CanvyUtils.Colors.getColor(getActivity(), R.color.canvy_text_color));
        title_text_view.setText(title);

        tutorial_text_view.setTextColor(CanvyUtils.Colors.getColor(getActivity(), R.color.canvy_text_color));
        tutorial_text_view.setText(text);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Starting the load in onStart, paired with the clear in onStop, decodes the background
        // again each time the slide becomes visible; ARGB_8888 keeps full colour depth and the
        // cross-fade animates the bitmap in.
        GlideApp.with(getContext())
                .asBitmap()
                .load(backgroundResID)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(ivBackgroundImageView);
    }

    @Override
    public void onStop() {
        // Clearing before super.onStop cancels any pending load and releases the bitmap while the
        // ImageView is still bound.
        GlideApp.with(this).clear(ivBackgroundImageView);
        super.onStop();
    }
}
