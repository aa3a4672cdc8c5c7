/*
 * An IntroSlide whose title comes from a string resource and is shown above the inherited body
 * text. newInstance packs four resource ids into the arguments. onCreate copies them into this
 * class's titleId and the inherited layoutResId, drawableId and textId. onCreateView then inflates
 * the chosen layout, sets both texts and may start the inherited load step, which is guarded by
 * inherited flags.
 */
package com.allelor.pl.features.onboarding.general;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;

public class ThankYouSlide extends IntroSlide {

    private final static String ARG_TITLE_ID = "titleId";
    private final static String ARG_TEXT_ID = "textId";
    private final static String ARG_DRAWABLE_ID = "drawableId";
    private final static String ARG_LAYOUT_RES_ID = "layoutResId";

    @BindView(R.id.tv_title)
    TextView tv_title;

    private int titleId;

    /**
     * All four arguments are resource ids. layoutResId selects the whole layout, which must
     * contain tv_title as well as the views that the parent binding requires.
     */
    public static ThankYouSlide newInstance(int layoutResId, int drawableId, int titleId, int textId) {
        ThankYouSlide slide = new ThankYouSlide();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        args.putInt(ARG_DRAWABLE_ID, drawableId);
        args.putInt(ARG_TITLE_ID, titleId);
        args.putInt(ARG_TEXT_ID, textId);
        slide.setArguments(args);
        return slide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only two keys are checked here. newInstance always writes all four, so the title and
        // text ids are present whenever this test passes.
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID) && getArguments().containsKey(ARG_DRAWABLE_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
            drawableId = getArguments().getInt(ARG_DRAWABLE_ID);
            titleId = getArguments().getInt(ARG_TITLE_ID);
            textId = getArguments().getInt(ARG_TEXT_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from the layoutResId copied in onCreate; if the arguments were absent, the
        // field keeps whatever value the parent gave it.
        View v = inflater.inflate(layoutResId, container, false);
        ButterKnife.bind(this, v);

        tvMainText.setText(getActivity().getText(textId));
        tv_title.setText(getActivity().getText(titleId));

        // load runs here only if a visibility hint was already recorded and the slide is visible
        // now. isResourceLoaded is set before load, so load does not fire a second time.
        if (!isResourceLoaded && isUserHintCalled && getUserVisibleHint()) {
            isResourceLoaded = true;
            load();
        }

        return v;
    }

}
