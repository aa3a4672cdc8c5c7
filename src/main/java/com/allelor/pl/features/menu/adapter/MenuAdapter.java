/*
 * Contract a menu uses to get its option circles and optional close circle, plus the name,
 * initials, colour, picture and last event date to display.
 */
package com.allelor.pl.features.menu.adapter;

import android.net.Uri;

import com.allelor.pl.features.menu.circle.view.CircleView;

import java.util.List;

public interface MenuAdapter {
    List<CircleView> buildCircles();

    CircleView buildCloseCircle();

    boolean hasCloseCircle();

    String getInitials();

    String getName();

    int getColor();

    boolean hasPicture();

    Uri getPicture();

    long getLastEventDate();
}
