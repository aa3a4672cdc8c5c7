package com.allelor.pl.features.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelor.R;

/**
 * Views of an account row (layouts app_account_item and authentication_account_item).
 */
public class AppAccountViewHolder extends RecyclerView.ViewHolder {

    public final ImageView ivLeftIc;
    public final TextView tvPrimaryText;
    public final TextView tvSecondaryText;
    public final FrameLayout flActionContainer;
    public final ImageView ivActionIc;

    public AppAccountViewHolder(View itemView) {
        super(itemView);
        ivLeftIc = itemView.findViewById(R.id.iv_account_left_ic);
        tvPrimaryText = itemView.findViewById(R.id.tv_account_primary_text);
        tvSecondaryText = itemView.findViewById(R.id.tv_account_secondary_text);
        flActionContainer = itemView.findViewById(R.id.fl_account_action_container);
        ivActionIc = itemView.findViewById(R.id.iv_account_action_ic);
    }
}
