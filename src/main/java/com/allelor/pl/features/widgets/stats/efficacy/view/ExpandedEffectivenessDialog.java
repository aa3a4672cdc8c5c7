/*
 * Shows the expanded dialog for the effectiveness stat, a subclass of the shared stats dialog. It
 * inflates its own layout, binds four extra views and loads a cross-faded background image. When a
 * stats item is loaded, the category stored in the item selects an icon, a detail text and a
 * diagnosis text. The dialog can be created from a stats item or from product details. It can also
 * build a fixed sample item by placing two preset scores into the category matrix and converting
 * the resulting view model.
 */
package com.allelor.pl.features.widgets.stats.efficacy.view;

import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.allelor.R;
import com.allelor.clean.presentation.widgets.stats.efficacy.EffectivenessViewModel;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.widget.EffectivenessCategory;
import com.allelor.entities.widget.EffectivenessWidgetItem;
import com.allelor.entities.widget.StatsWidgetItem;
import com.allelor.pl.features.widgets.stats.ExpandedStatsDialog;
import com.allelor.usecase.stats.EffectivenessCategoryUsecase;
import com.allelor.util.CanvyToast;
import com.allelor.util.GlideApp;

public class ExpandedEffectivenessDialog extends ExpandedStatsDialog {

    public static final String TAG = "ExpandedEffectivenessDialog";

    /**
     * These views are filled by the generated binding class when initInflatedView binds. They are
     * null before that and again after unbind.
     */
    @BindView(R.id.type_imageView)
    AppCompatImageView type_imageView;

    @BindView(R.id.type_textView)
    TextView type_textView;

    @BindView(R.id.type_description_textView)
    TextView type_description_textView;

    @BindView(R.id.diagnosis_description_textView)
    TextView diagnosis_description_textView;

    /**
     * Factory for showing real data. The item is stored through the inherited setter and is later
     * rendered by loadStatsWidgetItem.
     */
    public static ExpandedEffectivenessDialog newInstance(StatsWidgetItem statsWidgetItem){
        ExpandedEffectivenessDialog expandedEffectivenessDialog = new ExpandedEffectivenessDialog();
        expandedEffectivenessDialog.setStatsWidgetItem(statsWidgetItem);
        return expandedEffectivenessDialog;
    }

    /**
     * Factory that carries product details instead of a stats item. It only stores the product
     * type, item id and price in inherited fields and leaves statsWidgetItem unset.
     */
    public static ExpandedEffectivenessDialog newInstance(ProductItemType productItemType, String itemId, String price) {
        ExpandedEffectivenessDialog expandedEffectivenessDialog = new ExpandedEffectivenessDialog();
        expandedEffectivenessDialog.productItemType = productItemType;
        expandedEffectivenessDialog.itemId = itemId;
        expandedEffectivenessDialog.price = price;
        expandedEffectivenessDialog.productItemType = productItemType;
        return expandedEffectivenessDialog;
    }

    @Override
    public void showError() {
        // Shows a generic error toast through the shared toast instance. The message text is
        // resolved against the current activity.
        CanvyToast.getSharedInstance().showToast(ResourcesUtil.getString(getActivity(), R.string.VA_Error));
    }

    @Override
    public void initInflatedView() {
        // Inflates with no parent, so the layout root's layout params are not applied. The
        // resulting view is kept in the inherited viewInflated field.
        viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.expanded_effectiveness_dialog, null, false);
        // Binding must happen before anything below, or in loadStatsWidgetItem, touches the
        // annotated views, because they stay null until then.
        ButterKnife.bind(this, viewInflated);

