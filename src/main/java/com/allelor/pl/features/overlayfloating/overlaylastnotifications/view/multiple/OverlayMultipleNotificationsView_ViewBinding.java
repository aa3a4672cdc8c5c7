/*
 * Adds the three views specific to OverlayMultipleNotificationsView on top of the base binding,
 * keeping its own typed reference to the same target. Construction binds the base fields and
 * listeners first through super. unbind clears this class's fields before handing over to the base
 * unbind.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.multiple;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allelor.R;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.OverlayNotificationBaseView_ViewBinding;

public class OverlayMultipleNotificationsView_ViewBinding extends OverlayNotificationBaseView_ViewBinding {
    /**
     * Separate from the base class's private target; each is cleared by its own unbind, and this
     * one being null makes a repeat call throw here.
     */
    private OverlayMultipleNotificationsView target;

    @UiThread
    public OverlayMultipleNotificationsView_ViewBinding(OverlayMultipleNotificationsView target) {
        this(target, target);
    }

    @UiThread
    public OverlayMultipleNotificationsView_ViewBinding(OverlayMultipleNotificationsView target, View source) {
        super(target, source);
        this.target = target;

        target.notifications_textView = Utils.findRequiredViewAsType(source, R.id.notifications_textView, "field 'notifications_textView'", TextView.class);
        target.clearNotification_imageView = Utils.findRequiredViewAsType(source, R.id.clearNotification_imageView, "field 'clearNotification_imageView'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OverlayMultipleNotificationsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notifications_textView = null;
        target.clearNotification_imageView = null;
        target.recyclerView = null;

        // Called last so the base's null check and listener removal still run on the first unbind.
        super.unbind();
    }
}
