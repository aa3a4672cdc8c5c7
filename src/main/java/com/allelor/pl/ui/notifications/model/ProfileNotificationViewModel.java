/*
 * Builds notification content for a change to a relation's profile name or picture. The title is
 * "full name, updated label, element label". The text, icons and ids are produced the same way as
 * for the other relation-based view models. The large icon comes from NotificationUtil and the ids
 * from the relation.
 */
package com.allelor.pl.ui.notifications.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.allelor.R;
import com.allelor.entities.notifications.ProfileNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.pl.ui.notifications.NotificationUtil;

public class ProfileNotificationViewModel implements NotificationViewModel  {

    private final ProfileNotification notification;
    private final Relation relation;
    private final Context context;

    public ProfileNotificationViewModel(final Context context,
                                        final ProfileNotification notification,
                                        final Relation relation) {
        this.context = context;
        this.notification = notification;
        this.relation = relation;
    }

    @Override
    public CharSequence getTitle() {
        // relation, its profile and its fullname must all be non-null; nothing here checks them.
        final String name = relation.profile.fullname.fullName;

        final String element;
        // NAME and PICTURE build the same sentence and differ only in the element label; any other
        // profile change type returns an empty title.
        switch (notification.getType()) {
            case NAME:
                element = context.getString(R.string.relation_notification_profile_name);
                return name + " "
                        + context.getString(R.string.relation_notification_updated)
                        + " " + element;
            case PICTURE:
                element = context.getString(R.string.relation_notification_profile_picture);
                return name + " "
                        + context.getString(R.string.relation_notification_updated)
                        + " " + element;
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
        // Truncates the long relation id to its low 32 bits, e.g. 4294967298 gives 2.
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
