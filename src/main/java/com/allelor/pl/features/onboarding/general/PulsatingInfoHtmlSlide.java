/*
 * A fragment that shows a title from a string resource, an HTML body rendered as styled text, and
 * a logo loaded with Glide. Callers create it through newInstance, which stores both values in the
 * arguments bundle. onCreate reads them back, and onCreateView inflates the layout, binds the
 * views and fills them. Because the values live in the arguments, they are still available when
 * the system recreates the fragment.
 */
package com.allelor.pl.features.onboarding.general;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.allelor.R;

public class PulsatingInfoHtmlSlide extends Fragment {

    private static final String ARG_TITLE_ID = "titleId";
    private static final String ARG_TEXT = "text";

    @BindView(R.id.pulsator_logo)
    AppCompatImageView pulsatorLogo;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_main_text)
    TextView tv_main_text;

    private int titleId;
    private String text;

    /**
     * titleId is a string resource id; text is raw HTML that is parsed only when the view is
     * created.
     */
    public static PulsatingInfoHtmlSlide newInstance(int titleId, String text) {
        PulsatingInfoHtmlSlide fragment = new PulsatingInfoHtmlSlide();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TITLE_ID, titleId);
        bundle.putString(ARG_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys must be present. Otherwise titleId stays 0 and text stays null, and the
        // getText(0) call in onCreateView throws because no resource has id 0.
        if (getArguments() != null && getArguments().containsKey(ARG_TITLE_ID) && getArguments().containsKey(ARG_TEXT)) {
            titleId = getArguments().getInt(ARG_TITLE_ID);
            text = getArguments().getString(ARG_TEXT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_pulsating_info, container, false);
        // Must run before the setText calls, because the bound fields are null until this call
        // fills them.
        ButterKnife.bind(this, v);

        tv_title.setText(getActivity().getText(titleId));
        // Html.fromHtml(String, int) exists only from API 24 (N); flag 0 is FROM_HTML_MODE_LEGACY.
        // Older devices take the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_main_text.setText(Html.fromHtml(text, 0));
        } else {
            tv_main_text.setText(Html.fromHtml(text));
        }

        // Glide.with(this) ties the request to this fragment's lifecycle, so the load is cancelled
        // when the fragment is destroyed.
        Glide.with(this).load(R.drawable.canvy_logo_pulse).into(pulsatorLogo);

        return v;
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
