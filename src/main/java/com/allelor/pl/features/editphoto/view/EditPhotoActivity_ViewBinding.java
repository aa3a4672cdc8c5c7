/*
 * Connects the edit-photo activity's fields to the views in its layout and wires its four buttons
 * to activity methods. The constructor looks up each view by id, stores it in the activity and
 * attaches debounced click listeners. unbind reverses all of it once: it nulls the activity fields
 * and detaches the listeners.
 */
package com.allelor.pl.features.editphoto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class EditPhotoActivity_ViewBinding implements Unbinder {
  private EditPhotoActivity target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners after the activity
   * fields are nulled.
   */
  private View cameraButtonView;
  private View galleryButtonView;
  private View clearPhotoButtonView;
  private View editPhotoButtonView;

  @UiThread
  public EditPhotoActivity_ViewBinding(EditPhotoActivity target) {
    // With no explicit root, views are searched in the activity window's decor view, so this must
    // run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhotoActivity_ViewBinding(final EditPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each required view must exist with the expected type; a missing or mismatched view fails at
    // once with a message that names the field.
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.edit_photo_images_list, "field 'rvPhotos'", RecyclerView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.edit_photo_contact_name, "field 'tvContactName'", TextView.class);
    target.ivContactImage = Utils.findRequiredViewAsType(source, R.id.edit_photo_contact_image, "field 'ivContactImage'", AppCompatImageView.class);
    // The view is looked up once and then both cast into the field and given the click listener,
    // so field and listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.camera_button, "field 'bCamera' and method 'onCameraButton'");
    target.bCamera = Utils.castView(view, R.id.camera_button, "field 'bCamera'", AppCompatImageView.class);
    cameraButtonView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_button, "field 'bGallery' and method 'onGalleryButton'");
    target.bGallery = Utils.castView(view, R.id.gallery_button, "field 'bGallery'", AppCompatImageView.class);
    galleryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGalleryButton();
      }
    });
    target.pbImageListLoader = Utils.findRequiredViewAsType(source, R.id.edit_photo_images_list_loader, "field 'pbImageListLoader'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.clear_photo_contact_image_button, "field 'bClearPhoto' and method 'onClearContactImageButton'");
    target.bClearPhoto = Utils.castView(view, R.id.clear_photo_contact_image_button, "field 'bClearPhoto'", AppCompatImageView.class);
    clearPhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearContactImageButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_photo_contact_image_button, "field 'bEditPhoto' and method 'onEditContactImageButton'");
    target.bEditPhoto = Utils.castView(view, R.id.edit_photo_contact_image_button, "field 'bEditPhoto'", AppCompatImageView.class);
    editPhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditContactImageButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhotoActivity target = this.target;
    // unbind works only once; the target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhotos = null;
    target.tvContactName = null;
    target.ivContactImage = null;
    target.bCamera = null;
    target.bGallery = null;
    target.pbImageListLoader = null;
    target.bClearPhoto = null;
    target.bEditPhoto = null;

    // Detaching the listeners drops the anonymous classes that still reference the activity, so
    // the views no longer keep it reachable.
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
    clearPhotoButtonView.setOnClickListener(null);
    clearPhotoButtonView = null;
    editPhotoButtonView.setOnClickListener(null);
    editPhotoButtonView = null;
  }
}
