/*
 * Connects ContactHeaderView's @BindView fields to the views in its inflated layout and clears
 * them again. The constructors look up each id under source, which is the target itself when only
 * the target is passed. They throw if a required view is missing or has the wrong type. unbind
 * nulls every field and the stored target, so a second call throws IllegalStateException.
 */
package com.allelor.clean.views.contactheader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class ContactHeaderView_ViewBinding implements Unbinder {
  private ContactHeaderView target;

  @UiThread
  public ContactHeaderView_ViewBinding(ContactHeaderView target) {
    this(target, target);
  }

  @UiThread
  public ContactHeaderView_ViewBinding(ContactHeaderView target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_contact_details_container, "field 'llContainer'", LinearLayout.class);
    // vContactDetailsBg is declared as a plain View, so it needs no type check or cast.
    target.vContactDetailsBg = Utils.findRequiredView(source, R.id.v_contact_details_bg, "field 'vContactDetailsBg'");
    target.ivContactPicture = Utils.findRequiredViewAsType(source, R.id.iv_contact_details_picture, "field 'ivContactPicture'", AppCompatImageView.class);
    target.tvContactInitials = Utils.findRequiredViewAsType(source, R.id.tv_contact_details_initials, "field 'tvContactInitials'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_details_name, "field 'tvContactName'", TextView.class);
    target.ivOptionPicture = Utils.findRequiredViewAsType(source, R.id.iv_contact_details_option_picture, "field 'ivOptionPicture'", AppCompatImageView.class);
    target.tvOptionText = Utils.findRequiredViewAsType(source, R.id.tv_contact_details_option_text, "field 'tvOptionText'", TextView.class);
    target.tvLastEventDate = Utils.findRequiredViewAsType(source, R.id.tv_contact_last_event_date, "field 'tvLastEventDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactHeaderView target = this.target;
    // Copying target into a local first lets this null check catch a repeated unbind before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.vContactDetailsBg = null;
    target.ivContactPicture = null;
    target.tvContactInitials = null;
    target.tvContactName = null;
    target.ivOptionPicture = null;
    target.tvOptionText = null;
    target.tvLastEventDate = null;
  }
}
