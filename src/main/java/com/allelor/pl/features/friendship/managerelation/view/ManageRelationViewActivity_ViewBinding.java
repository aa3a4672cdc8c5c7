/*
 * Connects the activity's view fields to views found by id under a root view and puts a click
 * listener on fab_manage_relation_next that calls onPageActionClick. unbind sets every field to
 * null and removes that listener. The one-argument constructor uses the window's decor view as the
 * root, so the content view must already be set.
 */
package com.allelor.pl.features.friendship.managerelation.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class ManageRelationViewActivity_ViewBinding implements Unbinder {
  private ManageRelationViewActivity target;

  private View fabNextView;

  @UiThread
  public ManageRelationViewActivity_ViewBinding(ManageRelationViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageRelationViewActivity_ViewBinding(final ManageRelationViewActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or the view has another
    // type, so every listed id must exist there.
    target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
    target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
    target.ivLeftPicture = Utils.findRequiredViewAsType(source, R.id.iv_left_picture, "field 'ivLeftPicture'", ImageView.class);
    target.ivRightPicture = Utils.findRequiredViewAsType(source, R.id.iv_right_picture, "field 'ivRightPicture'", ImageView.class);
    target.tvTilesTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTilesTitle'", TextView.class);
    target.vpTilesPager = Utils.findRequiredViewAsType(source, R.id.vp_manage_relation_pager, "field 'vpTilesPager'", ViewPager.class);
    target.fabNext = Utils.findRequiredViewAsType(source, R.id.fab_imageView, "field 'fabNext'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_background_image = Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'iv_background_image'", ImageView.class);
    View view;
    // The click target is looked up under its own id, apart from the fabNext icon field, and the
    // view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fab_manage_relation_next, "method 'onPageActionClick'");
    fabNextView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not move two
    // pages or start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPageActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageRelationViewActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftName = null;
    target.tvRightName = null;
    target.ivLeftPicture = null;
    target.ivRightPicture = null;
    target.tvTilesTitle = null;
    target.vpTilesPager = null;
    target.fabNext = null;
    target.toolbar = null;
    target.iv_background_image = null;

    fabNextView.setOnClickListener(null);
    fabNextView = null;
  }
}
