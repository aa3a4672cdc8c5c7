/*
 * Shows the enlarged social reciprocity stat. One factory stores a ready StatsWidgetItem, the
 * other stores only product type, item id and price. initInflatedView inflates and binds the
 * layout, and loadStatsWidgetItem then fills the bound type views from the stored item, so binding
 * must come first. SocialReciprocityWidgetFragment finds an open dialog by TAG and pushes new
 * items into it.
 */
package com.allelor.pl.features.widgets.stats.socialreciprocity.view;

import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.allelor.R;
import com.allelor.clean.presentation.widgets.stats.socialreciprocity.SocialReciprocityViewModel;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.widget.SocialReciprocityEnum;
import com.allelor.entities.widget.StatsWidgetItem;
import com.allelor.pl.features.widgets.stats.ExpandedStatsDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.GlideApp;

public class ExpandedSocialReciprocityDialog extends ExpandedStatsDialog{
	public static final String TAG = "ExpandedSocialReciprocityDialog";

	@BindView(R.id.type_imageView)AppCompatImageView type_imageView;
	@BindView(R.id.type_textView) TextView type_textView;
	@BindView(R.id.type_description_textView) TextView type_description_textView;

	public static ExpandedSocialReciprocityDialog newInstance(StatsWidgetItem statsWidgetItem){
		ExpandedSocialReciprocityDialog expandedSocialReciprocityDialog = new ExpandedSocialReciprocityDialog();
		expandedSocialReciprocityDialog.setStatsWidgetItem(statsWidgetItem);
		return expandedSocialReciprocityDialog;
	}

	/**
	 * No stats item is set here, so setStatsWidgetItem must be called before loadStatsWidgetItem
	 * reads it.
	 */
	public static ExpandedSocialReciprocityDialog newInstance(
			ProductItemType productItemType, String itemId, String price) {
		ExpandedSocialReciprocityDialog expandedSocialReciprocityDialog = new ExpandedSocialReciprocityDialog();
		expandedSocialReciprocityDialog.productItemType = productItemType;
		expandedSocialReciprocityDialog.itemId = itemId;
		expandedSocialReciprocityDialog.price = price;
		expandedSocialReciprocityDialog.productItemType = productItemType;
		return expandedSocialReciprocityDialog;
	}

	@Override
	public void showError() {
		CanvyToast.getSharedInstance().showToast(ResourcesUtil.getString(getActivity(), R.string.VA_Error));
	}

	@Override
	public void initInflatedView() {
		// Binding right after inflation fills the three type views that loadStatsWidgetItem writes
		// to.
		viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.expanded_social_reciprocity_dialog, null, false);
		ButterKnife.bind(this, viewInflated);

		// The image is decoded as ARGB_8888 for full colour and faded in; the widget card loads
		// the same image.
		GlideApp.with(getActivity())
				.asBitmap()
				.load(R.drawable.reciprocity_background)
				.format(DecodeFormat.PREFER_ARGB_8888)
				.transition(BitmapTransitionOptions.withCrossFade())
				.into(background_imageView);
	}
	@Override
	public void loadStatsWidgetItem(){
		super.loadStatsWidgetItem();
		// getString needs an attached activity, so a detached dialog returns here after the
		// parent's part has run and keeps what its type views already show.
		if (getActivity() == null){
			return;
		}
		// Type is an index int matched against the enum indexes; any other value falls through to
		// well-balanced. The percentage fills the description, e.g. 80 for the default preview.
		if (statsWidgetItem.getType() == SocialReciprocityEnum.IN_DEMAND.toIndexInt()){
			type_imageView.setImageResource(R.drawable.ic_filled_in_demand);
			type_description_textView.setText(String.format(getString(R.string.esr_in_demand_extended), statsWidgetItem.getPercentage()));
		} else if (statsWidgetItem.getType() == SocialReciprocityEnum.SOCIAL.toIndexInt()){
			type_imageView.setImageResource(R.drawable.ic_filled_social);
			type_description_textView.setText(String.format(getString(R.string.esr_social_extended), statsWidgetItem.getPercentage()));
		} else {
			type_imageView.setImageResource(R.drawable.ic_filled_well_balanced);
			type_description_textView.setText(String.format(getString(R.string.esr_well_balanced_extended), statsWidgetItem.getPercentage()));
		}
		// This is the same label the converter chose for this type, e.g. the inbound text for
		// in-demand.
		type_textView.setText(statsWidgetItem.getRightValueTypeText());
	}

	/**
	 * With the fixed 0.8, the test 0.8 > 0.6 picks IN_DEMAND and Math.round(0.8f * 100) gives 80,
	 * so the preview always shows in-demand at 80.
	 */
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
}
