/*
 * Same display contract as NotificationViewModel without a relation id, implemented by the shop
 * and survey view models.
 */
package com.allelor.pl.ui.notifications.model;

import android.graphics.Bitmap;

public interface RequestNotificationViewModel {

    CharSequence getTitle();

    CharSequence getText();

    Bitmap getLargeIcon();

    int getId();

    int getSmallIcon();
}
