/*
 * Binds SetContactPictureActivity's view fields to views found by id under a source view, and
 * attaches click handlers to two of those views. The one-argument constructor uses the activity's
 * window as the source. Each lookup is required, so a missing id or a wrong view type fails during
 * construction rather than later. unbind reverses the work: it nulls every bound field and
 * detaches both click listeners. unbind may run only once.
 */
package com.allelor.pl.features.setcontactpicture.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class SetContactPictureActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is what marks this
   * binding as already cleared.
   */
  private SetContactPictureActivity target;

  /**
   * Kept only so unbind can remove the click listener set on background_layout.
   */
  private View backgroundLayoutView;

  /**
   * Kept only so unbind can remove the click listener set on the fab_next view.
   */
  private View fabNextView;

  @UiThread
  public SetContactPictureActivity_ViewBinding(SetContactPictureActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // entire activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetContactPictureActivity_ViewBinding(final SetContactPictureActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws if the id is absent. The AsType variants also throw if the
    // view is of another class. The quoted text names the field in that error message.
    target.ic_middle_image =
            Utils.findRequiredViewAsType(source, R.id.ic_middle_image, "field 'ic_middle_image'", ImageView.class);
    target.searchView =
            Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.title_cardView =
            Utils.findRequiredViewAsType(source, R.id.title_cardView, "field 'title_cardView'", CardView.class);
    target.share_image_layout =
            Utils.findRequiredView(source, R.id.share_image_layout, "field 'share_image_layout'");
    target.right_layout =
            Utils.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.tvLeftName =
            Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
    target.tvRightName =
            Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
    target.ivLeftPicture =
            Utils.findRequiredViewAsType(source, R.id.iv_left_picture, "field 'ivLeftPicture'", ImageView.class);
    target.ivRightPicture =
            Utils.findRequiredViewAsType(source, R.id.iv_right_picture, "field 'ivRightPicture'", ImageView.class);
    target.vpTilesPager =
            Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpTilesPager'", ViewPager.class);
    target.fabNext =
            Utils.findRequiredViewAsType(source, R.id.fab_imageView, "field 'fabNext'", ImageView.class);
    target.toolbar =
            Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_background_image =
            Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'iv_background_image'", ImageView.class);
    // background_layout is both stored in a field and given a handler, so the error description
    // names both uses.
    view =
            Utils.findRequiredView(source, R.id.background_layout, "field 'background_layout' and method 'onBackgroundClicked'");
    target.background_layout = view;
    backgroundLayoutView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so onBackgroundClicked does
    // not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundClicked();
      }
    });
    // The handler goes on fab_next, which is a different id from fab_imageView stored in fabNext.
    // This view is held only in fabNextView and in no activity field.
    view = Utils.findRequiredView(source, R.id.fab_next, "method 'onCheckMarkClicked'");
    fabNextView = view;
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
    // The target is copied to a local before being cleared, so the fields can still be nulled
    // through it.
    SetContactPictureActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_middle_image = null;
    target.searchView = null;
    target.title_cardView = null;
    target.share_image_layout = null;
    target.right_layout = null;
    target.tvLeftName = null;
    target.tvRightName = null;
    target.ivLeftPicture = null;
    target.ivRightPicture = null;
    target.vpTilesPager = null;
    target.fabNext = null;
    target.toolbar = null;
    target.iv_background_image = null;
    target.background_layout = null;

    // Removing the listeners drops the anonymous handlers that reference the activity.
    backgroundLayoutView.setOnClickListener(null);
    backgroundLayoutView = null;
    fabNextView.setOnClickListener(null);
    fabNextView = null;
  }
}
