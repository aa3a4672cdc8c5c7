/*
 * Connects a CanvyOptionsViewHolder's annotated fields to the views in its item layout. The
 * constructor looks up each id in the source view and assigns it with a type check, and unbind()
 * releases them. butterknife.internal.Utils throws when a required id is missing or the view has
 * the wrong type.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class CanvyOptionsViewHolder_ViewBinding implements Unbinder {
    /**
     * The binding keeps this reference only until unbind(); null marks the bindings as already
     * released.
     */
    private CanvyOptionsViewHolder target;

    @UiThread
    public CanvyOptionsViewHolder_ViewBinding(CanvyOptionsViewHolder target, View source) {
        this.target = target;

        // The quoted field description is what appears in the exception message if the lookup
        // fails.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_channel_item, "field 'cardView'", CardView.class);
        target.topLeftLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_left, "field 'topLeftLinearLayout'", LinearLayout.class);
        target.directionImageView = Utils.findRequiredViewAsType(source, R.id.iv_direction, "field 'directionImageView'", ImageView.class);
        target.topRightTextView = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'topRightTextView'", TextView.class);
        target.bottomCenterTextView = Utils.findRequiredViewAsType(source, R.id.tv_bottom_center, "field 'bottomCenterTextView'", TextView.class);
        target.centerImageView = Utils.findRequiredViewAsType(source, R.id.iv_channel_icon, "field 'centerImageView'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CanvyOptionsViewHolder target = this.target;
        // A second unbind() call finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so the binding no longer holds
        // the holder.
        this.target = null;

        target.cardView = null;
        target.topLeftLinearLayout = null;
        target.directionImageView = null;
        target.topRightTextView = null;
        target.bottomCenterTextView = null;
        target.centerImageView = null;
    }
}
