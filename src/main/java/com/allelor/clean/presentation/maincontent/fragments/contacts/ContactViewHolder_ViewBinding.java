/*
 * Connects ContactViewHolder's eight bound view fields to views in a tile layout, and releases
 * them again. The constructor looks up each id in the source view and casts it to the field's
 * type. unbind sets the same eight fields to null so the holder no longer refers to the layout.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class ContactViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, so a second unbind throws IllegalStateException.
     */
    private ContactViewHolder target;

    @UiThread
    public ContactViewHolder_ViewBinding(ContactViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing or has
        // the wrong type, so the layout must contain all eight ids.
        target.channelApp = Utils.findRequiredViewAsType(source, R.id.channel_app, "field 'channelApp'", AppCompatImageView.class);
        target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
        target.contactInitialsStub = Utils.findRequiredViewAsType(source, R.id.contact_initials_stub, "field 'contactInitialsStub'", ViewStub.class);
        target.contactImageStub = Utils.findRequiredViewAsType(source, R.id.contact_image_stub, "field 'contactImageStub'", ViewStub.class);
        target.contactNotificationsStub = Utils.findRequiredViewAsType(source, R.id.contact_notifications_stub, "field 'contactNotificationsStub'", ViewStub.class);
        target.contactSpecialDetailsStub = Utils.findRequiredViewAsType(source, R.id.contact_special_details_stub, "field 'contactSpecialDetailsStub'", ViewStub.class);
        target.selectedViewStub = Utils.findRequiredViewAsType(source, R.id.selected_view_stub, "field 'selectedViewStub'", ViewStub.class);
        target.contactDebugScoreStub = Utils.findRequiredViewAsType(source, R.id.contact_debug_score_stub, "field 'contactDebugScoreStub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound fields are cleared; views the holder inflated from its stubs stay in its
        // own fields.
        target.channelApp = null;
        target.contactName = null;
        target.contactInitialsStub = null;
        target.contactImageStub = null;
        target.contactNotificationsStub = null;
        target.contactSpecialDetailsStub = null;
        target.selectedViewStub = null;
        target.contactDebugScoreStub = null;
    }
}
