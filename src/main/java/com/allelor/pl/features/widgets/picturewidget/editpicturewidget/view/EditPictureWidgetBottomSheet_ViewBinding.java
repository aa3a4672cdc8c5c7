/*
 * Binds the bottom sheet's three view fields and five click targets from a source view, and clears
 * them in unbind. The constructor looks up each required view by id, assigns the matching field on
 * the target and sets a debouncing listener that calls the target's click method. The reset header
 * view is both a field and a click target, so it is looked up once. unbind may run only once;
 * after that target is null and a second call throws.
 */
package com.allelor.pl.features.widgets.picturewidget.editpicturewidget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class EditPictureWidgetBottomSheet_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private EditPictureWidgetBottomSheet target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View closeButtonView;

  private View takePhotoView;

  private View canvyPhotoView;

  private View resetHeaderView;

  private View addPhotoView;

  @UiThread
  public EditPictureWidgetBottomSheet_ViewBinding(EditPictureWidgetBottomSheet target, View source) {
    this.target = target;

    // The description string is used in the error raised when the view is missing or has the wrong
    // type.
    target.switch_remove_text = Utils.findRequiredViewAsType(source, R.id.switch_remove_text, "field 'switch_remove_text'", SwitchCompat.class);
    target.switch_no_photo = Utils.findRequiredViewAsType(source, R.id.switch_no_photo, "field 'switch_no_photo'", SwitchCompat.class);
    View view;
    // A single lookup serves both the field and the onResetWallpaperClicked handler, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.reset_header_textView, "field 'reset_header_textView' and method 'onResetWallpaperClicked'");
    target.reset_header_textView = Utils.castView(view, R.id.reset_header_textView, "field 'reset_header_textView'", TextView.class);
    resetHeaderView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, on top of the fragment's own
    // allowClick checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetWallpaperClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.canvyPhoto_imageView, "method 'onCanvyPhotoClicked'");
    canvyPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCanvyPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_imageView, "method 'onTakePhotoClicked'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakePhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo_imageView, "method 'onAddPhotoClicked'");
    addPhotoView = view;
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
    EditPictureWidgetBottomSheet target = this.target;
    // target is read into a local and nulled first, so a repeated unbind fails fast instead of
    // clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_remove_text = null;
    target.switch_no_photo = null;
    target.reset_header_textView = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // handlers.
    resetHeaderView.setOnClickListener(null);
    resetHeaderView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    canvyPhotoView.setOnClickListener(null);
    canvyPhotoView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
  }
}
