/*
 * Holds one cell of the contact edit options grid: an icon, a caption and a clickable card. bind()
 * fills the icon and caption from the option's ContactEditAction through the two mapper classes.
 * It also sets the card click so that it builds and runs the matching command from CommandFactory.
 */
package com.allelor.clean.presentation.viewcontact.fragments.edit;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.clean.common.OptionTypeToIconMapper;
import com.allelor.clean.common.OptionTypeToTextMapper;
import com.allelor.clean.presentation.viewcontact.fragments.common.actions.CommandFactory;

public class EditOptionViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = EditOptionViewHolder.class.getSimpleName();

    @BindView(R.id.tv_bottom_center)
    TextView bottomCenterTextView;

    @BindView(R.id.iv_channel_icon)
    AppCompatImageView centerImageView;

    @BindView(R.id.cv_channel_item)
    CardView cardView;

    public EditOptionViewHolder(View itemView) {
        super(itemView);
        // This must run before bind(), because bind() reads the annotated view fields that it
        // sets.
        ButterKnife.bind(this, itemView);
    }

    public void bind(EditOptionViewModel item) {
        Log.d(TAG, "bind: ");
        int drawableId = OptionTypeToIconMapper.getIconRes(item.getAction());
        centerImageView.setImageResource(drawableId);
        bottomCenterTextView.setText(OptionTypeToTextMapper.getTitleString(item.getAction()));
        // The command is built on each click rather than at bind time, and always with hasFinish
        // true, so the photo, delete and copy commands receive the finish flag. The item view's
        // context must be an Activity for the cast to succeed.
        cardView.setOnClickListener((v) -> CommandFactory.getCommand(
                (Activity) itemView.getContext(), item.getAction(), item.getContactId(), true).execute());
    }
}
