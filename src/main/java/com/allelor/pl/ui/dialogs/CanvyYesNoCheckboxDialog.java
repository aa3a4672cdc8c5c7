/*
 * Builds a two-button confirmation dialog with an image, a title, content text and a checkbox. The
 * two short overloads supply the VA_no and VA_yes labels and differ only in whether the full
 * create method also shows the dialog; either way the dialog is returned. Button clicks pass
 * through a throttle before they reach the caller's listener, and a cancel is reported as a
 * negative click. Checkbox changes go straight to their own listener.
 */
package com.allelor.pl.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyUtils;

public class CanvyYesNoCheckboxDialog {

    /**
     * Shows the dialog before returning it, so the caller receives a dialog that is already
     * visible and whose button colors have been set.
     */
    public static AlertDialog createAndShow(Context context, @DrawableRes int dialogImage, String title, String content, String checkboxText, DialogInterface.OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        return create(context,
                dialogImage,
                title,
                content,
                checkboxText,
                context.getString(R.string.VA_no),
                context.getString(R.string.VA_yes),
                onClickListener,
                onCheckedChangeListener,
                true);
    }

    /**
     * Leaves the dialog hidden; the caller must call show() on the returned dialog.
     */
    public static AlertDialog create(Context context, @DrawableRes int dialogImage, String title, String content, String checkboxText, DialogInterface.OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        return create(context,
                dialogImage,
                title,
                content,
                checkboxText,
                context.getString(R.string.VA_no),
                context.getString(R.string.VA_yes),
                onClickListener,
                onCheckedChangeListener,
                false);
    }

    public static AlertDialog create(Context context,
                                     @DrawableRes int dialogImage,
                                     String title,
                                     String content,
                                     String checkboxText,
                                     String noMessage,
                                     String yesMessage,
                                     DialogInterface.OnClickListener onClickListener,
                                     CompoundButton.OnCheckedChangeListener onCheckedChangeListener,
                                     boolean showDialog) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.canvy_yes_no_checkbox_dialog_layout, null, false);
        ((ImageView)view.findViewById(R.id.image_view)).setImageResource(dialogImage);
        ((TextView) view.findViewById(R.id.title_text_view)).setText(title);
        ((TextView) view.findViewById(R.id.content_text_view)).setText(content);
        ((CheckBox) view.findViewById(R.id.cb_option)).setText(checkboxText);
        ((CheckBox) view.findViewById(R.id.cb_option)).setOnCheckedChangeListener(onCheckedChangeListener);

        final DialogInterface.OnClickListener onClickListenerInner = (dialog, which) -> {

            // A click rejected by the throttle never reaches the caller, but the framework still
            // closes the dialog after any button press, so a rejected click closes it without a
            // callback.
            if (!CanvyUtils.ClickUtil.allowClick()) return;

            if (onClickListener != null) {
                onClickListener.onClick(dialog, which);
            }
        };

        alertDialogBuilder.setView(view);
        alertDialogBuilder.setNegativeButton(noMessage, onClickListenerInner);
        alertDialogBuilder.setPositiveButton(yesMessage, onClickListenerInner);
        alertDialogBuilder.setCancelable(true);
        // Cancelling bypasses the throttle and always reports BUTTON_NEGATIVE, the same code the
        // No button sends.
        alertDialogBuilder.setOnCancelListener(dialog -> {
            if (onClickListener != null) {
                onClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(dialog -> CanvyGradientUtil.styleOnShowDialogButtonsGradient(dialog));
        if (showDialog) {
            alertDialog.show();
        }

        // Buttons exist only after the dialog has been shown, so when showDialog is false both
        // lookups return null and both color calls are skipped.
        Button noButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (noButton != null) noButton.setTextColor(Color.BLACK);

        Button yesButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (yesButton != null) yesButton.setTextColor(CanvyUtils.Colors.getColor(context, R.color.primary));
        return alertDialog;
    }
}
