/*
 * Binds the profile activity's views by looking up each required view by id inside a source view,
 * casting it to the field's type and assigning it to the activity. The three image views also get
 * click listeners that forward to handler methods on the activity. unbind() reverses this by
 * nulling the activity's fields and detaching the listeners, and it may run only once. The
 * one-argument constructor searches the window's decor view, so the activity's layout must already
 * be set when it is called.
 */
package com.allelor.pl.features.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;
import com.allelor.pl.ui.views.ExpandableFAB;

public class ProfileViewActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private ProfileViewActivity target;

  /**
   * The clickable views are held separately so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View pictureView;

  private View picturePrivacyView;

  private View namePrivacyView;

  @UiThread
  public ProfileViewActivity_ViewBinding(ProfileViewActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileViewActivity_ViewBinding(final ProfileViewActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and handler and is used in the error raised when this
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_profile_picture, "field 'ivPicture' and method 'onProfilePictureClick'");
    target.ivPicture = Utils.castView(view, R.id.iv_profile_picture, "field 'ivPicture'", AppCompatImageView.class);
    pictureView = view;
    // Debouncing suppresses rapid repeated taps, so one burst of clicks triggers the handler once
    // rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfilePictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_profile_picture_privacy, "field 'ivPicturePrivacy' and method 'onPicturePrivacyClick'");
    target.ivPicturePrivacy = Utils.castView(view, R.id.iv_profile_picture_privacy, "field 'ivPicturePrivacy'", AppCompatImageView.class);
    picturePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPicturePrivacyClick();
      }
    });
    target.ablCollapsingContainer = Utils.findRequiredViewAsType(source, R.id.abl_profile_collapsing_container, "field 'ablCollapsingContainer'", AppBarLayout.class);
    target.ctlCollapsingContainer = Utils.findRequiredViewAsType(source, R.id.ctl_profile_collapsing_container, "field 'ctlCollapsingContainer'", CollapsingToolbarLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_profile_fullname_text, "field 'etName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_profile_fullname_privacy, "field 'ivNamePrivacy' and method 'onNamePrivacyClick'");
    target.ivNamePrivacy = Utils.castView(view, R.id.iv_profile_fullname_privacy, "field 'ivNamePrivacy'", AppCompatImageView.class);
    namePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNamePrivacyClick();
      }
    });
    target.pbNameLoader = Utils.findRequiredViewAsType(source, R.id.pb_profile_name_loader, "field 'pbNameLoader'", ProgressBar.class);
    target.tvConnectionCnt = Utils.findRequiredViewAsType(source, R.id.tv_profile_connection, "field 'tvConnectionCnt'", TextView.class);
    target.tbProfile = Utils.findRequiredViewAsType(source, R.id.tb_profile_toolbar, "field 'tbProfile'", Toolbar.class);
    target.rvDetailsList = Utils.findRequiredViewAsType(source, R.id.rv_profile_details_list, "field 'rvDetailsList'", RecyclerView.class);
    target.fabDisplayMode = Utils.findRequiredViewAsType(source, R.id.fab_profile_display_mode, "field 'fabDisplayMode'", ExpandableFAB.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileViewActivity target = this.target;
    // A second unbind fails loudly instead of dereferencing the already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.ivPicturePrivacy = null;
    target.ablCollapsingContainer = null;
    target.ctlCollapsingContainer = null;
    target.etName = null;
    target.ivNamePrivacy = null;
    target.pbNameLoader = null;
    target.tvConnectionCnt = null;
    target.tbProfile = null;
    target.rvDetailsList = null;
    target.fabDisplayMode = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from the
    // views.
    pictureView.setOnClickListener(null);
    pictureView = null;
    picturePrivacyView.setOnClickListener(null);
    picturePrivacyView = null;
    namePrivacyView.setOnClickListener(null);
    namePrivacyView = null;
  }
}
