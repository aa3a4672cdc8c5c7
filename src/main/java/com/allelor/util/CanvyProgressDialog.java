package com.allelor.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.allelor.R;

/**
 * Builds (does not show) the app's loading dialogs.
 */
public class CanvyProgressDialog {

    public static Dialog buildProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.CanvyProgressBarDialog);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog buildCancelableProgressDialog(Context context, String message,
                                                       DialogInterface.OnCancelListener onCancelListener) {
        Dialog dialog = buildProgressDialog(context, message);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(onCancelListener);
        return dialog;
    }
}