        // Decodes the background drawable as a full 32-bit ARGB bitmap and cross-fades it into the
        // inherited background view.
        GlideApp.with(getActivity())
                .asBitmap()
                .load(R.drawable.effectiveness_background)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(background_imageView);
    }

    @Override
    public StatsWidgetItem generateDefaultPreviewStatsWidgetItem() {
        EffectivenessCategory category;
        // With availability 0.8 and attemptability 0.5, the else branch picks row 2 and the middle
        // test picks column 1, so the sample uses MATRIX[2][1].
        float availability = 0.8F;
        float attemptability = 0.5F;

        // Both axes split the same way: below 0.3 gives index 0, 0.3 through 0.7 inclusive gives
        // index 1, and above 0.7 gives index 2. Availability picks the row and attemptability
        // picks the column.
        if (availability < 0.3F) {
            category = EffectivenessCategoryUsecase.EFFECTIVENESS_CATEGORY_MATRIX[0][attemptability < 0.3F ? 0 : (attemptability >= 0.3F && attemptability <= 0.7F) ? 1 : 2];
        } else if (availability >= 0.3F && availability <= 0.7F) {
            category = EffectivenessCategoryUsecase.EFFECTIVENESS_CATEGORY_MATRIX[1][attemptability < 0.3F ? 0 : (attemptability >= 0.3F && attemptability <= 0.7F) ? 1 : 2];
        } else {
            category = EffectivenessCategoryUsecase.EFFECTIVENESS_CATEGORY_MATRIX[2][attemptability < 0.3F ? 0 : (attemptability >= 0.3F && attemptability <= 0.7F) ? 1 : 2];
        }

        // The category is passed as its ordinal, which is the value loadStatsWidgetItem compares
        // against later. The scores become whole percents, for example round(100 * 0.8) = 80 and
        // round(100 * 0.5) = 50.
        EffectivenessViewModel effectivenessViewModel =
                new EffectivenessViewModel(80,
                        category.ordinal(),
                        Math.round(100 * availability),
                        Math.round(100 * attemptability));

        return new EffectivenessViewModelConverter(getActivity()).convert(effectivenessViewModel);
    }

    @Override
    public void loadStatsWidgetItem() {
        // The parent runs first with the same item. The rest of this method only fills the views
        // that this subclass adds.
        super.loadStatsWidgetItem();

        // Stops when the dialog has no activity, since getString below resolves resources through
        // it.
        if (getActivity() == null) {
            return;
        }

        // Items of any other StatsWidgetItem type get no category-specific content here, only what
        // the parent set.
        if(statsWidgetItem instanceof EffectivenessWidgetItem) {
            EffectivenessWidgetItem effectivenessWidgetItem = (EffectivenessWidgetItem) statsWidgetItem;

            // The type is an int holding an EffectivenessCategory ordinal. Each branch sets an
            // icon, a detail text formatted with the percentage, and a diagnosis text formatted
            // with the availability and attemptability scores in that order.
            if(effectivenessWidgetItem.getType() == EffectivenessCategory.EFFECTIVE.ordinal()) {
                type_imageView.setImageResource(R.drawable.ic_filled_effective);
                type_description_textView.setText(String.format(getString(R.string.ew_effective_detail), effectivenessWidgetItem.getPercentage()));
                diagnosis_description_textView.setText(String.format(getString(R.string.ew_effective_diagnosis),
                        effectivenessWidgetItem.getAvailabilityScore(),
                        effectivenessWidgetItem.getAttemptabilityScore()));
            } else if(effectivenessWidgetItem.getType() == EffectivenessCategory.RESPONSIVE.ordinal()) {
                type_imageView.setImageResource(R.drawable.ic_filled_responsive);
                type_description_textView.setText(String.format(getString(R.string.ew_responsive_detail), effectivenessWidgetItem.getPercentage()));
                diagnosis_description_textView.setText(String.format(getString(R.string.ew_responsive_diagnosis),
                        effectivenessWidgetItem.getAvailabilityScore(),
                        effectivenessWidgetItem.getAttemptabilityScore()));
            } else if(effectivenessWidgetItem.getType() == EffectivenessCategory.ELUSIVE.ordinal()) {
                type_imageView.setImageResource(R.drawable.ic_filled_elusive);
                type_description_textView.setText(String.format(getString(R.string.ew_elusive_detail), effectivenessWidgetItem.getPercentage()));
                diagnosis_description_textView.setText(String.format(getString(R.string.ew_elusive_diagnosis),
                        effectivenessWidgetItem.getAvailabilityScore(),
                        effectivenessWidgetItem.getAttemptabilityScore()));
            } else if(effectivenessWidgetItem.getType() == EffectivenessCategory.SELECTIVE.ordinal()) {
                type_imageView.setImageResource(R.drawable.ic_filled_selective);
                type_description_textView.setText(String.format(getString(R.string.ew_selective_detail), effectivenessWidgetItem.getPercentage()));
                diagnosis_description_textView.setText(String.format(getString(R.string.ew_selective_diagnosis),
                        effectivenessWidgetItem.getAvailabilityScore(),
                        effectivenessWidgetItem.getAttemptabilityScore()));
            } else if(effectivenessWidgetItem.getType() == EffectivenessCategory.PERSEVERING.ordinal()) {
                type_imageView.setImageResource(R.drawable.ic_filled_perseverent);
                type_description_textView.setText(String.format(getString(R.string.ew_perseverent_detail), effectivenessWidgetItem.getPercentage()));
                diagnosis_description_textView.setText(String.format(getString(R.string.ew_perseverent_diagnosis),
                        effectivenessWidgetItem.getAvailabilityScore(),
                        effectivenessWidgetItem.getAttemptabilityScore()));
            } else if(effectivenessWidgetItem.getType() == EffectivenessCategory.EVASIVE.ordinal()) {
                type_imageView.setImageResource(R.drawable.ic_filled_evasive);
                type_description_textView.setText(String.format(getString(R.string.ew_evasive_detail), effectivenessWidgetItem.getPercentage()));
                diagnosis_description_textView.setText(String.format(getString(R.string.ew_evasive_diagnosis),
                        effectivenessWidgetItem.getAvailabilityScore(),
                        effectivenessWidgetItem.getAttemptabilityScore()));
            } else {
                // Any ordinal not matched above falls into this well-organized branch.
                type_imageView.setImageResource(R.drawable.ic_filled_well_organized);
                type_description_textView.setText(String.format(getString(R.string.ew_well_organized_detail), effectivenessWidgetItem.getPercentage()));
                diagnosis_description_textView.setText(String.format(getString(R.string.ew_well_organized_diagnosis),
                        effectivenessWidgetItem.getAvailabilityScore(),
                        effectivenessWidgetItem.getAttemptabilityScore()));
            }

            // Set after the branch for every effectiveness item, using the item's own right-value
            // text rather than the chosen category.
            type_textView.setText(statsWidgetItem.getRightValueTypeText());
        }
    }
}
