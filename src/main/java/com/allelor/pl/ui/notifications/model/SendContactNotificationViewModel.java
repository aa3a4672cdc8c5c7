/*
 * Builds notification content for a received contact, where the relation may be null. The title
 * and large icon fall back to an "unknown" title and no picture when it is null. The id accessors
 * read the relation directly, so they need a non-null one.
 */
package com.allelor.pl.ui.notifications.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.allelor.R;
import com.allelor.entities.relations.Relation;
import com.allelor.pl.ui.notifications.NotificationUtil;

public class SendContactNotificationViewModel implements NotificationViewModel {

    private final Context context;
    private final Relation relation;

    public SendContactNotificationViewModel(final Context context,
                                            final Relation relation) {
        this.context = context;
        this.relation = relation;
    }

    @Override
    public CharSequence getTitle() {
        // With a relation the title is "full name + space + title string"; without one, a separate
        // unknown-sender string is used with no name.
        if (relation != null) {
            return relation.profile.fullname.fullName +
                    " " + context.getString(R.string.send_contact_notification_title);
        }
        return context
                .getString(R.string.send_contact_notification_title_unknown);
    }

    @Override
    public CharSequence getText() {
        return context.getString(R.string.relation_notification_touch_for_more);
    }

    @Override
    public Bitmap getLargeIcon() {
        if (relation != null) {
            return NotificationUtil.getNotificationPicture(context, relation);
        }
        // A null large icon is returned when there is no relation to take a picture from.
        return null;
    }

    @Override
    public int getId() {
        // Dereferences relation unconditionally; callers must only ask for ids when a relation was
        // given.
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
