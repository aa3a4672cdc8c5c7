/*
 * Connects GeneralLogViewHolder's annotated fields to the views in its row layout, and disconnects
 * them again. ButterKnife.bind in the holder's constructor creates this object, which looks up
 * each id in the source view and assigns the typed view to its field. unbind may run only once and
 * sets every one of those fields back to null.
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

public class GeneralLogViewHolder_ViewBinding implements Unbinder
{
    /**
     * Holder whose fields are filled in; it becomes null after unbind, which marks the binding as
     * cleared.
     */
    private GeneralLogViewHolder target;

    /**
     * Each lookup throws if the id is absent or, for the typed form, if the view has a different
     * type; the quoted field name is used in that error message. Two views are stored as plain
     * View, so no type check applies to them.
     */
    @UiThread
    public GeneralLogViewHolder_ViewBinding(GeneralLogViewHolder target, View source)
    {
        this.target = target;

        target.dayIndicator = Utils.findRequiredViewAsType(source, R.id.ll_day_indicator, "field 'dayIndicator'", LinearLayout.class);
        target.dayIndicatorText = Utils.findRequiredViewAsType(source, R.id.tv_day_indicator_text, "field 'dayIndicatorText'", TextView.class);
        target.logCard = Utils.findRequiredViewAsType(source, R.id.cv_log_card, "field 'logCard'", CardView.class);
        target.contactIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_contact_icon, "field 'contactIconImageView'", AppCompatImageView.class);
        target.contactIconAvatarBackground = Utils.findRequiredView(source, R.id.contact_icon_avatar_background, "field 'contactIconAvatarBackground'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
        target.directionHolder = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'directionHolder'", LinearLayout.class);
        target.directionImage = Utils.findRequiredViewAsType(source, R.id.iv_direction, "field 'directionImage'", AppCompatImageView.class);
        target.dateTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'dateTimeTextView'", TextView.class);
        target.channelIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_channel_icon, "field 'channelIconImageView'", AppCompatImageView.class);
        target.contactDetailsInitialsContainer = Utils.findRequiredView(source, R.id.rl_initials_container, "field 'contactDetailsInitialsContainer'");
        target.contactDetailsInitials = Utils.findRequiredViewAsType(source, R.id.tv_contact_details_initials, "field 'contactDetailsInitials'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        GeneralLogViewHolder target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared first to record the unbound state, while the local copy is still
        // used for the resets below.
        this.target = null;

        // Nulling the fields drops the holder's references to the views.
        target.dayIndicator = null;
        target.dayIndicatorText = null;
        target.logCard = null;
        target.contactIconImageView = null;
        target.contactIconAvatarBackground = null;
        target.titleTextView = null;
        target.directionHolder = null;
        target.directionImage = null;
        target.dateTimeTextView = null;
        target.channelIconImageView = null;
        target.contactDetailsInitialsContainer = null;
        target.contactDetailsInitials = null;
    }
}
