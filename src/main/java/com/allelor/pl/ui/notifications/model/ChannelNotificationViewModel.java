/*
 * Turns a contact-channel change on a relation into the strings, icons and ids used to show a
 * notification. The title joins the relation's full name, an operation verb and a channel label.
 * The text and small icon are fixed resources. The large icon comes from NotificationUtil for the
 * same relation. Both ids come from the relation's id.
 */
package com.allelor.pl.ui.notifications.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.allelor.R;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.notifications.ChannelNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.pl.ui.notifications.NotificationUtil;

public class ChannelNotificationViewModel implements NotificationViewModel {

    private final ChannelNotification notification;
    private final Relation relation;
    private final Context context;

    public ChannelNotificationViewModel(final Context context,
                                        final ChannelNotification notification,
                                        final Relation relation) {
        this.context = context;
        this.notification = notification;
        this.relation = relation;
    }

    @Override
    public CharSequence getTitle() {
        // Dereferences relation.profile.fullname without checks, so the relation and that chain
        // must be non-null when a title is requested.
        final String name = relation.profile.fullname.fullName;

        // Any channel other than a call is shown as an e-mail address
        final String channel;
        if (notification.getType() == ChannelType.CALL) {
            channel = context.getString(R.string.relation_notification_phone_number);
        } else {
            channel = context.getString(R.string.relation_notification_email_address);
        }

        // Each handled operation gives "name verb channel" joined by single spaces; any other
        // operation value yields an empty title instead of null.
        switch (notification.getNotificationOperation()) {
            case ADD:
                return name + " "
                        + context.getString(R.string.relation_notification_added)
                        + " " + channel;
            case UPDATE:
                return name + " "
                        + context.getString(R.string.relation_notification_updated)
                        + " " + channel;
            case DELETE:
                return name + " "
                        + context.getString(R.string.relation_notification_removed)
                        + " " + channel;
            default:
                return "";
        }
    }

    @Override
    public CharSequence getText() {
        return context.getString(R.string.relation_notification_touch_for_more);
    }

    @Override
    public Bitmap getLargeIcon() {
        return NotificationUtil.getNotificationPicture(context, relation);
    }

    @Override
    public int getId() {
        // The narrowing cast keeps only the low 32 bits of the id, so 4294967297 becomes 1;
        // getRelationId still returns the full long.
        return (int) relation.relationId;
    }

    @Override
    public long getRelationId() {
        return relation.relationId;
    }

    @Override
    public int getSmallIcon() {
        return R.drawable.ic_notification;
    }
}
