/*
 * Holds the display data for one contact tile in the large layout: everything the base item takes,
 * plus a channel-direction image resource and a preformatted date string, both fixed at
 * construction. Subclasses reuse these fields unchanged and differ only in the layout id that
 * getType returns.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import com.allelor.R;

public class LargeContactViewModel extends ContactViewModelItem {

    /**
     * Drawable resource id that RectangleContactViewHolder passes straight to setImageResource.
     */
    private final int channelDirectionImageResource;
    /**
     * Text that is already formatted. A null or empty value makes RectangleContactViewHolder hide
     * both the date and the direction icon.
     */
    private final String formattedDate;

    /**
     * Package-private, so instances are built only inside this package. The two extra values are
     * kept here, and the rest go to the base class in their original order.
     */
    LargeContactViewModel(long id,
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
        super(id, memberId, selected, contactNameFirst, contactNameLast, nickname, photoURI, markerColor, color,
            onColorBackground, contentPaddingTop, contentPaddingBottom, contentPaddingLeft, contentPaddingRight,
            darkContentOverlay, smallText, devicePixelDensity, allowEmoji);
        this.channelDirectionImageResource = channelDirectionImageResource;
        this.formattedDate = formattedDate;
    }

    public int getChannelDirectionImageResource() {
        return channelDirectionImageResource;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    /**
     * Item identity comes from getContactId(). The rectangle and small subclasses inherit this,
     * and SmallGroupContactViewModel reuses it through its left entry.
     */
    @Override
    public long getId() {
        return getContactId();
    }

    @Override
    public String toString() {
        return super.toString()
                + "LargeContactViewModel{"
                + "channelDirectionImageResource='" + channelDirectionImageResource + '\''
                + ", formattedDate='" + formattedDate + '\''
                + '}';
    }

    /**
     * Returns a layout resource id as the item type. RectangleContactViewModel and
     * SmallContactViewModel override it with their own layouts.
     */
    @Override
    public int getType() {
        return R.layout.contact_large_item_2;
    }
}
