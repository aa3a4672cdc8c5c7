/*
 * Connects an EmailPickerDialogView to its inflated layout. The constructor looks up the six views
 * by id and stores them in the target's fields, and unbind() sets them back to null.
 */
package com.allelor.pl.features.account.email;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class EmailPickerDialogView_ViewBinding implements Unbinder {

    private EmailPickerDialogView target;

    @UiThread
    public EmailPickerDialogView_ViewBinding(EmailPickerDialogView target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_email_picker_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_email_picker_content, "field 'tvContent'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_dialog_email_password_picker, "field 'etPassword'", TextInputEditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_dialog_email_address_picker, "field 'etEmail'", TextInputEditText.class);
        target.email_layout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'email_layout'", TextInputLayout.class);
        target.password_layout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'password_layout'", TextInputLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmailPickerDialogView target = this.target;
        // A second unbind() throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Forgetting the target first means the fields below are cleared only once, leaving the
        // dialog holding no view references.
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.etPassword = null;
        target.etEmail = null;
        target.email_layout = null;
        target.password_layout = null;
    }
}
