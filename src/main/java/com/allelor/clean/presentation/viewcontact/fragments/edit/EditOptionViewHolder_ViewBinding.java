/*
 * Looks up the card, caption and icon views of an EditOptionViewHolder by id and assigns them to
 * its fields, then clears them on unbind. findRequiredViewAsType makes the constructor throw if a
 * view is missing or has the wrong type, and the quoted field name identifies which one in the
 * message.
 */
package com.allelor.clean.presentation.viewcontact.fragments.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class EditOptionViewHolder_ViewBinding implements Unbinder {
  private EditOptionViewHolder target;

  @UiThread
  public EditOptionViewHolder_ViewBinding(EditOptionViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_channel_item, "field 'cardView'", CardView.class);
    target.bottomCenterTextView = Utils.findRequiredViewAsType(source, R.id.tv_bottom_center, "field 'bottomCenterTextView'", TextView.class);
    target.centerImageView = Utils.findRequiredViewAsType(source, R.id.iv_channel_icon, "field 'centerImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOptionViewHolder target = this.target;
    // unbind() works only once; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the holder's fields are cleared, so the binding no
    // longer points at the holder.
    this.target = null;

    target.cardView = null;
    target.bottomCenterTextView = null;
    target.centerImageView = null;
  }
}
