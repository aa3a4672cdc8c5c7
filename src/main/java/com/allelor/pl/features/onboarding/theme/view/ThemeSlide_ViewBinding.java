/*
 * Connects ThemeSlide's annotated fields to views in its inflated layout and wires the
 * wallpaper_layout click to onChangeBackgroundPictureClicked. The constructor looks up each view
 * by ID and fails when one is missing or has the wrong type. unbind clears the same fields and the
 * click listener, after which this binding cannot be used again.
 */
package com.allelor.pl.features.onboarding.theme.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;
import com.allelor.pl.features.backgroundpicture.customviews.ContactsPreviewLayout;

public class ThemeSlide_ViewBinding implements Unbinder {
  private ThemeSlide target;

  /**
   * Held only so that unbind can detach its click listener.
   */
  private View wallpaperLayout;

  @UiThread
  public ThemeSlide_ViewBinding(final ThemeSlide target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the ID is not in the
    // layout.
    target.spinner_contacts_spacing = Utils.findRequiredViewAsType(source, R.id.spinner_tiles_spacing, "field 'spinner_contacts_spacing'", Spinner.class);
    target.spinner_color_palette = Utils.findRequiredViewAsType(source, R.id.spinner_color_palette, "field 'spinner_color_palette'", Spinner.class);
    target.top_image = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'top_image'", ImageView.class);
    target.contactsPreviewLayout = Utils.findRequiredViewAsType(source, R.id.contactsPreviewLayout, "field 'contactsPreviewLayout'", ContactsPreviewLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.wallpaper_layout, "method 'onChangeBackgroundPictureClicked'");
    wallpaperLayout = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable task has been posted
    // and run, which comes on top of the fragment's own allowClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeBackgroundPictureClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeSlide target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_contacts_spacing = null;
    target.spinner_color_palette = null;
    target.top_image = null;
    target.contactsPreviewLayout = null;

    wallpaperLayout.setOnClickListener(null);
    wallpaperLayout = null;
  }
}
