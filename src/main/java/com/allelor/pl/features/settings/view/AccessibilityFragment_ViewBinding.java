/*
 * Connects AccessibilityFragment to its inflated layout. The constructor finds the four spinners
 * by id and stores them in the fragment's fields, and unbind clears those fields again. The
 * fragment keeps this as the Unbinder from ButterKnife.bind and calls it in onDestroyView.
 */
package com.allelor.pl.features.settings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class AccessibilityFragment_ViewBinding implements Unbinder {
    private AccessibilityFragment target;

    @UiThread
    public AccessibilityFragment_ViewBinding(AccessibilityFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or the view
        // found is not a Spinner. The quoted field name goes into that error message.
        target.spinner_large_contacts = Utils.findRequiredViewAsType(source, R.id.spinner_large_contacts, "field 'spinner_large_contacts'", Spinner.class);
        target.spinner_medium_contacts = Utils.findRequiredViewAsType(source, R.id.spinner_medium_contacts, "field 'spinner_medium_contacts'", Spinner.class);
        target.spinner_days_offset = Utils.findRequiredViewAsType(source, R.id.spinner_days_offset, "field 'spinner_days_offset'", Spinner.class);
        target.spinner_unknown_numbers = Utils.findRequiredViewAsType(source, R.id.spinner_unknown_numbers, "field 'spinner_unknown_numbers'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccessibilityFragment target = this.target;
        // A second unbind fails at once, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null stops the fragment from holding on to the old views once its
        // view is destroyed.
        target.spinner_large_contacts = null;
        target.spinner_medium_contacts = null;
        target.spinner_days_offset = null;
        target.spinner_unknown_numbers = null;
    }
}
