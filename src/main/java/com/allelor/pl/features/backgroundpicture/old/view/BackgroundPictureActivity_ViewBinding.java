/*
 * Connects BackgroundPictureActivity to its layout: the constructor looks up the three views the
 * activity declares with @BindView, assigns them to its fields, and attaches click listeners that
 * call the five @OnClick handlers. unbind reverses this by clearing the activity's fields and the
 * listeners. The lookups use ButterKnife's required-view helpers, so a missing or wrongly typed
 * view fails with an exception that names the field or method given in the string arguments.
 */
package com.allelor.pl.features.backgroundpicture.old.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class BackgroundPictureActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private BackgroundPictureActivity target;

    /**
     * Views that have listeners are kept here so unbind can detach them.
     */
    private View resetWallpaperView;
    private View canvyWallpaperLayoutView;
    private View takePhotoLayoutView;
    private View addPhotoLayoutView;
    private View fabButtonView;

    @UiThread
    public BackgroundPictureActivity_ViewBinding(BackgroundPictureActivity target) {
        // Searches the window's decor view, so it must run after the activity's content view has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BackgroundPictureActivity_ViewBinding(final BackgroundPictureActivity target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.contacts_grid = Utils.findRequiredViewAsType(source, R.id.contacts_grid, "field 'contacts_grid'", RecyclerView.class);
        // reset_wallpaper_textView is both a field and a click target, so one lookup serves both,
        // and castView checks its type.
        view = Utils.findRequiredView(source, R.id.reset_wallpaper_textView, "field 'reset_wallpaper_textView' and method 'onResetWallpaperClicked'");
        target.reset_wallpaper_textView = Utils.castView(view, R.id.reset_wallpaper_textView, "field 'reset_wallpaper_textView'", TextView.class);
        resetWallpaperView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick,
        // which forwards to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResetWallpaperClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.canvy_wallpaper_layout, "method 'onCanvyWallpaperClicked'");
        canvyWallpaperLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCanvyWallpaperClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.take_photo_layout, "method 'onTakePhotoClicked'");
        takePhotoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTakePhotoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_photo_layout, "method 'onGalleryClicked'");
        addPhotoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGalleryClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_button, "method 'onCheckMarkClicked'");
        fabButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckMarkClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BackgroundPictureActivity target = this.target;
        // A second unbind throws instead of failing on the already cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.contacts_grid = null;
        target.reset_wallpaper_textView = null;

        // Removing the listeners drops the views' references back to the activity that the
        // anonymous listener classes hold.
        resetWallpaperView.setOnClickListener(null);
        resetWallpaperView = null;
        canvyWallpaperLayoutView.setOnClickListener(null);
        canvyWallpaperLayoutView = null;
        takePhotoLayoutView.setOnClickListener(null);
        takePhotoLayoutView = null;
        addPhotoLayoutView.setOnClickListener(null);
        addPhotoLayoutView = null;
        fabButtonView.setOnClickListener(null);
        fabButtonView = null;
    }
}
