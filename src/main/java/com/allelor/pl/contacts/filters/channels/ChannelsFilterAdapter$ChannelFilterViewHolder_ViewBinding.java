/*
 * Connects a channel filter row's title and checkbox fields to their views in the inflated row
 * layout, and clears them again on unbind.
 */
package com.allelor.pl.contacts.filters.channels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class ChannelsFilterAdapter$ChannelFilterViewHolder_ViewBinding implements Unbinder {
    private ChannelsFilterAdapter.ChannelFilterViewHolder target;

    @UiThread
    public ChannelsFilterAdapter$ChannelFilterViewHolder_ViewBinding(ChannelsFilterAdapter.ChannelFilterViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and it
        // names the field in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'title'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelsFilterAdapter.ChannelFilterViewHolder target = this.target;
        // A second unbind fails, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.checkbox = null;
    }
}
