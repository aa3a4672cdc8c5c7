/*
 * Builds a yes/no permission dialog through one of two static factories, which store the shared
 * button texts, build the dialog with empty click handlers and record the request code. A caller
 * then attaches a resolver, which rebinds both buttons so a press reports the answer, and finally
 * calls show. Dialogs from newInstanceCheckbox pair with setPermissionResolverCheck, which reads
 * the checkbox state. Plain dialogs pair with setPermissionResolver, which reports the stored
 * request code.
 */
package com.allelor.pl.permissions;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import com.allelor.R;
import com.allelor.pl.ui.dialogs.CanvyYesNoCheckboxDialog;
import com.allelor.pl.ui.dialogs.CanvyYesNoDialog;

/**
 * Wraps a yes/no AlertDialog that reports the user's answer for one PermissionRequestCode. Each
 * instance holds its own dialog; the button texts are static and come from the latest
 * newInstance or newInstanceCheckbox call.
 */
public class PermissionDialog {

    public enum PermissionRequestCode {
        CONTACTS,
        STORAGE,
        CAMERA,
        NOTIFICATIONS
    }

    private AlertDialog dialog;
    private static String yesButtonText;
    private static String noButtonText;
    private PermissionRequestCode permissionRequestCode;

    public static PermissionDialog newInstance(Context context, final PermissionRequestCode permissionRequestCode, @DrawableRes int icon, String title, String message){
        PermissionDialog permissionDialog = new PermissionDialog();

        // Written on every build, so a later build from another Context overwrites the texts that
        // earlier instances use when their resolver is set.
        yesButtonText = context.getString(R.string.permission_allow);
        noButtonText = context.getString(R.string.permission_cancel);

        // The buttons get an empty handler here, and setPermissionResolver or
        // setPermissionResolverCheck puts the reporting handler on them afterwards.
        AlertDialog builtDialog = CanvyYesNoDialog.create(context, icon, title, message, yesButtonText, noButtonText,
                (dialog, which) -> {
                }, false);
        permissionDialog.setDialog(builtDialog);
        permissionDialog.setPermissionRequestCode(permissionRequestCode);
        return permissionDialog;
    }

    public static PermissionDialog newInstanceCheckbox(Context context, final PermissionRequestCode permissionRequestCode, @DrawableRes int icon, String title, String message, String checkboxMessage){
        PermissionDialog permissionDialog = new PermissionDialog();

        yesButtonText = context.getString(R.string.permission_allow);
        noButtonText = context.getString(R.string.permission_cancel);

        AlertDialog builtDialog = CanvyYesNoCheckboxDialog.create(context, icon, title, message, checkboxMessage, yesButtonText, noButtonText,
                (dialog, which) -> {
                }, (buttonView, isChecked) -> {

                }, false);
        permissionDialog.setDialog(builtDialog);
        permissionDialog.setPermissionRequestCode(permissionRequestCode);
        return permissionDialog;
    }

    /**
     * Rebinds both buttons with the same texts, so a press calls the resolver with the stored code
     * and true for allow or false for cancel. Call it before show, since AlertDialog ignores
     * setButton once the dialog is shown.
     */
    public void setPermissionResolver(PermissionResolver permissionResolver){

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, yesButtonText, (dialog, which) -> permissionResolver.resolvePermission(permissionRequestCode, true));

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, noButtonText, (dialog, which) -> permissionResolver.resolvePermission(permissionRequestCode, false));

    }

    public void setPermissionResolverCheck(PermissionResolverCheck permissionResolverCheck){

        // The checkbox is looked up by the id cb_option when the button is pressed, so the answer
        // goes out with the checkbox state at that moment. This resolver does not receive the
        // request code.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, yesButtonText, (dialogInterface, which) -> permissionResolverCheck.resolvePermission(true, ((CheckBox)dialog.findViewById(R.id.cb_option)).isChecked()));

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, noButtonText, (dialogInterface, which) -> permissionResolverCheck.resolvePermission(false, ((CheckBox)dialog.findViewById(R.id.cb_option)).isChecked()));

    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setPermissionRequestCode(PermissionRequestCode permissionRequestCode) {
        this.permissionRequestCode = permissionRequestCode;
    }

    public void show() {
        dialog.show();
    }

    public interface PermissionResolver {
        void resolvePermission(PermissionRequestCode requestCode, boolean baseChoice);
    }

    public interface PermissionResolverCheck {
        void resolvePermission(boolean baseChoice, boolean checkChoice);
    }
}
