/*
 * Binds the five row views of ReceiveMultipleContactsAdapter.ChannelViewHolder inside the row's
 * own item view and clears them on unbind. The $ in the class name matches the nested holder's
 * binary name, which ButterKnife.bind(this, itemView) uses to find this class.
 */
package com.allelor.pl.features.sharecontact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class ReceiveMultipleContactsAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
    private ReceiveMultipleContactsAdapter.ChannelViewHolder target;

    @UiThread
    public ReceiveMultipleContactsAdapter$ChannelViewHolder_ViewBinding(ReceiveMultipleContactsAdapter.ChannelViewHolder target, View source) {
        this.target = target;

        target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
        target.name_textView = Utils.findRequiredViewAsType(source, R.id.name_textView, "field 'name_textView'", TextView.class);
        target.channels_textView = Utils.findRequiredViewAsType(source, R.id.channels_textView, "field 'channels_textView'", TextView.class);
        // The two buttons are stored as plain View, so they are fetched without a type cast.
        target.accept_button = Utils.findRequiredView(source, R.id.accept_button, "field 'accept_button'");
        target.reject_button = Utils.findRequiredView(source, R.id.reject_button, "field 'reject_button'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiveMultipleContactsAdapter.ChannelViewHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of running a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_view = null;
        target.name_textView = null;
        target.channels_textView = null;
        target.accept_button = null;
        target.reject_button = null;
    }
}
