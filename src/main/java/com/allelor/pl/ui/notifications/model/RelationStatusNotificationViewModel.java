/*
 * Builds notification content for a relation being added, updated or removed. The title and the
 * text both switch on the same notification operation. Only a removal changes the hint shown, from
 * touch-for-more to swipe-to-dismiss. The icons and ids come from the relation, as in the other
 * relation view models.
 */
package com.allelor.pl.ui.notifications.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.allelor.R;
import com.allelor.entities.notifications.RelationStatusNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.pl.ui.notifications.NotificationUtil;

public class RelationStatusNotificationViewModel implements NotificationViewModel {

    private final RelationStatusNotification notification;
    private final Relation relation;
    private final Context context;

    public RelationStatusNotificationViewModel(final Context context,
                                               final RelationStatusNotification notification,
                                               final Relation relation) {
        this.context = context;
        this.notification = notification;
        this.relation = relation;
    }

    @Override
    public CharSequence getTitle() {
        // Requires a non-null relation with a profile and fullname; the name is read before the
        // operation is examined.
        final String name = relation.profile.fullname.fullName;

        // The name is followed by one space and a status phrase; there is no channel or element
        // part, unlike the profile and channel titles.
        switch (notification.getNotificationOperation()) {
            case ADD:
                return name + " "
                        + context.getString(R.string.relation_notification_new_friend);
            case UPDATE:
                return name + " "
                        + context.getString(R.string.relation_notification_modified_details);
            case DELETE:
                return name + " "
                        + context.getString(R.string.relation_notification_no_longer_friend);
            default:
                return "";
        }
    }

    @Override
    public CharSequence getText() {
        // ADD and UPDATE fall through to the same hint; an unhandled operation gives empty text.
        switch (notification.getNotificationOperation()) {
            case ADD:
            case UPDATE:
                return context.getString(R.string.relation_notification_touch_for_more);
            case DELETE:
                return context.getString(R.string.relation_notification_swipe_to_dismiss);
            default:
                return "";
        }
    }

    @Override
    public Bitmap getLargeIcon() {
        return NotificationUtil.getNotificationPicture(context, relation);
    }

    @Override
    public int getId() {
        // Only the low 32 bits of relationId survive this cast.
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
