/*
 * Supplies notification content for a shop message. The title is a fixed string, the text is the
 * message itself, and the id is derived from the message text.
 */
package com.allelor.pl.ui.notifications.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.allelor.R;

public class ShopNotificationViewModel implements RequestNotificationViewModel {

    private final String message;
    private final Context context;

    public ShopNotificationViewModel(final Context context,
                                     final String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public CharSequence getTitle() {
        return context.getString(R.string.shop_notification_title);
    }

    @Override
    public CharSequence getText() {
        return message;
    }

    @Override
    public Bitmap getLargeIcon() {
        // Decodes the large icon bitmap from resources anew on every call; nothing is cached.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large);
    }

    @Override
    public int getId() {
        // Two notifications with identical message text get the same id; a null message throws
        // here.
        return message.hashCode();
    }

    @Override
    public int getSmallIcon() {
        return R.drawable.ic_notification;
    }
}
