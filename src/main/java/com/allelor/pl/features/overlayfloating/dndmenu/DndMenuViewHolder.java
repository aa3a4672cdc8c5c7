package com.allelor.pl.features.overlayfloating.dndmenu;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.entities.ovelay.DndStatus;

/**
 * Holds one overflow row and binds it to its data: the label, an icon chosen by whether the row's
 * status equals the selected one, and a click handler on the whole row.
 */
public class DndMenuViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.parent_content)
    View content;

    @BindView(R.id.dnd_overflow_text)
    TextView text;

    @BindView(R.id.dnd_overflow_icon)
    ImageView icon;

    public DndMenuViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final DndMenuOverflowDataHolder dataHolder, DndStatus dndStatus) {
        text.setText(dataHolder.getText());
        // Statuses are compared by reference. A null selected status matches no row that has a
        // status.
        if (dataHolder.getDndStatus() == dndStatus) {
            icon.setImageResource(dataHolder.getSelectedIcon());
        } else {
            icon.setImageResource(dataHolder.getIcon());
        }
        // The listener is replaced on every bind, so a recycled row always runs its current
        // holder's command.
        content.setOnClickListener(v -> dataHolder.getCommand().execute());
        text.setTextColor(Color.parseColor("#626262"));
    }
}
