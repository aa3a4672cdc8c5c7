/*
 * Connects InviteBaseActivity's @BindView fields to views found by id and clears them again. A
 * constructor looks up each of the eleven ids under one root view and casts it to the field's
 * type, and unbind nulls the same fields along with the reference to the activity. Subclass
 * bindings call this constructor first and this unbind last, as @CallSuper requires of overrides.
 */
package com.allelor.pl.features.friendship.invite.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class InviteBaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private InviteBaseActivity target;

  @UiThread
  public InviteBaseActivity_ViewBinding(InviteBaseActivity target) {
    // With no root given, lookups search the whole window through its decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteBaseActivity_ViewBinding(InviteBaseActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under the source view or the view is not of
    // the requested class, naming the field in the message.
    target.left_contact_imageView = Utils.findRequiredViewAsType(source, R.id.iv_left_picture, "field 'left_contact_imageView'", AppCompatImageView.class);
    target.left_contact_name_textView = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'left_contact_name_textView'", TextView.class);
    target.right_contact_imageView = Utils.findRequiredViewAsType(source, R.id.iv_right_picture, "field 'right_contact_imageView'", AppCompatImageView.class);
    target.right_contact_name_textView = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'right_contact_name_textView'", TextView.class);
    target.code_textView = Utils.findRequiredViewAsType(source, R.id.code_textView, "field 'code_textView'", TextView.class);
    target.title_text_view = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title_text_view'", TextView.class);
    // code_cardView and background_layout are plain Views, so no class check is made for them.
    target.code_cardView = Utils.findRequiredView(source, R.id.code_cardView, "field 'code_cardView'");
    target.background_layout = Utils.findRequiredView(source, R.id.background_layout, "field 'background_layout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_background_image = Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'iv_background_image'", ImageView.class);
    target.share_imageView = Utils.findRequiredViewAsType(source, R.id.share_imageView, "field 'share_imageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteBaseActivity target = this.target;
    // Calling unbind twice throws IllegalStateException rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_contact_imageView = null;
    target.left_contact_name_textView = null;
    target.right_contact_imageView = null;
    target.right_contact_name_textView = null;
    target.code_textView = null;
    target.title_text_view = null;
    target.code_cardView = null;
    target.background_layout = null;
    target.toolbar = null;
    target.iv_background_image = null;
    target.share_imageView = null;
  }
}
