/*
 * Shows a cancelable account-blocked dialog with a title and two lines of text on a custom layout.
 * The two short overloads fill all three texts from string resources and pass them to the full
 * overload. The full overload inflates the view, attaches the optional dismiss listener and shows
 * the dialog at once. Nothing is returned, so callers cannot close the dialog themselves.
 */
package com.allelor.pl.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.util.CanvyGradientUtil;

public class AccountBlockedDialog {

    /**
     * Passes a null dismiss listener, so closing the dialog triggers no callback.
     */
    public static void createAndShow(Context context) {
        createAndShow(context,
                context.getString(R.string.account_blocked_dialog_title),
                context.getString(R.string.account_blocked_dialog_content),
                context.getString(R.string.account_blocked_dialog_content_2),
                null);
    }

    public static void createAndShow(Context context, DialogInterface.OnDismissListener onDismissListener) {
        createAndShow(context,
                context.getString(R.string.account_blocked_dialog_title),
                context.getString(R.string.account_blocked_dialog_content),
                context.getString(R.string.account_blocked_dialog_content_2),
                onDismissListener);
    }

    public static void createAndShow(Context context, String title, String content, String content2, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.account_blocked_dialog_layout, null, false);
        ((TextView) view.findViewById(R.id.title_text_view)).setText(title);
        ((TextView) view.findViewById(R.id.content_text_view)).setText(content);
        ((TextView) view.findViewById(R.id.sub_content_text_view)).setText(content2);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        // Fires on every way the dialog closes, including cancelling with the back key, which the
        // cancelable flag above allows; a null listener means no callback.
        alertDialogBuilder.setOnDismissListener(onDismissListener);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        // Styling waits for the show event, so the call gets the dialog after its window content
        // exists.
        alertDialog.setOnShowListener(dialog -> CanvyGradientUtil.styleOnShowDialogButtonsGradient(dialog));
        alertDialog.show();
    }
}
