/*
 * Display data a relation notification supplies: title, text, icons, a numeric id and the
 * relation's id.
 */
package com.allelor.pl.ui.notifications.model;

import android.graphics.Bitmap;

public interface NotificationViewModel {

    CharSequence getTitle();

    CharSequence getText();

    Bitmap getLargeIcon();

    int getId();

    long getRelationId();

    int getSmallIcon();
}
