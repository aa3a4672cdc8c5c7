/*
 * Model for the rectangle contact tile. It has the same data and item id as LargeContactViewModel
 * and differs only in the layout id that getType returns. SmallContactViewModel extends it in
 * turn.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import com.allelor.R;

public class RectangleContactViewModel extends LargeContactViewModel {

    /**
     * Passes every argument to LargeContactViewModel unchanged and in the same order. Any
     * parameter added there has to be threaded through here and through SmallContactViewModel as
     * well.
     */
    RectangleContactViewModel(long id,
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
     * Selects the rectangle layout. RectangleContactViewHolder binds this type and reads the
     * direction icon and date through the inherited getters.
     */
    @Override
    public int getType() {
        return R.layout.contact_rectangle_item_2;
    }

}
