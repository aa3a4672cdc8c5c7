/*
 * Shows a large contact tile. It hands the shared contact parts to a ContactViewHolder built over
 * the same item view and fills three extra views itself: channel name, date and direction icon.
 * ButterKnife binds those three views in the constructor before the delegate is created. bind()
 * fills the delegate first and then the extra views, and clear() clears only the delegate.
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

class LargeContactViewHolder extends TileViewHolder<LargeContactViewModel> {

    /**
     * Public so that code outside can reach the shared part of the tile directly.
     */
    public final ContactViewHolder contactViewHolder;

    @BindView(R.id.channel_direction)   AppCompatImageView channelDirectionImage;
    @BindView(R.id.channel_contact_text) TextView channelContactText;
    @BindView(R.id.time_textView)        TextView dateText;

    LargeContactViewHolder(View itemView,
                           int borderColor,
                           int borderSize,
                           MultiTransformation<Bitmap> multiTransformation,
                           DisplayTilesContent displayTilesContent,
                           DisplayContactName displayContactName,
                           GlideRequest<PaletteBitmap> requestBuilder, RequestManager requestManager) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        contactViewHolder = new ContactViewHolder(itemView, borderColor, borderSize, multiTransformation, displayTilesContent, displayContactName, requestBuilder, requestManager);
        // Gives the delegate this layout's bottom area as well.
        contactViewHolder.setBottomLayout(itemView.findViewById(R.id.bottom_layout));
    }

    @Override
    public void bind(LargeContactViewModel model) {
        contactViewHolder.bind(model, true);

        // Both texts take the model's text colour, which the presenter picks from the contact's
        // photo.
        channelContactText.setTextColor(model.getTextColor());
        dateText.setTextColor(model.getTextColor());

        channelContactText.setText(model.getChannelName());
        // The date and the direction icon are shown or hidden together; the presenter leaves the
        // date null when the contact's date is 0 or below, so both disappear.
        if (!TextUtils.isEmpty(model.getFormattedDate())) {
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(model.getFormattedDate());

            channelDirectionImage.setVisibility(View.VISIBLE);
            channelDirectionImage.setImageResource(model.getChannelDirectionImageResource());
        } else {
            // GONE rather than INVISIBLE, so the hidden views take up no space in the layout.
            dateText.setVisibility(View.GONE);
            channelDirectionImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void clear() {
        contactViewHolder.clear();
    }
}
