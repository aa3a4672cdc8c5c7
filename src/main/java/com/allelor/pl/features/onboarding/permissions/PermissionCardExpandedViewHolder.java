/*
 * Holds the views of an expanded permission card and fills them from a PermissionCardDataHolder,
 * adding the long text below the short text. Unlike the collapsed holder, it ignores isGranted and
 * always puts the up-arrow icon in the collapse slot.
 */
package com.allelor.pl.features.onboarding.permissions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;

public class PermissionCardExpandedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_permission_card_expanded_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_permission_card_expanded_collapse_icon)
    ImageView ivCollapse;
    @BindView(R.id.tv_permission_card_expanded_title)
    TextView tvTitle;
    @BindView(R.id.tv_permission_card_expanded_short_text)
    TextView tvShortText;
    @BindView(R.id.tv_permission_card_expanded_long_text)
    TextView tvLongText;

    public PermissionCardExpandedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(PermissionCardDataHolder data){
        ivIcon.setImageResource(data.getIconDrawable());
        ivCollapse.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24px);
        tvTitle.setText(data.getTitle());
        tvShortText.setText(data.getShortText());
        tvShortText.requestLayout();
        // The long text is a plain String while the short text is Spanned, so only the short text
        // carries HTML styling.
        tvLongText.setText(data.getLongText());
        // Requests a new measure after the text is replaced, because a reused holder may have
        // shown a longer or shorter text.
        tvLongText.requestLayout();
    }
}
