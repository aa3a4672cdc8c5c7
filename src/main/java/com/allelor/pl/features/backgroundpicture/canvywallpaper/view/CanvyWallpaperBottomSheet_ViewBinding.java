/*
 * Binds the bottom sheet's recyclerView field and back button from the inflated layout and clears
 * them again on unbind. The back button calls onBackButtonClicked through a debouncing listener.
 * Calling unbind a second time throws, because the target is cleared on the first call.
 */
package com.allelor.pl.features.backgroundpicture.canvywallpaper.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class CanvyWallpaperBottomSheet_ViewBinding implements Unbinder {
  private CanvyWallpaperBottomSheet target;

  private View backButtonView;

  @UiThread
  public CanvyWallpaperBottomSheet_ViewBinding(final CanvyWallpaperBottomSheet target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or of the wrong type, naming the field in its
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CanvyWallpaperBottomSheet target = this.target;
    // A second unbind fails here instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener stops the button from calling into a fragment that has been unbound.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
