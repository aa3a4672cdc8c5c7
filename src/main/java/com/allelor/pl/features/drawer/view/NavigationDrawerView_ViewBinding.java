/*
 * Wires a NavigationDrawerView to its layout: the constructor finds each required view under
 * source, casts it to the field's type and stores it on the target, and attaches debounced click
 * listeners that call onImageClick and onAcceptCodeClick. unbind reverses this exactly once,
 * clearing every field and both listeners.
 */
package com.allelor.pl.features.drawer.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class NavigationDrawerView_ViewBinding implements Unbinder {
  private NavigationDrawerView target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View acceptCodeView;

  private View profileImageView;

  @UiThread
  public NavigationDrawerView_ViewBinding(final NavigationDrawerView target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'drawerLayout'", DrawerLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_drawer_image, "field 'ivProfilePicture' and method 'onImageClick'");
    target.ivProfilePicture = Utils.castView(view, R.id.iv_drawer_image, "field 'ivProfilePicture'", ImageView.class);
    profileImageView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick();
      }
    });
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_drawer_name, "field 'tvProfileName'", TextView.class);
    target.tvFriendCount = Utils.findRequiredViewAsType(source, R.id.tv_drawer_friends_count, "field 'tvFriendCount'", TextView.class);
    target.rvOptionsList = Utils.findRequiredViewAsType(source, R.id.rv_drawer_options, "field 'rvOptionsList'", RecyclerView.class);
    target.etAcceptCode = Utils.findRequiredViewAsType(source, R.id.et_accept_code, "field 'etAcceptCode'", EditText.class);
    target.ivAcceptCode = Utils.findRequiredViewAsType(source, R.id.iv_accept_code, "field 'ivAcceptCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_accept_code, "field 'flAcceptCodeContainer' and method 'onAcceptCodeClick'");
    target.flAcceptCodeContainer = Utils.castView(view, R.id.fl_accept_code, "field 'flAcceptCodeContainer'", FrameLayout.class);
    acceptCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptCodeClick();
      }
    });
    target.code_layout = Utils.findRequiredView(source, R.id.ll_code_container, "field 'code_layout'");
    target.vBlurContainer = Utils.findRequiredView(source, R.id.fragment_menu, "field 'vBlurContainer'");
    target.ivUserCount = Utils.findRequiredViewAsType(source, R.id.iv_user_count, "field 'ivUserCount'", AppCompatImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NavigationDrawerView target = this.target;
    // A second call throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.ivProfilePicture = null;
    target.tvProfileName = null;
    target.tvFriendCount = null;
    target.rvOptionsList = null;
    target.etAcceptCode = null;
    target.ivAcceptCode = null;
    target.flAcceptCodeContainer = null;
    target.code_layout = null;
    target.vBlurContainer = null;
    target.ivUserCount = null;

    // Both listeners are removed as well, since each anonymous listener still refers to the
    // target.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    acceptCodeView.setOnClickListener(null);
    acceptCodeView = null;
  }
}
