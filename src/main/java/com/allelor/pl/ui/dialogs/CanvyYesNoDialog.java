/*
 * Builds a two-button Yes/No dialog with an image, a title and content text on a custom layout.
 * The two short overloads supply the VA_no and VA_yes labels and differ only in whether the full
 * create method shows the dialog before returning it. Both buttons share one wrapper listener that
 * throttles clicks before forwarding them. A cancel is forwarded as a No click, so the caller gets
 * BUTTON_POSITIVE or BUTTON_NEGATIVE through a single listener.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyUtils;

public class CanvyYesNoDialog {

    public static AlertDialog createAndShow(Context context, @DrawableRes int dialogImage, String title, String content, DialogInterface.OnClickListener onClickListener) {
        return create(context,
                dialogImage,
                title,
                content,
                context.getString(R.string.VA_no),
                context.getString(R.string.VA_yes),
                onClickListener,
                true);
    }

    public static AlertDialog create(Context context, @DrawableRes int dialogImage, String title, String content, DialogInterface.OnClickListener onClickListener) {
        return create(context,
                dialogImage,
                title,
                content,
                context.getString(R.string.VA_no),
                context.getString(R.string.VA_yes),
                onClickListener,
                false);
    }

    public static AlertDialog create(Context context, @DrawableRes int dialogImage, String title, String content, String noMessage, String yesMessage, DialogInterface.OnClickListener onClickListener, boolean showDialog) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.canvy_yes_no_dialog_layout, null, false);
        ((ImageView)view.findViewById(R.id.image_view)).setImageResource(dialogImage);
        ((TextView) view.findViewById(R.id.title_text_view)).setText(title);
        ((TextView) view.findViewById(R.id.content_text_view)).setText(content);

        // Both buttons share this listener, so the caller tells them apart by the which argument,
        // for example BUTTON_POSITIVE for the Yes label; a click the throttle rejects never
        // reaches the caller.
        final DialogInterface.OnClickListener onClickListenerInner = (dialog, which) -> {

            if (!CanvyUtils.ClickUtil.allowClick()) return;

            if (onClickListener != null) {
                onClickListener.onClick(dialog, which);
            }
        };

        alertDialogBuilder.setView(view);
        alertDialogBuilder.setNegativeButton(noMessage, onClickListenerInner);
        alertDialogBuilder.setPositiveButton(yesMessage, onClickListenerInner);
        alertDialogBuilder.setCancelable(true);
        // Cancel skips the throttle and reports BUTTON_NEGATIVE, so a back press reaches the
        // caller exactly like No.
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

        // These lookups return non-null only once the dialog is shown; when showDialog is false
        // they return null and this coloring is skipped.
        Button noButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (noButton != null) noButton.setTextColor(Color.BLACK);

        Button yesButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (yesButton != null) yesButton.setTextColor(CanvyUtils.Colors.getColor(context, R.color.primary));
        return alertDialog;
    }


}
