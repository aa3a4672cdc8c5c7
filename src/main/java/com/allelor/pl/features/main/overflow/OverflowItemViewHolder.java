/*
 * Holds the views of one overflow menu row. The constructor binds the three annotated fields from
 * the row layout through ButterKnife. bind() then fills the icon and text from a data holder and
 * makes a click on the content view run that holder's command.
 */
package com.allelor.pl.features.main.overflow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;

/**
 * View holder controlling an overflow menu item.
 */
public class OverflowItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.parent_content)
    View content;

    @BindView(R.id.overflow_text)
    TextView text;

    @BindView(R.id.overflow_icon)
    ImageView icon;

    @SuppressWarnings("WeakerAccess")
    public OverflowItemViewHolder(View itemView) {
        super(itemView);
        // Must run before bind(); until then content, text and icon are null.
        ButterKnife.bind(this, itemView);
    }

    public void bind(final OverflowItemDataHolder dataHolder) {
        icon.setImageResource(dataHolder.getIcon());
        text.setText(dataHolder.getText());

        // Each bind sets a new listener over the old one, so a recycled row runs only the command
        // of the item it was last bound to.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataHolder.getCommand().execute();
            }
        });
    }
}
