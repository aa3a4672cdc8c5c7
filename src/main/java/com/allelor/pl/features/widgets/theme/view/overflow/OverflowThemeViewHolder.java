/*
 * Draws one popup row. The row shows the checked icon when its category is selected and the plain
 * icon otherwise, and is dimmed and disabled unless the category is usable. Views are bound once
 * in the constructor. bind runs on every rebind and sets each property on both branches, so a
 * recycled holder keeps nothing from the row it showed before.
 */
package com.allelor.pl.features.widgets.theme.view.overflow;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.entities.widget.ThemeCategory;

public class OverflowThemeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.arrangement_overflow_text)
    TextView text;
    @BindView(R.id.arrangement_overflow_icon)
    ImageView icon;

    @BindView(R.id.parent_content)
    View content;

    public OverflowThemeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(OverflowThemeDataHolder dataHolder, ThemeCategory selectedCategory, boolean isPurchased) {
        text.setText(dataHolder.getText());
        // Identity comparison is exact for enum constants; a null selectedCategory matches no row.
        if (dataHolder.getThemeCategory() == selectedCategory) {
            icon.setImageResource(dataHolder.getSelectedIcon());
        } else {
            icon.setImageResource(dataHolder.getIcon());
        }
        // Without a purchase only MONOCHROME and ORIGINAL stay usable. For example, an unpurchased
        // PALE row gets alpha 123, no listener and grey text.
        if (!isPurchased &&
                dataHolder.getThemeCategory() != ThemeCategory.MONOCHROME &&
                dataHolder.getThemeCategory() != ThemeCategory.ORIGINAL) {
            // 123 of 255 leaves the icon at roughly half opacity.
            icon.setImageAlpha(123);
            // The listener is removed and the view disabled, so a holder recycled from an enabled
            // row cannot run that row's old command.
            content.setOnClickListener(null);
            content.setEnabled(false);
            text.setTextColor(Color.parseColor("#bdbdbd"));
        } else {
            icon.setImageAlpha(255);
            // The lambda captures this row's holder, so a click runs the command of the row last
            // bound.
            content.setOnClickListener((view) -> dataHolder.getCommand().execute());
            content.setEnabled(true);
            text.setTextColor(Color.parseColor("#626262"));
        }
    }
}
