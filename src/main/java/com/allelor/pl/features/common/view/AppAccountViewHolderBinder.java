package com.allelor.pl.features.common.view;

/**
 * Puts an account row's data into its views. A drawable id of 0 or -1 hides that icon.
 */
public class AppAccountViewHolderBinder {

    protected final AppAccountViewHolder viewHolder;

    public AppAccountViewHolderBinder(AppAccountViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void bind(AppAccountDataHolder dataHolder) {
        viewHolder.tvPrimaryText.setText(dataHolder.getPrimaryText());
        viewHolder.tvSecondaryText.setText(dataHolder.getSecondaryText());
        setIcon(viewHolder.ivLeftIc, dataHolder.getLeftDrawableId());
        setIcon(viewHolder.ivActionIc, dataHolder.getRightDrawableId());
    }

    private static void setIcon(android.widget.ImageView imageView, int drawableId) {
        if (drawableId > 0) {
            imageView.setImageResource(drawableId);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
