/*
 * Turns an EffectivenessViewModel into a StatsWidgetItem for display, resolving strings and
 * drawables through the given Context. A single convert() call fills a builder with fixed label
 * fields and picks the category text and icon from the numeric type. It then copies the four
 * numbers unchanged and builds the item. The Context must stay usable for getString as long as the
 * converter is used.
 */
package com.allelor.pl.features.widgets.stats.efficacy.view;

import android.content.Context;

import com.allelor.R;
import com.allelor.clean.presentation.widgets.stats.efficacy.EffectivenessViewModel;
import com.allelor.entities.widget.EffectivenessCategory;
import com.allelor.entities.widget.EffectivenessWidgetItem;
import com.allelor.entities.widget.StatsWidgetItem;

public class EffectivenessViewModelConverter {

    private Context context;

    public EffectivenessViewModelConverter(Context context) {
        this.context = context;
    }


    public StatsWidgetItem convert(EffectivenessViewModel viewModel) {

        EffectivenessWidgetItem.Builder effectivenessWidgetItemBuilder = new EffectivenessWidgetItem.Builder();

        // A constant -1 background, the effectiveness label and an empty sub value are set on
        // every item, whatever the view model holds.
        effectivenessWidgetItemBuilder.setBackgroundImage(-1);

        effectivenessWidgetItemBuilder.setLeftText(context.getString(R.string.ew_effectiveness_score));

        effectivenessWidgetItemBuilder.setRightSubValueText("");

        // The view model carries the category as an int, so it is compared with each enum ordinal
        // in turn; a type equal to SELECTIVE.ordinal(), for example, gets the selective text and
        // icon. Any value matching none of the six listed categories, including ordinals of other
        // constants and out-of-range numbers, falls through to the well-organized text and icon.
        if (viewModel.type == EffectivenessCategory.EFFECTIVE.ordinal()) {
            effectivenessWidgetItemBuilder.setRightValueTypeText(context.getString(R.string.ew_effective));
            effectivenessWidgetItemBuilder.setRightValueTypeImage(R.drawable.ic_filled_effective);
        } else if (viewModel.type == EffectivenessCategory.RESPONSIVE.ordinal()) {
            effectivenessWidgetItemBuilder.setRightValueTypeText(context.getString(R.string.ew_responsive));
            effectivenessWidgetItemBuilder.setRightValueTypeImage(R.drawable.ic_filled_responsive);
        } else if (viewModel.type == EffectivenessCategory.ELUSIVE.ordinal()) {
            effectivenessWidgetItemBuilder.setRightValueTypeText(context.getString(R.string.ew_elusive));
            effectivenessWidgetItemBuilder.setRightValueTypeImage(R.drawable.ic_filled_elusive);
        } else if (viewModel.type == EffectivenessCategory.SELECTIVE.ordinal()) {
            effectivenessWidgetItemBuilder.setRightValueTypeText(context.getString(R.string.ew_selective));
            effectivenessWidgetItemBuilder.setRightValueTypeImage(R.drawable.ic_filled_selective);
        } else if (viewModel.type == EffectivenessCategory.PERSEVERING.ordinal()) {
            effectivenessWidgetItemBuilder.setRightValueTypeText(context.getString(R.string.ew_perseverent));
            effectivenessWidgetItemBuilder.setRightValueTypeImage(R.drawable.ic_filled_perseverent);
        } else if (viewModel.type == EffectivenessCategory.EVASIVE.ordinal()) {
            effectivenessWidgetItemBuilder.setRightValueTypeText(context.getString(R.string.ew_evasive));
            effectivenessWidgetItemBuilder.setRightValueTypeImage(R.drawable.ic_filled_evasive);
        } else {
            effectivenessWidgetItemBuilder.setRightValueTypeText(context.getString(R.string.ew_well_organized));
            effectivenessWidgetItemBuilder.setRightValueTypeImage(R.drawable.ic_filled_well_organized);
        }

        // The numbers are copied as they are: percentage and the two scores are already rounded by
        // the presenter or by the fragment's preview builder, and type keeps the raw ordinal.
        effectivenessWidgetItemBuilder.setPercentage(viewModel.percentage);
        effectivenessWidgetItemBuilder.setType(viewModel.type);
        effectivenessWidgetItemBuilder.setAvailabilityScore(viewModel.availability);
        effectivenessWidgetItemBuilder.setAttemptabilityScore(viewModel.attemptability);

        return effectivenessWidgetItemBuilder.build();


    }

}
