/*
 * Binds a SmallGroupContactViewModel, which holds one or two small contacts, to a single tile row
 * with two contact cells. The constructor stores the shared rendering settings and then builds one
 * ContactViewHolder per cell. Each cell also gets a margin on its inner edge so the two sit apart.
 * bind always fills the left cell and either fills or hides the right one, while clear resets
 * both.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.allelor.R;
import com.allelor.clean.presentation.maincontent.tile.TileViewHolder;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.util.GlideRequest;
import com.allelor.util.palette.PaletteBitmap;

class SmallGroupContactViewHolder extends TileViewHolder<SmallGroupContactViewModel> {

    /**
     * Wraps the view with id contact_small_1 and is created in initLeft.
     */
    private ContactViewHolder contactViewHolderLeft;
    /**
     * Wraps the view with id contact_small_2 and is created in initRight.
     */
    private ContactViewHolder contactViewHolderRight;

    /**
     * These settings are kept so that initLeft and initRight can pass the same values to both
     * inner holders, which means they must be assigned before those calls.
     */
    private int tileCornerRadius;
    private int tileStrokeWidth;
    private int tileSpacing;

    private MultiTransformation<Bitmap> bitmapMultiTransformation;
    private DisplayTilesContent displayTilesContent;
    private DisplayContactName displayContactName;
    private GlideRequest<PaletteBitmap> glideRequest;
    private RequestManager requestManager;

    SmallGroupContactViewHolder(View itemView,
                                int tileCornerRadius,
                                int tileStrokeWidth,
                                int tileSpacing,
                                MultiTransformation<Bitmap> bitmapMultiTransformation,
                                DisplayTilesContent displayTilesContent,
                                DisplayContactName displayContactName,
                                GlideRequest<PaletteBitmap> glideRequest,
                                RequestManager requestManager) {
        super(itemView);

        this.tileCornerRadius = tileCornerRadius;
        this.tileStrokeWidth = tileStrokeWidth;
        this.tileSpacing = tileSpacing;
        this.bitmapMultiTransformation = bitmapMultiTransformation;
        this.displayTilesContent = displayTilesContent;
        this.displayContactName = displayContactName;
        this.glideRequest = glideRequest;
        this.requestManager = requestManager;

        // Order matters here. Both init methods read the fields assigned above, so calling them
        // earlier would build holders with zero sizes and null settings.
        initLeft();
        initRight();
    }

    private void initLeft() {
        View itemViewLeft = itemView.findViewById(R.id.contact_small_1);
        contactViewHolderLeft = new ContactViewHolder(itemViewLeft,
            tileCornerRadius,
            tileStrokeWidth,
            bitmapMultiTransformation,
            displayTilesContent,
            displayContactName,
            glideRequest,
            requestManager);
        // Small cells use their name view as the bottom area, unlike the rectangle tile's separate
        // bottom_layout.
        contactViewHolderLeft.setBottomLayout(contactViewHolderLeft.contactName);

        // Add spacing.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) itemViewLeft.getLayoutParams();
        // The cast requires margin-capable layout params, otherwise it throws ClassCastException.
        // Example: with tileSpacing 8, the left, top and bottom margins are kept and the right
        // margin becomes 8. With the right cell's left margin also at 8, the gap between the cells
        // is 16.
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin,
            marginLayoutParams.topMargin,
            tileSpacing,
            marginLayoutParams.bottomMargin);
    }

    private void initRight() {
        View itemViewRight = itemView.findViewById(R.id.contact_small_2);
        contactViewHolderRight = new ContactViewHolder(itemViewRight,
            tileCornerRadius,
            tileStrokeWidth,
            bitmapMultiTransformation,
            displayTilesContent,
            displayContactName,
            glideRequest,
            requestManager);
        contactViewHolderRight.setBottomLayout(contactViewHolderRight.contactName);

        // Add spacing.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) itemViewRight.getLayoutParams();
        // Mirror of the left cell: only the left margin changes, on the edge that faces the left
        // cell.
        marginLayoutParams.setMargins(tileSpacing,
            marginLayoutParams.topMargin,
            marginLayoutParams.rightMargin,
            marginLayoutParams.bottomMargin);
    }

    @Override
    public void bind(SmallGroupContactViewModel item) {
        contactViewHolderLeft.bind(item.getViewModelLeft(), false);
        // With only one contact, the right cell becomes INVISIBLE rather than GONE, so it keeps
        // its space in the layout. Its previous content is not cleared here.
        if (item.getViewModelRight() != null) {
            // Visibility is reset to VISIBLE on every non-null bind, because a recycled holder may
            // have been hidden by an earlier one-contact group.
            contactViewHolderRight.getRootView().setVisibility(View.VISIBLE);
            contactViewHolderRight.bind(item.getViewModelRight(), false);
        } else {
            contactViewHolderRight.getRootView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void clear() {
        // Both cells are cleared, even when the right one is hidden.
        contactViewHolderLeft.clear();
        contactViewHolderRight.clear();
    }
}
