/*
 * Shows a cancelable information dialog with an image, a title, content text and one positive
 * button, reusing the yes-no layout. The short overload labels the button with the VA_OK string,
 * and the full overload builds the dialog and shows it immediately. The caller's single listener
 * hears both outcomes: a button press arrives as BUTTON_POSITIVE and a cancel as BUTTON_NEGATIVE.
 */
package com.allelor.pl.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.util.CanvyGradientUtil;

public class CanvyInfoDialog {

    public static void createAndShow(Context context, @DrawableRes int dialogImage, String title, CharSequence content, DialogInterface.OnClickListener onClickListener) {
        createAndShow(context, dialogImage, title, content, context.getString(R.string.VA_OK), onClickListener);
    }

    public static void createAndShow(
            final Context context,
            @DrawableRes
            final int dialogImage,
            final String title,
            final CharSequence content,
            final String detailedText,
            final DialogInterface.OnClickListener onClickListener) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);

        final View view = LayoutInflater.from(context).inflate(R.layout.canvy_yes_no_dialog_layout, null, false);
        ((AppCompatImageView)view.findViewById(R.id.image_view)).setImageResource(dialogImage);
        ((TextView) view.findViewById(R.id.title_text_view)).setText(title);
        ((TextView) view.findViewById(R.id.content_text_view)).setText(content);
        alertDialogBuilder.setView(view);
        // The caller's listener is attached directly, with no click throttling; the dialog closes
        // on its own after the press.
        alertDialogBuilder.setPositiveButton(detailedText, onClickListener);
        alertDialogBuilder.setCancelable(true);
        // Turns a cancel, such as the back key, into a negative click so that one listener covers
        // both exits; a null listener is skipped here.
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
