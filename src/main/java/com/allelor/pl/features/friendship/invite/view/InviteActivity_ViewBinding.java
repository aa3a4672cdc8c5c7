/*
 * Wires the invite screen's extra views into an InviteActivity's fields and releases them again. A
 * constructor first lets InviteBaseActivity_ViewBinding bind the shared fields, then looks up ten
 * more views by id under the same root. unbind reverses this, nulling this class's fields before
 * handing over to the parent's unbind. Every lookup is required, so a layout without one of these
 * ids fails at construction rather than leaving a null field.
 */
package com.allelor.pl.features.friendship.invite.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allelor.R;

public class InviteActivity_ViewBinding extends InviteBaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; null marks the bindings as already cleared.
   */
  private InviteActivity target;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // With no root given, lookups search the whole window from its decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    // The parent binds its own fields first, and both sets are looked up under this same source
    // view.
    super(target, source);

    this.target = target;

    target.language_spinner = Utils.findRequiredViewAsType(source, R.id.language_spinner, "field 'language_spinner'", Spinner.class);
    target.fab_button = Utils.findRequiredViewAsType(source, R.id.fab_imageView, "field 'fab_button'", ImageView.class);
    target.title_text_view = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title_text_view'", TextView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    // finalize_layout is bound as a plain View, so no class check is made for it.
    target.finalize_layout = Utils.findRequiredView(source, R.id.finalize_layout, "field 'finalize_layout'");
    target.text_view_up = Utils.findRequiredViewAsType(source, R.id.text_view_up, "field 'text_view_up'", TextView.class);
    target.text_view_middle = Utils.findRequiredViewAsType(source, R.id.text_view_middle, "field 'text_view_middle'", TextView.class);
    target.text_view_down = Utils.findRequiredViewAsType(source, R.id.text_view_down, "field 'text_view_down'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.scroll_image = Utils.findRequiredViewAsType(source, R.id.scroll_image, "field 'scroll_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind call throws here instead of silently nulling fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.language_spinner = null;
    target.fab_button = null;
    target.title_text_view = null;
    target.view_pager = null;
    target.finalize_layout = null;
    target.text_view_up = null;
    target.text_view_middle = null;
    target.text_view_down = null;
    target.checkbox = null;
    target.scroll_image = null;

    // The parent runs its own cleared check on its own target reference.
    super.unbind();
  }
}
