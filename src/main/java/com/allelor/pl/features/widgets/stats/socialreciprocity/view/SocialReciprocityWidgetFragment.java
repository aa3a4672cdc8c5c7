/*
 * Shows the social reciprocity stat as a widget card and keeps its expanded dialog in step. The
 * presenter, created in initPresenter and stored in the inherited presenter field, is asked to set
 * up when the view is created and is told of taps on the card. It answers through loadViewModel,
 * which converts the view model to a StatsWidgetItem, redraws the card and pushes the same item
 * into an open ExpandedSocialReciprocityDialog. A null view model yields a fixed preview item and
 * marks the widget unavailable.
 */
package com.allelor.pl.features.widgets.stats.socialreciprocity.view;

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
import com.allelor.clean.presentation.widgets.stats.socialreciprocity.SocialReciprocityPresenterContract;
import com.allelor.clean.presentation.widgets.stats.socialreciprocity.SocialReciprocityViewModel;
import com.allelor.clean.presentation.widgets.stats.socialreciprocity.SocialReciprocityWidgetViewContract;
import com.allelor.entities.widget.SocialReciprocityEnum;
import com.allelor.entities.widget.StatsWidgetItem;
import com.allelor.pl.features.widgets.stats.StatsWidgetFragment;
import com.allelor.util.GlideApp;

public class SocialReciprocityWidgetFragment extends StatsWidgetFragment implements SocialReciprocityWidgetViewContract {
	private static final String TAG = "SocialReciprocityWidgetFragment";

	public static SocialReciprocityWidgetFragment newInstance(){
		Log.d(TAG, "newInstance: ");
		return new SocialReciprocityWidgetFragment();
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView: ");
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The background load is skipped when the fragment has no activity, since Glide is given
		// the activity as its context here.
		if (getActivity() != null){
			GlideApp.with(getActivity())
					.asBitmap()
					.load(R.drawable.reciprocity_background)
					.format(DecodeFormat.PREFER_ARGB_8888)
					.transition(BitmapTransitionOptions.withCrossFade())
					.into(background_imageView);
		}
		// presenter() casts the inherited field, so initPresenter must already have stored a
		// SocialReciprocityPresenterContract; otherwise this throws.
		presenter().setup();
		return view;
	}
	@OnClick(R.id.background_layout) public void onBackgroundLayoutClicked(){
		Log.d(TAG, "onBackgroundLayoutClicked: ");
		presenter().onWidgetTapped();
	}

	private void refreshValuesIfNeeded(){
		Log.d(TAG, "refreshValuesIfNeeded: ");
	}
	@Override
	public void onResume() {
		Log.d(TAG, "onResume: ");
		super.onResume();
		refreshValuesIfNeeded();
	}

	public void initPresenter(){
		Log.d(TAG, "initPresenter: ");
		// The same activity is passed both as a context and cast to AppCompatActivity, so the cast
		// fails if the host is not an AppCompatActivity; bind then lets the presenter call back
		// into this view.
		presenter = InjectionFactory.provideSocialReciprocityWidgetPresenter(getActivity(), (AppCompatActivity) getActivity());
		presenter.bind(this);
	}

	private SocialReciprocityPresenterContract presenter(){
		Log.d(TAG, "presenter: ");
		return (SocialReciprocityPresenterContract) presenter;
	}

	@Override
	public void loadTestValues(String bundleExtra){}

	@Override
	public void loadViewModel(SocialReciprocityViewModel socialReciprocityViewModel) {
		// Null is the no-data case: the card still shows the in-demand 80 preview, but isAvailable
		// is false to record that it is not real data.
		if (socialReciprocityViewModel == null){
			widgetItem = generateDefaultPreviewStatsWidgetItem();
			isAvailable = false;
		} else {
			SocialReciprocityViewModelConverter converter = new SocialReciprocityViewModelConverter(getActivity());
			widgetItem = converter.convert(socialReciprocityViewModel);
			isAvailable = true;
		}
		// The card is redrawn before the dialog is updated, and the dialog receives this same
		// widgetItem through getWidgetItem.
		reLoadWidgetItem();
		notifyExpandedDialogIfExists();
	}
	public StatsWidgetItem generateDefaultPreviewStatsWidgetItem(){
		SocialReciprocityEnum socialReciprocityEnum = SocialReciprocityEnum.WELL_BALANCED;
		float percentage = 0.8f;
		if (percentage > 0.6){
			socialReciprocityEnum = SocialReciprocityEnum.IN_DEMAND;
		} else if (percentage < 0.4){
			socialReciprocityEnum = SocialReciprocityEnum.SOCIAL;
		}
		SocialReciprocityViewModel socialReciprocityViewModel = new SocialReciprocityViewModel(Math.round(percentage * 100), socialReciprocityEnum.toIndexInt());
		SocialReciprocityViewModelConverter converter = new SocialReciprocityViewModelConverter(getActivity());
		return converter.convert(socialReciprocityViewModel);
	}
	private void notifyExpandedDialogIfExists(){
		if (getFragmentManager() == null){
			return;
		}
		// The dialog is looked up by its TAG, and the instanceof check guards against another
		// fragment under that tag. The item is set before loadStatsWidgetItem so the dialog
		// renders the new values.
		Fragment  expandedDialog = getFragmentManager().findFragmentByTag(ExpandedSocialReciprocityDialog.TAG);
		if (expandedDialog != null && expandedDialog instanceof ExpandedSocialReciprocityDialog){
			ExpandedSocialReciprocityDialog expandedSocialReciprocityDialog = (ExpandedSocialReciprocityDialog) expandedDialog;
			expandedSocialReciprocityDialog.setStatsWidgetItem(getWidgetItem());
			expandedSocialReciprocityDialog.loadStatsWidgetItem();
		}
	}
	@Override
	public StatsWidgetItem getWidgetItem() {
		return widgetItem;
	}
}
