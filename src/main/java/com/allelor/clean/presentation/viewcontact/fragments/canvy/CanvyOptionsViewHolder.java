/*
 * Binds one channel_item tile for any of the three option kinds. Each bind overload sets the icon
 * and title from the action, wires the card click to a command from CommandFactory, and updates
 * the top-left notification badge. ButterKnife fills the view fields in the constructor. Each bind
 * casts the item view's context to Activity, so that context must be an Activity.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.clean.common.CanvyOptionToIconMapper;
import com.allelor.clean.common.CanvyOptionToTextMapper;
import com.allelor.clean.presentation.viewcontact.fragments.common.actions.CommandFactory;
import com.allelor.entities.actions.ContactSharingAction;
import com.allelor.entities.actions.InvitationAction;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

class CanvyOptionsViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = CanvyOptionsViewHolder.class.getSimpleName();

    @BindView(R.id.cv_channel_item)
    CardView cardView;

    @BindView(R.id.ll_top_left)
    LinearLayout topLeftLinearLayout;

    @BindView(R.id.iv_direction)
    ImageView directionImageView;

    @BindView(R.id.tv_top_right)
    TextView topRightTextView;

    @BindView(R.id.tv_bottom_center)
    TextView bottomCenterTextView;

    @BindView(R.id.iv_channel_icon)
    AppCompatImageView centerImageView;

    public CanvyOptionsViewHolder(View itemView) {
        super(itemView);
        // This must run before any bind call, since every bind touches the annotated view fields.
        ButterKnife.bind(this, itemView);
    }

    public void bind(CanvyFriendshipOptionViewModel viewModel) {
        Log.d(TAG, "bind: ");
        // The cast throws a ClassCastException if the item view's context is not itself an
        // Activity, for example a wrapping context.
        final Activity context = (Activity) this.itemView.getContext();
        centerImageView.setImageResource(CanvyOptionToIconMapper.getIconRes(viewModel.action));
        bottomCenterTextView.setText(CanvyOptionToTextMapper.getTitleString(viewModel.action));
        // The listener captures this view model, so rebinding a recycled holder replaces the click
        // target with the new model's action and id.
        cardView.setOnClickListener(v -> CommandFactory.getCommand(context
                , viewModel.action
                , viewModel.id
                , true)
                .execute());
        setNotification(viewModel.notificationCount);
    }

    public void bind(CanvyInvitationOptionViewModel viewModel) {
        Log.d(TAG, "bind: ");
        final Activity context = (Activity) this.itemView.getContext();
        centerImageView.setImageResource(CanvyOptionToIconMapper.getIconRes(viewModel.action));
        // The title resource is chosen by both action and try count, then used as a format pattern
        // with tryCount as its single argument.
        bottomCenterTextView.setText(
                String.format(context.getString(CanvyOptionToTextMapper.getTitleString(viewModel.action, viewModel.tryCount)), viewModel.tryCount));
        cardView.setOnClickListener(v -> CommandFactory.getCommand(context
                , viewModel.action
                , viewModel.contactId
                , true)
                .execute());
        // Only RESEND shows the notification count. Every other action calls setNotification(0),
        // which hides a badge left over from the holder's previous item.
        if (viewModel.action == InvitationAction.RESEND) {
            setNotification(viewModel.notificationCount);
        } else {
            setNotification(0);
        }
    }

    public void bind(CanvySharingOptionViewModel viewModel) {
        Log.d(TAG, "bind: ");
        final Activity context = (Activity) this.itemView.getContext();
        centerImageView.setImageResource(CanvyOptionToIconMapper.getIconRes(viewModel.action));
        bottomCenterTextView.setText(CanvyOptionToTextMapper.getTitleString(viewModel.action));
        // Sharing commands take both the relationship id and the contact id, while the other two
        // kinds pass a single id.
        cardView.setOnClickListener(v -> CommandFactory.getCommand(context
                , viewModel.action
                , viewModel.relationshipId
                , viewModel.contactId
                , true)
                .execute());
        // Only RECEIVE shows a badge, using receiveCount. Other sharing actions clear it.
        if (viewModel.action == ContactSharingAction.RECEIVE) {
            setNotification(viewModel.receiveCount);
        } else {
            setNotification(0);
        }
    }

    /**
     * Rebuilds the badge on every call by removing whatever the container holds and adding a
     * freshly inflated round_notification view, so repeated binds never stack badges. A zero or
     * negative count sets the container to GONE, so it takes no space.
     */
    private void setNotification(int notificationCount) {
        if (notificationCount > 0) {
            topLeftLinearLayout.setVisibility(View.VISIBLE);
            // Inflated with a null parent, so the layout root's own layout params are not applied
            // when the view is added.
            View notificationBackground = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.round_notification, null);
            TextView countTextView = (TextView) notificationBackground.findViewById(R.id.tv_count);
            countTextView.setTextSize(COMPLEX_UNIT_SP, 12);
            countTextView.setText(getCounter(notificationCount));
            topLeftLinearLayout.removeAllViewsInLayout();
            topLeftLinearLayout.addView(notificationBackground);
        } else {
            topLeftLinearLayout.setVisibility(View.GONE);
        }
    }

    private static String getCounter(int count) {
        // Counts up to 99 show as digits; 100 and above show a fixed placeholder string. For
        // example, 42 shows "42" and 150 shows the placeholder.
        return count > 99 ? "\u00b7\u00b7\u00b7" : String.valueOf(count);
    }

}
