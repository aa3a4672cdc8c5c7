/*
 * Turns a SocialReciprocityViewModel (a percentage plus a type index) into the StatsWidgetItem
 * that both the widget card and the expanded dialog render, using the context only to resolve
 * strings.
 */
package com.allelor.pl.features.widgets.stats.socialreciprocity.view;

import android.content.Context;

import com.allelor.R;
import com.allelor.clean.presentation.widgets.stats.socialreciprocity.SocialReciprocityViewModel;
import com.allelor.entities.widget.SocialReciprocityEnum;
import com.allelor.entities.widget.StatsWidgetItem;

public class SocialReciprocityViewModelConverter {

	private Context context;

	public SocialReciprocityViewModelConverter(Context context) {
		this.context = context;
	}

	public StatsWidgetItem convert(SocialReciprocityViewModel socialReciprocityViewModel) {
		StatsWidgetItem.Builder builder = new StatsWidgetItem.Builder();
		builder.setBackgroundImage(-1);
		builder.setLeftText(context.getString(R.string.esr_interactivity_score));
		builder.setRightSubValueText(context.getString(R.string.esr_interactivity_score));

		// Type picks the label and icon: in-demand maps to inbound, social to outbound, and every
		// other index, including unknown ones, to even with the well-balanced icon, matching the
		// branches in the dialog.
		if (socialReciprocityViewModel.type == SocialReciprocityEnum.IN_DEMAND.toIndexInt()){
			builder.setRightValueTypeText(context.getString(R.string.sw_inbound));
			builder.setRightValueTypeImage(R.drawable.ic_filled_in_demand);
		} else if (socialReciprocityViewModel.type == SocialReciprocityEnum.SOCIAL.toIndexInt()){
			builder.setRightValueTypeText(context.getString(R.string.sw_outbond));
			builder.setRightValueTypeImage(R.drawable.ic_filled_social);
		} else {
			builder.setRightValueTypeText(context.getString(R.string.sw_even));
			builder.setRightValueTypeImage(R.drawable.ic_filled_well_balanced);
		}
		// Percentage and type pass through unchanged, so the dialog's type check sees the same
		// index the view model carried.
		builder.setPercentage(socialReciprocityViewModel.percentage);
		builder.setType(socialReciprocityViewModel.type);

		return builder.build();
	}
}
