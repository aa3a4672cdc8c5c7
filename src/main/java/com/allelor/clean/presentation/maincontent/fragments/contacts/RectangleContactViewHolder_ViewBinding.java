/*
 * Connects RectangleContactViewHolder's two view fields to views in the item layout and releases
 * them again. The constructor looks both up by id and type, and unbind nulls them once; a second
 * unbind throws.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class RectangleContactViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the bindings as cleared.
     */
    private RectangleContactViewHolder target;

    @UiThread
    public RectangleContactViewHolder_ViewBinding(RectangleContactViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and
        // names the field in its message.
        target.channelDirectionImage = Utils.findRequiredViewAsType(source,
                R.id.channel_direction, "field 'channelDirectionImage'",
                AppCompatImageView.class);
        target.dateText = Utils.findRequiredViewAsType(source,
                R.id.time_textView, "field 'dateText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RectangleContactViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.channelDirectionImage = null;
        target.dateText = null;
    }
}
