/*
 * Shows a cancelable notice with a title, content text and an OK button on the wait-for-email
 * layout. Four overloads fill in the resource title, plus the resource content and a null listener
 * where those are not given, then pass everything to the full method. The full method builds the
 * dialog and shows it at once without returning it. A button press reaches the listener as
 * BUTTON_POSITIVE and a cancel as BUTTON_NEGATIVE.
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

public class EmailSentDialog {

    public static void createAndShow(Context context) {
        createAndShow(context,
                context.getString(R.string.email_sent_dialog_title),
                context.getString(R.string.email_sent_dialog_content),
                null);
    }

    public static void createAndShow(Context context, DialogInterface.OnClickListener onClickListener) {
        createAndShow(context,
                context.getString(R.string.email_sent_dialog_title),
                context.getString(R.string.email_sent_dialog_content),
                onClickListener);
    }

    public static void createAndShow(Context context, String content) {
        createAndShow(context,
                context.getString(R.string.email_sent_dialog_title),
                content,
                null);
    }

    public static void createAndShow(Context context, String content, DialogInterface.OnClickListener onClickListener) {
        createAndShow(context,
                context.getString(R.string.email_sent_dialog_title),
                content,
                onClickListener);
    }

    public static void createAndShow(Context context, String title, String content, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.wait_for_email_dialog_layout, null, false);
        ((TextView) view.findViewById(R.id.title_text_view)).setText(title);
        ((TextView) view.findViewById(R.id.content_text_view)).setText(content);
        alertDialogBuilder.setView(view);
        // Uses the platform's OK string rather than an app string and attaches the listener
        // without throttling; a null listener just closes the dialog.
        alertDialogBuilder.setPositiveButton(android.R.string.ok, onClickListener);
        alertDialogBuilder.setCancelable(true);
        // A cancel is reported as BUTTON_NEGATIVE even though the dialog has no negative button,
        // so a single listener can tell OK apart from dismissal.
        alertDialogBuilder.setOnCancelListener(dialog -> {
            if (onClickListener != null) {
                onClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(dialog -> CanvyGradientUtil.styleOnShowDialogButtonsGradient(dialog));
        alertDialog.show();
    }

}
