/*
 * Wraps one existing channel as an EDIT row that holds a confirmed channel and a working copy. The
 * working copy is what the presenter validates and sends and what the row's text shows.
 * updateChannel promotes it to confirmed after the server accepts a change.
 */
package com.allelor.pl.features.profile.detail.model.item;

import android.content.Context;

import com.allelor.R;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.channel.MyChannel;
import com.allelor.pl.features.profile.detail.model.action.ActionType;

public class EditChannelItem extends ChannelItem {
    private final Context context;

    private MyChannel channel;

    private MyChannel transientChannel;

    private boolean isUserCreated = false;

    public EditChannelItem(Context context, final MyChannel channel) {
        super(ActionType.EDIT);
        this.context = context;

        this.channel = channel;
        this.transientChannel = channel.copy();

        switch (transientChannel.getChannelType()) {
            case CALL:
                setLeftDrawableId(R.drawable.ic_phone);
                break;
            case EMAIL:
                setLeftDrawableId(R.drawable.ic_email);
                break;
        }

        // isUserCreated is still false here, so every new item fills in its text at once.
        if (!isUserCreated) {
            updateDetails();
        }
    }

    public void updateChannel() {
        // Replaces the confirmed channel with transientChannel.copy(); the presenter calls this
        // only after an add or edit response arrives.
        channel = transientChannel.copy();
    }

    public MyChannel getChannel() {
        return channel;
    }

    public MyChannel getTransientChannel() {
        return transientChannel;
    }

    public boolean isUserCreated() {
        return isUserCreated;
    }

    public void setIsUserCreated(final boolean userCreated) {
        isUserCreated = userCreated;
    }

    @Override
    public ChannelType getChannelType() {
        return channel.getChannelType();
    }

    public void updateDetails() {
        setPrimaryText(transientChannel.getData());
        // Indexes privacy_options by the privacy enum's ordinal, so the array must list its labels
        // in the enum's declared order; the second constant picks the second label.
        setSecondaryText(
                context.getResources().getStringArray(R.array.privacy_options)[transientChannel.privacy.ordinal()]);
    }
}
