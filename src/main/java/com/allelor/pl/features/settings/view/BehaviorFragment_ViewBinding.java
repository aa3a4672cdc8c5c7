/*
 * Connects BehaviorFragment to its inflated layout. The constructor finds three SwitchCompat views
 * and one Spinner by id and stores them in the fragment's fields, and unbind sets those fields
 * back to null. The fragment keeps this as the Unbinder it releases in onDestroyView.
 */
package com.allelor.pl.features.settings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class BehaviorFragment_ViewBinding implements Unbinder {
    private BehaviorFragment target;

    @UiThread
    public BehaviorFragment_ViewBinding(BehaviorFragment target, View source) {
        this.target = target;

        // The field switch_quick_floating_icon is filled from the view with id
        // switch_quick_launch_icon. The same view is the switch that onActivityResult turns off.
        target.switch_quick_floating_icon = Utils.findRequiredViewAsType(source, R.id.switch_quick_launch_icon, "field 'switch_quick_floating_icon'", SwitchCompat.class);
        target.switch_contacts_dim_change = Utils.findRequiredViewAsType(source, R.id.switch_contacts_dim_change, "field 'switch_contacts_dim_change'", SwitchCompat.class);
        target.switch_dynamic_sort_change = Utils.findRequiredViewAsType(source, R.id.switch_dynamic_sort_change, "field 'switch_dynamic_sort_change'", SwitchCompat.class);
        // Throws if the id is missing or the view found is not a Spinner; the quoted field name
        // goes into that message.
        target.spinner_interaction_mode = Utils.findRequiredViewAsType(source, R.id.spinner_interaction_mode, "field 'spinner_interaction_mode'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BehaviorFragment target = this.target;
        // target is cleared on the first call, so a repeat unbind throws instead of acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null releases the old views from the fragment after its view is
        // destroyed.
        target.switch_quick_floating_icon = null;
        target.switch_contacts_dim_change = null;
        target.switch_dynamic_sort_change = null;
        target.spinner_interaction_mode = null;
    }
}
