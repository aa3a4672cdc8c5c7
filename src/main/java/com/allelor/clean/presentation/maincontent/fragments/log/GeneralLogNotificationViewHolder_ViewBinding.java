/*
 * Connects the notification view holder's fields to their views in an item layout and releases
 * them again. The constructor looks up each view id in `source` and assigns it to the matching
 * field of `target`; `unbind` clears those same fields. The two methods must be used in that
 * order, and `unbind` may only run once per instance.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class GeneralLogNotificationViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only between construction and `unbind`; null afterwards, which is how a second `unbind`
     * is detected.
     */
    private GeneralLogNotificationViewHolder target;

    @UiThread
    public GeneralLogNotificationViewHolder_ViewBinding(GeneralLogNotificationViewHolder target, View source) {
        this.target = target;

        // `findRequiredViewAsType` fails with an exception naming the field if the id is missing
        // from `source` or the view has the wrong type, so a layout lacking any of these ids
        // cannot be bound.
        target.dayIndicator = Utils.findRequiredViewAsType(source, R.id.ll_day_indicator, "field 'dayIndicator'", LinearLayout.class);
        target.dayIndicatorText = Utils.findRequiredViewAsType(source, R.id.tv_day_indicator_text, "field 'dayIndicatorText'", TextView.class);
        target.logCard = Utils.findRequiredViewAsType(source, R.id.cv_log_card, "field 'logCard'", CardView.class);
        target.contactIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_contact_icon, "field 'contactIconImageView'", AppCompatImageView.class);
        // These two fields are declared as plain `View`, so only presence is checked, not the
        // type.
        target.contactIconAvatarBackground = Utils.findRequiredView(source, R.id.contact_icon_avatar_background, "field 'contactIconAvatarBackground'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
        target.directionHolder = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'directionHolder'", LinearLayout.class);
        target.dateTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'dateTimeTextView'", TextView.class);
        target.channelIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_channel_icon, "field 'channelIconImageView'", AppCompatImageView.class);
        target.contactDetailsInitialsContainer = Utils.findRequiredView(source, R.id.rl_initials_container, "field 'contactDetailsInitialsContainer'");
        target.contactDetailsInitials = Utils.findRequiredViewAsType(source, R.id.tv_contact_details_initials, "field 'contactDetailsInitials'", TextView.class);
    }

    /**
     * Subclasses overriding this must call through, or the fields listed here stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        GeneralLogNotificationViewHolder target = this.target;
        // A second call throws because `target` was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the views after binding ends.
        target.dayIndicator = null;
        target.dayIndicatorText = null;
        target.logCard = null;
        target.contactIconImageView = null;
        target.contactIconAvatarBackground = null;
        target.titleTextView = null;
        target.directionHolder = null;
        target.dateTimeTextView = null;
        target.channelIconImageView = null;
        target.contactDetailsInitialsContainer = null;
        target.contactDetailsInitials = null;
    }
}
