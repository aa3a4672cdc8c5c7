/*
 * Connects a CanvyActivity to its layout. The constructor looks up seventeen views by id, stores
 * them in the activity's fields, and wires four click targets to the activity's tap methods.
 * unbind reverses this: it clears those fields, drops the click listeners and forgets the
 * activity, so it may run only once per binding. The one-argument constructor searches from the
 * window's decor view, so the activity's content view must already be set when it runs.
 */
package com.allelor.pl.features.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class CanvyActivity_ViewBinding implements Unbinder {
  private CanvyActivity target;

  /**
   * The click-target views are kept so unbind can detach their listeners; of these, only the
   * dialer view is also stored in an activity field.
   */
  private View dialerView;

  private View navigationMenuView;

  private View arrangementView;

  private View shopView;

  @UiThread
  public CanvyActivity_ViewBinding(CanvyActivity target) {
    // Searching from the decor view covers the whole window, including the content view set by the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanvyActivity_ViewBinding(final CanvyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentView'", RelativeLayout.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'backgroundImageView'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", ProgressBar.class);
    target.vpHeaderContainer = Utils.findRequiredViewAsType(source, R.id.vp_header_container, "field 'vpHeaderContainer'", ViewPager.class);
    target.cvWidgetContainerPageIndicator = Utils.findRequiredViewAsType(source, R.id.cv_widget_container_page_indicator, "field 'cvWidgetContainerPageIndicator'", CardView.class);
    target.tvWidgetContainerPageIndicator = Utils.findRequiredViewAsType(source, R.id.tv_widget_container_page_indicator, "field 'tvWidgetContainerPageIndicator'", TextView.class);
    target.arrangementIv = Utils.findRequiredViewAsType(source, R.id.arrangement_iv, "field 'arrangementIv'", AppCompatImageView.class);
    target.directionIv = Utils.findRequiredViewAsType(source, R.id.direction_iv, "field 'directionIv'", AppCompatImageView.class);
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.iv_shop_icon, "field 'shopIcon'", AppCompatImageView.class);
    target.headerFrame = Utils.findRequiredViewAsType(source, R.id.header_frame, "field 'headerFrame'", FrameLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    // These two are taken as plain View, so no type check is done beyond the view existing.
    target.status_bar = Utils.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
    target.status_bar_frame_layout = Utils.findRequiredView(source, R.id.status_bar_frame_layout, "field 'status_bar_frame_layout'");
    // The dialer button is both a field and a click target, so it is found once, cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.dialer_button, "field 'dialer_image_button' and method 'dialerTap'");
    target.dialer_image_button = Utils.castView(view, R.id.dialer_button, "field 'dialer_image_button'", ImageButton.class);
    dialerView = view;
    // A debouncing listener drops further clicks until the main thread has handled the current
    // one, so a fast double tap calls dialerTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dialerTap();
      }
    });
    target.contactsLogContainerPager = Utils.findRequiredViewAsType(source, R.id.vp_contacts_log_container, "field 'contactsLogContainerPager'", ViewPager.class);
    // The navigation menu, arrangement and shop views only get click handlers; the activity keeps
    // no field for them.
    view = Utils.findRequiredView(source, R.id.navigation_menu, "method 'navigationMenuTap'");
    navigationMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigationMenuTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrangement, "method 'arrangementTap'");
    arrangementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.arrangementTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'shopTap'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shopTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CanvyActivity target = this.target;
    // A second unbind fails here instead of touching an activity that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields releases the activity's references to the layout once it is torn
    // down.
    target.parentView = null;
    target.backgroundImageView = null;
    target.searchView = null;
    target.appBar = null;
    target.loaderView = null;
    target.vpHeaderContainer = null;
    target.cvWidgetContainerPageIndicator = null;
    target.tvWidgetContainerPageIndicator = null;
    target.arrangementIv = null;
    target.directionIv = null;
    target.shopIcon = null;
    target.headerFrame = null;
    target.searchLayout = null;
    target.status_bar = null;
    target.status_bar_frame_layout = null;
    target.dialer_image_button = null;
    target.contactsLogContainerPager = null;

    // Listeners are removed so a late click cannot call into the activity after unbinding.
    dialerView.setOnClickListener(null);
    dialerView = null;
    navigationMenuView.setOnClickListener(null);
    navigationMenuView = null;
    arrangementView.setOnClickListener(null);
    arrangementView = null;
    shopView.setOnClickListener(null);
    shopView = null;
  }
}
