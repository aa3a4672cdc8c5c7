/*
 * Shows a one-button alert dialog built from dialog_thank_you_app_header. Whether the user taps
 * Continue or cancels, it opens EditPictureWidgetBottomSheet and closes itself. The Continue
 * button's listener is attached in the dialog's show callback because the button only exists once
 * the dialog is shown.
 */
package com.allelor.pl.features.widgets.picturewidget.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.pl.features.widgets.picturewidget.editpicturewidget.view.EditPictureWidgetBottomSheet;
import com.allelor.util.CanvyGradientUtil;

public class ThankYouAppHeaderDialog extends AppCompatDialogFragment implements View.OnClickListener {

    public static final String TAG = "ThankYouAppHeaderDialog";

    public static ThankYouAppHeaderDialog newInstance() {
        return new ThankYouAppHeaderDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_thank_you_app_header, null, false);
        builder.setView(inflate);
        // The listener here is null; the real handler is set directly on the button below,
        // replacing the AlertDialog handler that would otherwise dismiss the dialog on its own.
        builder.setPositiveButton(context.getString(R.string.app_header_continue), null);
        builder.setOnCancelListener((di) -> onClick(null));
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        alertDialog.setOnShowListener((di) -> {
            CanvyGradientUtil.styleOnShowDialogButtonsGradient(di);
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
        });

        ButterKnife.bind(alertDialog);
        return alertDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling goes through the same path as Continue, so the edit sheet still opens;
        // onClick ignores its argument, so passing null works.
        onClick(null);
    }

    @Override
    public void onClick(View v) {
        EditPictureWidgetBottomSheet.newInstance().show(getFragmentManager(), EditPictureWidgetBottomSheet.TAG);
        dismiss();
    }
}
