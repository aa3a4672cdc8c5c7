/*
 * Builds notification content for a received contact identified only by an id string and a display
 * name, with no relation object. The id string supplies the notification id, the name feeds the
 * title, and there is no large icon and no relation id.
 */
package com.allelor.pl.ui.notifications.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.allelor.R;

public class SendContactReferrerNotificationViewModel implements NotificationViewModel {

    private final Context context;
    private final String id;
    private final String name;

    public SendContactReferrerNotificationViewModel(final Context context,
                                                    final String id,
                                                    final String name) {
        this.context = context;
        this.id = id;
        this.name = name;
    }

    @Override
    public CharSequence getTitle() {
        // TextUtils.isEmpty treats null and "" alike, so both produce the unknown-sender title.
        if (!TextUtils.isEmpty(name)) {
            return name +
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
        return null;
    }

    @Override
    public int getId() {
        // Equal id strings always give equal notification ids; the hash may be negative, and a
        // null id throws.
        return id.hashCode();
    }

    @Override
    public long getRelationId() {
        // 0 is returned because no relation exists for this notification.
        return 0L;
    }

    @Override
    public int getSmallIcon() {
        return R.drawable.ic_notification;
    }
}
