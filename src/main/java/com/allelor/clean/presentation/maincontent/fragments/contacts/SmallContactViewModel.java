/*
 * Model for one contact inside a small group tile. It inherits all its data, getters and its
 * getContactId-based id from RectangleContactViewModel. SmallGroupContactViewModel pairs two of
 * these into one row.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import com.allelor.R;

public class SmallContactViewModel extends RectangleContactViewModel {

    /**
     * Forwards all twenty arguments unchanged to RectangleContactViewModel, so the date and
     * direction values are carried here as well.
     */
    SmallContactViewModel(long id,
                          long memberId,
                          boolean selected,
                          String contactNameFirst,
                          String contactNameLast,
                          String nickname,
                          String photoURI,
                          int markerColor,
                          int channelDirectionImageResource,
                          String formattedDate,
                          int color,
                          int onColorBackground,
                          int contentPaddingTop,
                          int contentPaddingBottom,
                          int contentPaddingLeft,
                          int contentPaddingRight,
                          boolean darkContentOverlay,
                          boolean smallText,
                          double devicePixelDensity,
                          boolean allowEmoji) {
        super(id, memberId, selected, contactNameFirst, contactNameLast, nickname, photoURI, markerColor, channelDirectionImageResource, formattedDate,
            color, onColorBackground, contentPaddingTop, contentPaddingBottom, contentPaddingLeft, contentPaddingRight, darkContentOverlay, smallText,
            devicePixelDensity, allowEmoji);
    }

    /**
     * Returns the group-tile layout id, the same value that SmallGroupContactViewModel.getType
     * reports.
     */
    @Override
    public int getType() {
        return R.layout.contact_small_item_group_2;
    }
}
