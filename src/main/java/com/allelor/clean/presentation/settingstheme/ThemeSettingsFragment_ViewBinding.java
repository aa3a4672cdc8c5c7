/*
 * Binds a ThemeSettingsFragment to its inflated layout. The constructor looks up each required
 * view in source, stores the spinners, preview layout and reset text view in the fragment's
 * fields, and attaches click listeners that forward to the fragment's handlers. unbind undoes this
 * by nulling those fields and removing the listeners. Because it clears the target reference,
 * unbind can succeed only once per binding.
 */
package com.allelor.clean.presentation.settingstheme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;
import com.allelor.pl.features.backgroundpicture.customviews.ContactsPreviewLayout;

public class ThemeSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private ThemeSettingsFragment target;

  /**
   * Kept only so unbind can detach the click listeners set on these views.
   */
  private View resetThemeView;
  private View wallpaperLayoutView;

  @UiThread
  public ThemeSettingsFragment_ViewBinding(final ThemeSettingsFragment target, View source) {
    this.target = target;

    target.spinner_display_tiles_content = Utils.findRequiredViewAsType(
        source, R.id.spinner_display_tiles_content, "field 'spinner_display_tiles_content'", Spinner.class);
    target.spinner_font = Utils.findRequiredViewAsType(source, R.id.spinner_font, "field 'spinner_font'", Spinner.class);
    target.spinner_blur = Utils.findRequiredViewAsType(source, R.id.spinner_blur, "field 'spinner_blur'", Spinner.class);
    // The field and the view id differ here: spinner_contacts_spacing is filled from
    // R.id.spinner_tiles_spacing.
    target.spinner_contacts_spacing = Utils.findRequiredViewAsType(
        source, R.id.spinner_tiles_spacing, "field 'spinner_contacts_spacing'", Spinner.class);
    target.spinner_display_contact_name = Utils.findRequiredViewAsType(
        source, R.id.spinner_display_contact_name, "field 'spinner_display_contact_name'", Spinner.class);
    target.spinner_color_palette = Utils.findRequiredViewAsType(
        source, R.id.spinner_color_palette, "field 'spinner_color_palette'", Spinner.class);
    target.contactsPreviewLayout = Utils.findRequiredViewAsType(
        source, R.id.contactsPreviewLayout, "field 'contactsPreviewLayout'", ContactsPreviewLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so its description names both;
    // castView then requires the view to be a TextView.
    view = Utils.findRequiredView(source, R.id.reset_theme_textView, "field 'reset_theme_textView' and method 'onResetThemeClicked'");
    target.reset_theme_textView = Utils.castView(view, R.id.reset_theme_textView, "field 'reset_theme_textView'", TextView.class);
    resetThemeView = view;
    // The debouncing listener filters rapid repeated clicks before doClick reaches the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetThemeClicked();
      }
    });
    // No fragment field receives this view; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.wallpaper_layout, "method 'onChangeBackgroundPictureClicked'");
    wallpaperLayoutView = view;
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
    ThemeSettingsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_display_tiles_content = null;
    target.spinner_font = null;
    target.spinner_blur = null;
    target.spinner_contacts_spacing = null;
    target.spinner_display_contact_name = null;
    target.spinner_color_palette = null;
    target.contactsPreviewLayout = null;
    target.reset_theme_textView = null;

    // Removing the listeners drops the views' references to the anonymous classes that capture the
    // fragment.
    resetThemeView.setOnClickListener(null);
    resetThemeView = null;
    wallpaperLayoutView.setOnClickListener(null);
    wallpaperLayoutView = null;
  }
}
