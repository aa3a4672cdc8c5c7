/*
 * Connects ManageUpdateActivity's view fields to the views of its layout, and routes clicks on
 * R.id.fab_button to the activity's onClick. The constructor looks up each required view by id and
 * casts it to the field's type. unbind clears those fields and the click listener again. It can
 * run only once; a second call throws IllegalStateException.
 */
package com.allelor.pl.features.friendship.manageupdate.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class ManageUpdateActivity_ViewBinding implements Unbinder {
  private ManageUpdateActivity target;

  private View fabButtonView;

  @UiThread
  public ManageUpdateActivity_ViewBinding(ManageUpdateActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout, the
    // toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageUpdateActivity_ViewBinding(final ManageUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.left_contact_imageView = Utils.findRequiredViewAsType(source, R.id.iv_left_picture, "field 'left_contact_imageView'", AppCompatImageView.class);
    target.left_contact_name_textView = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'left_contact_name_textView'", TextView.class);
    target.right_contact_imageView = Utils.findRequiredViewAsType(source, R.id.iv_right_picture, "field 'right_contact_imageView'", AppCompatImageView.class);
    target.right_contact_name_textView = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'right_contact_name_textView'", TextView.class);
    target.title_text_view = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title_text_view'", TextView.class);
    target.background_layout = Utils.findRequiredView(source, R.id.background_layout, "field 'background_layout'");
    target.fab_button = Utils.findRequiredViewAsType(source, R.id.fab_imageView, "field 'fab_button'", ImageView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_background_image = Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'iv_background_image'", ImageView.class);
    // The click target is looked up separately from the fields. DebouncingOnClickListener drops
    // clicks that arrive in quick succession before forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.fab_button, "method 'onClick'");
    fabButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail the check above.
    this.target = null;

    target.left_contact_imageView = null;
    target.left_contact_name_textView = null;
    target.right_contact_imageView = null;
    target.right_contact_name_textView = null;
    target.title_text_view = null;
    target.background_layout = null;
    target.fab_button = null;
    target.view_pager = null;
    target.toolbar = null;
    target.iv_background_image = null;

    fabButtonView.setOnClickListener(null);
    fabButtonView = null;
  }
}
