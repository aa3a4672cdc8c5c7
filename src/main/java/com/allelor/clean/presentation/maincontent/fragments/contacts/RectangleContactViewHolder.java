/*
 * Binds a RectangleContactViewModel to a rectangle tile view. The shared contact content is handed
 * to an inner ContactViewHolder built over the same item view. This holder handles only the
 * channel-direction icon and the date text, which it shows or hides together depending on whether
 * a date string is present.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.allelor.R;
import com.allelor.clean.presentation.maincontent.tile.TileViewHolder;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.util.GlideRequest;
import com.allelor.util.palette.PaletteBitmap;

class RectangleContactViewHolder extends TileViewHolder<RectangleContactViewModel> {

    /**
     * Filled by ButterKnife in the constructor and set back to null when the binding is unbound.
     */
    @BindView(R.id.channel_direction)
    AppCompatImageView channelDirectionImage;
    @BindView(R.id.time_textView)
    TextView dateText;

    /**
     * Renders the shared contact content on the same item view; bind and clear both forward to it.
     */
    public final ContactViewHolder contactViewHolder;


    RectangleContactViewHolder(View itemView,
                               int tileCornerRadius,
                               int tileStrokeWidth,
                               MultiTransformation<Bitmap> bitmapMultiTransformation,
                               DisplayTilesContent displayTilesContent,
                               DisplayContactName displayContactName,
                               GlideRequest<PaletteBitmap> glideRequest,
                               RequestManager requestManager) {
        super(itemView);

        // Fills channelDirectionImage and dateText. bind dereferences both fields, so without this
        // call it would throw a NullPointerException.
        ButterKnife.bind(this, itemView);
        contactViewHolder = new ContactViewHolder(itemView,
            tileCornerRadius,
            tileStrokeWidth,
            bitmapMultiTransformation,
            displayTilesContent,
            displayContactName,
            glideRequest,
            requestManager);
        // The inner holder gets the tile's bottom_layout view as its bottom area, whereas the
        // small group cells use their name view instead.
        contactViewHolder.setBottomLayout(itemView.findViewById(R.id.bottom_layout));
    }

    @Override
    public void bind(RectangleContactViewModel item) {
        contactViewHolder.bind(item, false);

        channelDirectionImage.setImageResource(item.getChannelDirectionImageResource());

        // Colour is set before the visibility decision, so a hidden date view still carries the
        // current item's colour when the holder is recycled.
        dateText.setTextColor(item.getTextColor());
        dateText.setText(item.getFormattedDate());

        // Example: a formattedDate of "" or null takes the else branch, so both views become GONE
        // and take no layout space. Any non-empty string shows both, so the icon never appears
        // without a date.
        if (!TextUtils.isEmpty(item.getFormattedDate())) {
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(item.getFormattedDate());

            channelDirectionImage.setVisibility(View.VISIBLE);
            channelDirectionImage.setImageResource(item.getChannelDirectionImageResource());
        } else {
            dateText.setVisibility(View.GONE);
            channelDirectionImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void clear() {
        // Only the inner holder is cleared; the date text and icon keep their values until the
        // next bind overwrites them.
        contactViewHolder.clear();
    }
}
