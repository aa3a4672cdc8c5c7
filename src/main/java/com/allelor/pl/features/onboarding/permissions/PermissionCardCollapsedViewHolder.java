/*
 * Holds the views of a collapsed permission card and fills them from a PermissionCardDataHolder.
 * The adapter creates it for items whose data is not expanded, and bind runs each time the holder
 * is reused for an item.
 */
package com.allelor.pl.features.onboarding.permissions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;

class PermissionCardCollapsedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_permission_card_collapsed_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_permission_card_collapsed_expand_icon)
    ImageView ivExpand;
    @BindView(R.id.tv_permission_card_collapsed_title)
    TextView tvTitle;
    @BindView(R.id.tv_permission_card_collapsed_short_text)
    TextView tvShortText;

    PermissionCardCollapsedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(PermissionCardDataHolder data){
        ivIcon.setImageResource(data.getIconDrawable());

        // A granted card shows the granted icon in the expand slot in place of the down arrow.
        if(data.isGranted())
            ivExpand.setImageResource(R.drawable.ic_permission_granted);
        else
            ivExpand.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24px);

        tvTitle.setText(data.getTitle());
        tvShortText.setText(data.getShortText());
        // Asks for a fresh measure of the short text after replacing it, because a reused holder
        // may have held text of another length.
        tvShortText.requestLayout();
    }
}
