/*
 * Row view for the snooze menu: it shows a holder's label and runs the holder's command when the
 * row content is tapped.
 */
package com.allelor.pl.features.overlayfloating.snooze.snoozemenu;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;

public class SnoozeMenuViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.parent_content)
    View content;

    @BindView(R.id.snooze_overflow_text)
    TextView text;

    public SnoozeMenuViewHolder(View itemView) {
        super(itemView);
        // Fills the annotated fields from the item view; bind depends on both being set.
        ButterKnife.bind(this, itemView);
    }

    public void bind(SnoozeMenuOverflowDataHolder dataHolder) {
        text.setText(dataHolder.getText());
        // bind sets a new click listener each time, so a recycled row runs only the command of the
        // item it now shows.
        content.setOnClickListener(v -> dataHolder.getCommand().execute());
        // Every bind sets the same fixed grey text colour.
        text.setTextColor(Color.parseColor("#626262"));
    }
}
