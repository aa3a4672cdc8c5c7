/*
 * Android fragment that shows the effectiveness widget and acts as its view for the presenter.
 * initPresenter() obtains the presenter from InjectionFactory and binds this fragment to it.
 * onCreateView() loads the background picture and asks the presenter for the first values. The
 * presenter answers with loadViewModel(), which stores either a converted item or a fixed preview
 * item in the inherited widgetItem, redraws it and refreshes an open expanded dialog. Taps on the
 * background layout go to the presenter, which reads the item back through getWidgetItem().
 */
package com.allelor.pl.features.widgets.stats.efficacy.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.widgets.stats.efficacy.EffectivenessPresenterContract;
import com.allelor.clean.presentation.widgets.stats.efficacy.EffectivenessViewModel;
import com.allelor.clean.presentation.widgets.stats.efficacy.EffectivenessWidgetViewContract;
import com.allelor.entities.widget.EffectivenessCategory;
import com.allelor.entities.widget.StatsWidgetItem;
import com.allelor.pl.features.widgets.stats.StatsWidgetFragment;
import com.allelor.usecase.stats.EffectivenessCategoryUsecase;
import com.allelor.util.GlideApp;

public class EffectivenessWidgetFragment extends StatsWidgetFragment implements EffectivenessWidgetViewContract {

    private static final String TAG = EffectivenessWidgetFragment.class.getSimpleName();


    public static EffectivenessWidgetFragment newInstance() {
        Log.d(TAG, "newInstance: ");
        return new EffectivenessWidgetFragment();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Activity activity = getActivity();
        // Glide needs the Activity, so the background is only loaded while attached; it decodes as
        // ARGB_8888 and cross-fades in. The presenter setup below still runs either way.
        if (activity != null) {
            GlideApp.with(activity).asBitmap().load(R.drawable.effectiveness_background)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .into(background_imageView);
        }
        // Starts the presenter's first read once the view exists so the result can be drawn; this
        // relies on presenter already being set by initPresenter.
        presenter().setup();
        return view;
    }

    @OnClick(R.id.background_layout)
    public void onBackgroundLayoutClicked() {
        Log.d(TAG, "onBackgroundLayoutClicked: ");
        presenter().onWidgetTapped();

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    public void initPresenter() {
        Log.d(TAG, "initPresenter: ");
        // The same activity is passed as a context and cast to AppCompatActivity, so a host of any
        // other activity type makes the cast throw.
        presenter = InjectionFactory.provideEffectivenessWidgetPresenter(getActivity(), (AppCompatActivity) getActivity());
        presenter.bind(this);
    }


    private EffectivenessPresenterContract presenter() {
        Log.d(TAG, "presenter: ");
        return (EffectivenessPresenterContract) presenter;
    }


    @Override
    public void loadViewModel(EffectivenessViewModel viewModel) {
        // Null comes from the presenter when the widget is not purchased: availability is cleared
        // and the fixed preview item is shown instead of real scores.
        if (viewModel == null) {
            isAvailable = false;
            widgetItem = generateDefaultPreviewStatsWidgetItem();
        } else {
            isAvailable = true;
            EffectivenessViewModelConverter effectivenessViewModelConverter = new EffectivenessViewModelConverter(getActivity());
            widgetItem = effectivenessViewModelConverter.convert(viewModel);
        }
        // Redraw first, then push the same item into an open expanded dialog so both show the same
        // values.
        reLoadWidgetItem();
        notifyExpandedDialogIfExists();
    }

    /**
     * Builds a fixed sample item and also stores it in widgetItem. Effectiveness 0.80 gives row 2
     * (above 0.7) and availability 0.50 gives column 1 (0.3 to 0.7 inclusive), so the category is
     * matrix[2][1]. The view model then carries 80 as percentage, 80 as availability and 50 as
     * attemptability, in the constructor order the presenter uses.
     */
    public StatsWidgetItem generateDefaultPreviewStatsWidgetItem() {
        float effectiveness = 0.80f;
        float availability = 0.50f;


        EffectivenessCategory category = EffectivenessCategoryUsecase.EFFECTIVENESS_CATEGORY_MATRIX

                [effectiveness < 0.3 ? 0 : effectiveness >= 0.3 && effectiveness <= 0.7 ? 1 : 2]
                [availability < 0.3 ? 0 : availability >= 0.3 && availability <= 0.7 ? 1 : 2];

        EffectivenessViewModel viewModel = new EffectivenessViewModel(80, category.ordinal(), Math.round(80), Math.round(50));
        EffectivenessViewModelConverter effectivenessViewModelConverter = new EffectivenessViewModelConverter(getActivity());
        widgetItem = effectivenessViewModelConverter.convert(viewModel);
        return widgetItem;
    }

    private void notifyExpandedDialogIfExists() {
        // Without a fragment manager the fragment is not attached and no dialog can be found.
        if (getFragmentManager() == null)
            return;
        Fragment fragment = getFragmentManager().findFragmentByTag(ExpandedEffectivenessDialog.TAG);
        // The dialog is looked up by its tag; if it is showing, it receives the new item and
        // redraws from it.
        if (fragment != null && fragment instanceof ExpandedEffectivenessDialog) {
            ExpandedEffectivenessDialog expandedEffectivenessDialog = (ExpandedEffectivenessDialog) fragment;
            expandedEffectivenessDialog.setStatsWidgetItem(getWidgetItem());
            expandedEffectivenessDialog.loadStatsWidgetItem();
        }


    }

    @Override
    public StatsWidgetItem getWidgetItem() {
        // Null until loadViewModel or the preview builder has run; the presenter ignores taps
        // while it is null.
        return widgetItem;
    }


}
