/*
 * Shows one intro slide whose layout, image and text resource ids come from fragment arguments set
 * by newInstance. onCreate copies those ids into fields, and onCreateView inflates the layout,
 * binds the views and sets the text. The image is loaded through Glide with a cross-fade by load()
 * and released by unLoad(), both overriding LazySlide hooks. Loading is lazy: onCreateView starts
 * it only when LazySlide's flags show the slide is already visible and nothing has been loaded
 * yet.
 */
package com.allelor.pl.features.onboarding.general;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.allelor.R;
import com.allelor.pl.features.onboarding.common.LazySlide;
import com.allelor.util.GlideApp;

public class IntroSlide extends LazySlide {

    private static final String TAG = IntroSlide.class.getSimpleName();

    private static final String ARG_DRAWABLE_ID = "drawableId";
    private static final String ARG_LAYOUT_RES_ID = "layoutResId";
    private static final String ARG_TEXT_ID = "textId";

    @BindView(R.id.iv_intro_main_image)
    ImageView ivMainImage;
    @BindView(R.id.tv_main_text)
    TextView tvMainText;

    int drawableId;
    int layoutResId;
    int textId;


    /**
     * Keeping the ids in the arguments Bundle keeps them available when the framework recreates
     * the fragment.
     */
    public static IntroSlide newInstance(int layoutResId, int drawableId, int textId) {

        IntroSlide f = new IntroSlide();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        args.putInt(ARG_DRAWABLE_ID, drawableId);
        args.putInt(ARG_TEXT_ID, textId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the layout or drawable id the fields stay 0; the text id is not checked and
        // comes back as 0 from getInt when absent.
        if ((getArguments() == null) || (!getArguments().containsKey(ARG_LAYOUT_RES_ID)) ||
                (!getArguments().containsKey(ARG_DRAWABLE_ID))) {
            return;
        }

        layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        drawableId = getArguments().getInt(ARG_DRAWABLE_ID);
        textId = getArguments().getInt(ARG_TEXT_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutResId, container, false);

        ButterKnife.bind(this, rootView);
        tvMainText.setText(getActivity().getText(textId));

        // isResourceLoaded is set before load() so the image is requested only once, even if this
        // check is reached again.
        if (!isResourceLoaded && isUserHintCalled && getUserVisibleHint()) {
            isResourceLoaded = true;
            load();
        }

        return rootView;
    }

    @Override
    protected void load() {
        Log.d(TAG, "load: " + drawableId);

        GlideApp.with(this)
                .load(drawableId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivMainImage);
    }

    @Override
    public void unLoad() {
        Log.d(TAG, "unLoad: " + drawableId);
        // Clearing the Glide request on the image view releases the loaded image when the slide is
        // unloaded.
        Glide.with(this).clear(ivMainImage);
    }
}
