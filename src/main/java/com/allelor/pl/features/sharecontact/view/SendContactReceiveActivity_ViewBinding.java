/*
 * Connects the activity's view fields and click handlers to views found under a root view, and
 * undoes that on unbind. Each required lookup fails with the quoted description when the id is
 * absent or of the wrong type. Accept, reject and the view with id fab_button get debounced click
 * listeners that call onClickAccept, onClickReject and onClick. The clickable views are kept so
 * unbind can detach their listeners.
 */
package com.allelor.pl.features.sharecontact.view;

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

public class SendContactReceiveActivity_ViewBinding implements Unbinder {
  private SendContactReceiveActivity target;

  private View acceptButtonView;

  private View rejectButtonView;

  private View fabButtonView;

  @UiThread
  public SendContactReceiveActivity_ViewBinding(SendContactReceiveActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendContactReceiveActivity_ViewBinding(final SendContactReceiveActivity target,
      View source) {
    this.target = target;

    View view;
    target.left_contact_imageView = Utils.findRequiredViewAsType(source, R.id.iv_left_picture, "field 'left_contact_imageView'", ImageView.class);
    target.left_contact_name_textView = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'left_contact_name_textView'", TextView.class);
    target.right_contact_imageView = Utils.findRequiredViewAsType(source, R.id.iv_right_picture, "field 'right_contact_imageView'", ImageView.class);
    target.right_contact_name_textView = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'right_contact_name_textView'", TextView.class);
    target.title_text_view = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title_text_view'", TextView.class);
    target.background_layout = Utils.findRequiredView(source, R.id.background_layout, "field 'background_layout'");
    target.fab_button = Utils.findRequiredViewAsType(source, R.id.fab_imageView, "field 'fab_button'", ImageView.class);
    // The same looked-up view goes to the activity field and to this class's field, so unbind can
    // clear its listener later.
    view = Utils.findRequiredView(source, R.id.accept_button, "field 'accept_button' and method 'onClickAccept'");
    target.accept_button = view;
    acceptButtonView = view;
    // The debouncing listener ignores a second tap that arrives before the first one has been
    // handled, so accept runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAccept(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_button, "field 'reject_button' and method 'onClickReject'");
    target.reject_button = view;
    rejectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReject(v);
      }
    });
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.accept_reject_layout = Utils.findRequiredView(source, R.id.accept_reject_layout, "field 'accept_reject_layout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_background_image = Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'iv_background_image'", ImageView.class);
    // This id is used only for the click handler and is stored in no activity field; the
    // fab_button field comes from fab_imageView above.
    view = Utils.findRequiredView(source, R.id.fab_button, "method 'onClick'");
    fabButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendContactReceiveActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_contact_imageView = null;
    target.left_contact_name_textView = null;
    target.right_contact_imageView = null;
    target.right_contact_name_textView = null;
    target.title_text_view = null;
    target.background_layout = null;
    target.fab_button = null;
    target.accept_button = null;
    target.reject_button = null;
    target.view_pager = null;
    target.accept_reject_layout = null;
    target.toolbar = null;
    target.iv_background_image = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // into a destroyed activity.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    rejectButtonView.setOnClickListener(null);
    rejectButtonView = null;
    fabButtonView.setOnClickListener(null);
    fabButtonView = null;
  }
}
