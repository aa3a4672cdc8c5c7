/*
 * Wires `SetWallpaperViewBottomSheet` to its inflated layout. The constructor looks up each
 * required view by id, assigns the annotated fields, and attaches `DebouncingOnClickListener`s
 * that call the matching click methods. The clicked views are kept in fields so that `unbind` can
 * detach their listeners and clear every field. `unbind` works only once, because it clears
 * `target` and throws if it is called again.
 */
package com.allelor.pl.features.backgroundpicture.setbackground.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class SetWallpaperViewBottomSheet_ViewBinding implements Unbinder {
  private SetWallpaperViewBottomSheet target;

  private View canvyWallpaperLayoutView;

  private View addPhotoLayoutView;

  private View takePhotoLayoutView;

  private View resetWallpaperView;

  private View closeButtonView;

  @UiThread
  public SetWallpaperViewBottomSheet_ViewBinding(SetWallpaperViewBottomSheet target, View source) {
    this.target = target;

    View view;
    // The description strings name the field and method a view serves, and they appear in the
    // error if the required id is missing from the layout.
    target.switch_transparent_tiles = Utils.findRequiredViewAsType(source, R.id.switch_transparent_tiles, "field 'switch_transparent_tiles'", SwitchCompat.class);
    // The same view is used both as the field and as the click source for
    // `onResetWallpaperClicked`.
    view = Utils.findRequiredView(source, R.id.reset_wallpaper_textView, "field 'reset_wallpaper_textView' and method 'onResetWallpaperClicked'");
    target.reset_wallpaper_textView = Utils.castView(view, R.id.reset_wallpaper_textView, "field 'reset_wallpaper_textView'", TextView.class);
    resetWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetWallpaperClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "field 'close_button' and method 'onCloseClicked'");
    target.close_button = Utils.castView(view, R.id.close_button, "field 'close_button'", AppCompatImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    target.canvyWallpaper_imageView = Utils.findRequiredViewAsType(source, R.id.canvyWallpaper_imageView, "field 'canvyWallpaper_imageView'", AppCompatImageView.class);
    // These three layout views get only click handlers and no fields, so they are tracked only in
    // this class for `unbind`.
    view = Utils.findRequiredView(source, R.id.canvyWallpaper_layout, "method 'onCanvyWallpaperClicked'");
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
    view = Utils.findRequiredView(source, R.id.add_photo_layout, "method 'onAddPhotoClicked'");
    addPhotoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddPhotoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWallpaperViewBottomSheet target = this.target;
    // A second `unbind` fails here, because `target` was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_transparent_tiles = null;
    target.reset_wallpaper_textView = null;
    target.close_button = null;
    target.canvyWallpaper_imageView = null;

    // Detaching each listener drops its reference to `target`, and the view fields are then
    // cleared as well.
    resetWallpaperView.setOnClickListener(null);
    resetWallpaperView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    canvyWallpaperLayoutView.setOnClickListener(null);
    canvyWallpaperLayoutView = null;
    takePhotoLayoutView.setOnClickListener(null);
    takePhotoLayoutView = null;
    addPhotoLayoutView.setOnClickListener(null);
    addPhotoLayoutView = null;
  }
}
