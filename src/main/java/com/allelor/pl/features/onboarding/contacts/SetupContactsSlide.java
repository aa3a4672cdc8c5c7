/*
 * Shows the contacts onboarding slide: a pulsing logo and three progress rows while setup runs,
 * then a finish summary in their place. onCreateView inflates and binds the views, then creates
 * and binds the presenter. If a last sync is already recorded, it asks for finish stats straight
 * away. Through the view contract, the three update calls tick or clear a row each.
 * displayFinishStats fills the summary text, freezes the pulse, enlarges the logo and swaps the
 * processing container for the finish container.
 */
package com.allelor.pl.features.onboarding.contacts;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.transition.TransitionManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.clean.injection.OnboardInjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractViewFragment;
import com.allelor.clean.presentation.settingstheme.SwitchViewModel;
import com.allelor.common.utils.CompatHtml;
import com.allelor.pl.features.onboarding.contacts.presenter.SetupContactsSlidePresenter;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class SetupContactsSlide extends AbstractViewFragment implements SetupContactsViewContract {
    private static final String TAG = "SetupContactsSlide";

    @BindView(R.id.pulsator_setup_contact)
    PulsatorLayout pulsatorLogo;

    @BindView(R.id.iv_set_up_contacts_import)
    ImageView ivContactsImport;

    @BindView(R.id.iv_set_up_contacts_interactions)
    ImageView ivContactsInteractions;

    @BindView(R.id.iv_set_up_contacts_algorithm)
    ImageView ivContactsAlgorithm;

    @BindView(R.id.tv_setup_contacts)
    TextView tvContacts;

    @BindView(R.id.tv_setup_interactions)
    TextView tvInteractions;

    @BindView(R.id.tv_setup_algorithm)
    TextView tvAlgorithm;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_main_text)
    TextView tvMainText;

    @BindView(R.id.tv_title_finish)
    TextView tvTitleFinish;

    @BindView(R.id.tv_main_text_finish)
    TextView tvMainTextFinish;

    @BindView(R.id.ll_setup_contact_explanation_container)
    LinearLayout llExplanationContainer;

    @BindView(R.id.processing_container)
    ViewGroup processingContainer;

    @BindView(R.id.finish_container)
    ViewGroup finishContainer;

    @BindView(R.id.parent_container)
    ViewGroup parentContainer;

    @BindView(R.id.pulsator_layout)
    RelativeLayout pulsatorLayout;

    /**
     * Created per view in onCreateView and used only by handleError.
     */
    private ErrorBaseView errorBaseView;

    public SetupContactsSlide() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come before the setText calls, since the bound fields are null
        // until then. The presenter must be bound before setFinish, which goes through
        // presenter().
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_setup_contacts, container, false);
        ButterKnife.bind(this, v);

        errorBaseView = new ErrorBaseView(getActivity());
        presenter = OnboardInjectionFactory.provideOnboardSetupContactsPresenter(getContext());
        presenter.bind(this);

        tvTitle.setText(R.string.onboard_progress_title);
        tvMainText.setText(R.string.onboard_progress_text);
        tvTitleFinish.setText(R.string.onboard_great_title);

        // A recorded last sync skips the processing state and goes straight to the finish stats.
        if (new OnboardDataSource(getActivity()).readLastSynced()) {
            setFinish();
        }
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The check stops a second start when onStart runs again after the fragment was stopped.
        if (!pulsatorLogo.isStarted()) {
            pulsatorLogo.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * An unchecked row gets a transparent image and the normal text colour. A checked row gets
     * green text and the check drawable. This lets a row be cleared as well as ticked.
     */
    private void setCheck(boolean isChecked, TextView text, ImageView image) {
        if (!isChecked) {
            image.setImageResource(android.R.color.transparent);
            text.setTextColor(CanvyUtils.Colors.getColor(getActivity(), R.color.canvy_text_color));
        } else {
            text.setTextColor(CanvyUtils.Colors.getColor(getActivity(), R.color.positive_green));
            image.setImageResource(R.drawable.ic_drawer_check_code);
        }
    }

    private void stopPulsator() {
        // A very long pulse duration effectively freezes the pulsing animation.
        pulsatorLayout.postDelayed(() -> pulsatorLogo.setDuration(100000000), 1000);
    }

    /**
     * fillAfter keeps the logo scaled and moved once the 500 ms animation ends, rather than
     * snapping back to its original place.
     */
    private void startHeaderAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.setDuration(500);
        set.addAnimation(getLogoTranslationAnimation());
        set.addAnimation(getLogoScaleAnimation());
        pulsatorLayout.startAnimation(set);
    }

    /**
     * The logo moves straight down by half the margin dimension, using integer division. A 49 px
     * margin gives a 24 px move.
     */
    private Animation getLogoTranslationAnimation() {
        return new TranslateAnimation(0, 0, 0, (getResources()
                .getDimensionPixelSize(R.dimen.onboarding_finish_container_text_margin)) / 2);
    }

    /**
     * Both axes grow by the same factor around the logo's centre, so it stays centred while it
     * grows.
     */
    private Animation getLogoScaleAnimation() {
        return new ScaleAnimation(1.0f, getScale(), 1.0f, getScale(),
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
    }

    /**
     * The factor is screen width divided by logo size. A 1080 px wide display and a 216 px logo
     * give 5.0, so the scaled logo spans the screen width.
     */
    private float getScale() {
        int logoSize = getResources().getDimensionPixelSize(R.dimen.setting_account_pulsator_logo_size);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return (float) size.x / logoSize;
    }

    /**
     * Delegates to the presenter; the finish layout appears only when displayFinishStats is called
     * with a stats model.
     */
    public void setFinish() {
        presenter().setFinishStats();
    }


    private void startTextAnimation() {
        // beginDelayedTransition has to run before the visibility changes so that the swap of
        // containers is animated instead of instant.
        TransitionManager.beginDelayedTransition(parentContainer);
        processingContainer.setVisibility(View.GONE);
        finishContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Casts the presenter inherited from AbstractViewFragment to this slide's presenter type.
     */
    SetupContactsSlidePresenter presenter() {
        return (SetupContactsSlidePresenter) presenter;
    }

    @Override
    public void handleError(Throwable error) {
        errorBaseView.handleError(error);
    }

    @Override
    public void updateSyncContacts(SwitchViewModel importV) {
        setCheck(importV.isValue(), tvContacts, ivContactsImport);
    }

    @Override
    public void updateInteractionsSync(SwitchViewModel interactionsV) {
        setCheck(interactionsV.isValue(), tvInteractions, ivContactsInteractions);
    }

    @Override
    public void updateAlgorithmSync(SwitchViewModel algorithmV) {
        setCheck(algorithmV.isValue(), tvAlgorithm, ivContactsAlgorithm);
    }

    @Override
    public void displayFinishStats(SetupContactsStatsViewModel finish) {
        Log.d(TAG, String.format("displayFinishStats %s", finish));

        // The text is set first, so the finish container already holds its final content when the
        // transition reveals it. The pulse slows one second later, while the logo and container
        // animations start right away.
        tvMainTextFinish.setText(CompatHtml.fromHtml(getFinishText(finish)));
        stopPulsator();
        startHeaderAnimation();
        startTextAnimation();
    }

    /**
     * The short text takes priority and ignores both counts. Otherwise the total count fills the
     * main text, for example 250 contacts, and the large-cell count is added only when
     * displayStats is set.
     */
    private String getFinishText(SetupContactsStatsViewModel finish) {
        if (finish.isDisplayShortText()) {
            return getString(R.string.onboard_great_text_short);
        }

        String statsText = String.format(getString(R.string.onboard_great_text), String.valueOf(finish.getTotalContacts()));
        if (finish.isDisplayStats()) {
            // The two br tags are HTML line breaks. They take effect because the result goes
            // through CompatHtml.fromHtml.
            statsText = statsText + "<br><br>" + String.format(getString(R.string.onboard_great_text_stats), String.valueOf(finish.getLargeCells()));
        }

        return statsText;
    }

}
