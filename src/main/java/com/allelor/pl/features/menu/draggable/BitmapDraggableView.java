/*
 * Builds the image shown while a contact is dragged. It is either a circular crop of a picture
 * loaded asynchronously by Glide, or an avatar drawable tinted with a colour. Both paths size the
 * image to the circle size times 1.3. A bare View serves as the drag's view, and the inner shadow
 * builder draws the current image centred under the touch point.
 */
package com.allelor.pl.features.menu.draggable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.util.GlideApp;

public class BitmapDraggableView implements DraggableView {
    /**
     * For example, a circle_shape_size of 100 px gives a 130 px image.
     */
    private static final float SCALE_FACTOR = 1.3f;

    private final View view;
    private final int size;
    /**
     * Written from Glide's callback in the picture constructor, so it may still be null when a
     * drag starts.
     */
    private Bitmap image;
    private ShadowBuilder shadowBuilder;
    private SettingsInteractor settingsInteractor;


    /**
     * Shared setup for both public constructors. size has to be set here, before the picture load
     * passes it to override.
     */
    private BitmapDraggableView(final Context context) {
        this.view = new View(context);
        this.shadowBuilder = new ShadowBuilder(view);
        this.size = (int) (context.getResources().getDimensionPixelSize(R.dimen.circle_shape_size) * SCALE_FACTOR);
        settingsInteractor = new SettingsInteractor(context);
    }

    public BitmapDraggableView(final Context context, Uri pictureUri) {
        this(context);
        // The load is asynchronous and image stays null until onResourceReady runs. centerCrop
        // with override yields a size-by-size bitmap, which is then turned into a circular bitmap
        // using the black colour.
        GlideApp.with(context)
                .asBitmap()
                .load(pictureUri)
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.default_user_picture))
                .centerCrop()
                .dontAnimate()
                .override(size, size)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource, @Nullable final Transition<? super Bitmap> transition) {
                        image = DraggableUtil.createCircularBitmap(resource, ContextCompat.getColor(context, R.color.black));
                    }
                });
    }

    public BitmapDraggableView(final Context context, final int color) {
        this(context);
        // The ic_contact_avatar drawable is used for the monochrome palette or for transparent
        // tiles; ic_contact_avatar_white is used otherwise.
        if(settingsInteractor.getColorPalette() == ColorPalette.MONOCHROME
                || settingsInteractor.getTransparentTiles()) {
            image = DraggableUtil.createAvatarBitmap(context, size, R.drawable.ic_contact_avatar, color);
        } else {
            image = DraggableUtil.createAvatarBitmap(context, size, R.drawable.ic_contact_avatar_white, color);
        }

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View.DragShadowBuilder getShadow() {
        return shadowBuilder;
    }

    private class ShadowBuilder extends View.DragShadowBuilder {

        public ShadowBuilder(final View v) {
            super(v);
        }

        @Override
        public void onDrawShadow(final Canvas canvas) {
            // Nothing is drawn while the picture has not loaded yet.
            if (null != image) {
                canvas.drawBitmap(image, 0, 0, null);
            }
        }

        @Override
        public void onProvideShadowMetrics(final Point outShadowSize, final Point outShadowTouchPoint) {
            if (null != image) {
                outShadowSize.x = image.getWidth();
                outShadowSize.y = image.getHeight();
                outShadowTouchPoint.x = outShadowSize.x / 2;
                outShadowTouchPoint.y = outShadowSize.y / 2;
            }
        }

    }

}
