/*
 * Shows the privacy and terms step of onboarding: a title and description, an agreement checkbox,
 * a terms line with a clickable privacy phrase, a logo image and a start button. The checkbox
 * state is persisted through OnboardDataSource and restored when the view is created. That state
 * decides whether the start button is clickable and how it is colored. The hosting activity must
 * implement TermsAndPrivacyStartListener: onAttach casts it, and a click on the enabled start
 * button calls onPrivacyTermsStarted on it.
 */
package com.allelor.pl.features.onboarding.general;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allelor.R;
import com.allelor.pl.features.about.view.PrivacyDialog;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.usecase.onboarding.OnboardRepository;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

public class PrivacyOnboardSlide extends Fragment {

    private static final String TAG = PrivacyOnboardSlide.class.getSimpleName();

    private static final String ARG_TEXT_ID = "textId";
    private static final String ARG_TITLE_ID = "titleId";

    private OnboardRepository onboardRepository;

    TermsAndPrivacyStartListener listener;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_main_text)
    TextView tv_main_text;
    @BindView(R.id.ckAgree)
    CheckBox ckAgree;
    @BindView(R.id.tv_terms)
    TextView tv_terms;
    @BindView(R.id.start_button)
    CardView startButton;
    @BindView(R.id.start_button_text)
    TextView startButtonText;
    @BindView(R.id.pulsator_logo)
    AppCompatImageView pulsatorLogo;

    public static PrivacyOnboardSlide newInstance() {

        return new PrivacyOnboardSlide();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that setup(), called from onCreateView, can read the saved acceptance.
        onboardRepository = new OnboardDataSource(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_terms_info, container, false);
        ButterKnife.bind(this, view);

        tv_title.setText(getActivity().getText(R.string.permission_thank_you_title));
        tv_main_text.setText(getActivity().getText(R.string.permission_thank_you_description));

        // setup() runs after ButterKnife.bind, which attaches the start button's click listener;
        // attaching a listener marks the view clickable, so setupStartButton must run afterwards
        // for the disabled state to hold.
        setup();

        Glide.with(this)
                .load(R.drawable.canvy_logo_pulse)
                .into(pulsatorLogo);
        return view;
    }

    @OnClick(R.id.start_button)
    void onStartClick() {
        // listener is assigned in onAttach, and clicks only arrive here while the button is
        // clickable.
        if (listener != null)
            listener.onPrivacyTermsStarted();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setup() {
        setupStartButton(onboardRepository.readAcceptPrivacy());
        // The checkbox is restored before its listener is attached, so restoring the saved value
        // does not write it back or re-run setupStartButton.
        ckAgree.setChecked(onboardRepository.readAcceptPrivacy());
        ckAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onboardRepository.writeAcceptPrivacy(isChecked);
            setupStartButton(isChecked);
        });
        // Turns the privacy phrase inside the terms text into a link; a tap on it opens
        // PrivacyDialog.
        makeLinks(tv_terms,
                new String[]{
                        getString(R.string.terms_agreement_clickable_privacy)
                },
                new ClickableSpan[]{
                        new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Log.d(TAG, "privacyClick");
                                PrivacyDialog.newInstance(getContext()).show();
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // super keeps the default link color; only the underline is
                                // removed.
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        }
                });
    }

    private void setupStartButton(boolean enabled) {

        // Disabled means setClickable(false), so taps no longer reach onStartClick, plus grey card
        // and text colors; enabled uses the canvy_color background with white text.
        if (enabled) {
            startButton.setClickable(true);
            startButton.setCardBackgroundColor(CanvyUtils.Colors.getColor(
                    getContext(), R.color.canvy_color));
            startButtonText.setTextColor(CanvyUtils.Colors.getColor(getContext(), R.color.white));
        } else {
            startButton.setClickable(false);
            startButton.setCardBackgroundColor(CanvyUtils.Colors.getColor(
                    getContext(), R.color.grey_light_e));
            startButtonText.setTextColor(CanvyUtils.Colors.getColor(getContext(), R.color.grey_2));
        }
    }

    /**
     * Each phrase in links must appear in the view's current text and have a span at the same
     * index in clickableSpans; only its first occurrence is linked, because indexOf returns the
     * first match.
     */
    private void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(
                textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];

            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink,
                    startIndexOfLink + link.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the spans
        // are drawn but never receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is rethrown with a message naming the activity, so a host that does
            // not implement the interface fails as soon as the fragment attaches.
            listener = (TermsAndPrivacyStartListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() +
                    " must implement TermsAndPrivacyStartListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Implemented by the hosting activity to learn when the user presses the enabled start button.
     */
    public interface TermsAndPrivacyStartListener {
        void onPrivacyTermsStarted();
    }
}
