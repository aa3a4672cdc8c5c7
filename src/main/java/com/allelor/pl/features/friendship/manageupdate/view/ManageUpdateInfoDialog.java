/*
 * Shows an info dialog saying the named contact's information will be updated, until the user opts
 * out. createAndShowIfNeeds reads a stored boolean and returns early when it is set. Otherwise it
 * inflates the layout, puts the name into the message and wires the one positive button, whose
 * press saves the checkbox state. An optional caller listener is told about the positive press,
 * and on cancel it receives BUTTON_NEGATIVE.
 */
package com.allelor.pl.features.friendship.manageupdate.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.common.utils.SharedSettings;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyUtils;

public class ManageUpdateInfoDialog {
    /**
     * Preference key. It becomes true only when the positive button is pressed with the checkbox
     * ticked.
     */
    public static final String DONT_SHOW_MANAGE_UPDATE_DIALOG_ANYMORE = "dontShowManageUpdateDialog";

    public static void createAndShowIfNeeds(Context context, String name, DialogInterface.OnClickListener onClickListener) {
        boolean dontShowDialogAnymore = SharedSettings.getSavedValueBoolean(context, DONT_SHOW_MANAGE_UPDATE_DIALOG_ANYMORE, false);
        if (dontShowDialogAnymore) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_manage_update_info, null, false);

        AppCompatCheckBox dontShowMeAgainCheckbox = view.findViewById(R.id.dont_show_again_checkbox);

        AppCompatImageView imageView = view.findViewById(R.id.image_view);
        imageView.setImageResource(R.drawable.ic_manage_update);

        TextView textView = view.findViewById(R.id.content_text_view);
        textView.setText(String.format(context.getString(R.string.manage_update_info_will_be_updated), name));

        DialogInterface.OnClickListener internalListener = (dialogInterface, which) -> {
            // Clicks rejected by CanvyUtils.ClickUtil.allowClick are dropped entirely, so neither
            // the caller nor the preference sees them.
            if (!CanvyUtils.ClickUtil.allowClick()) {
                return;
            }
            if (onClickListener != null) {
                onClickListener.onClick(dialogInterface, which);
            }
            // Only the positive button saves the choice. Pressing it with the box unticked writes
            // false, so the dialog keeps appearing.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                SharedSettings.saveValueBoolean(context, DONT_SHOW_MANAGE_UPDATE_DIALOG_ANYMORE, dontShowMeAgainCheckbox.isChecked());
            }
        };

        dialogBuilder.setView(view);
        dialogBuilder.setPositiveButton(context.getString(R.string.manage_update_info_next), internalListener);
        dialogBuilder.setCancelable(true);
        // Cancelling never writes the preference, so the dialog appears again next time.
        dialogBuilder.setOnCancelListener(dialogInterface -> {
            if (onClickListener != null) {
                onClickListener.onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        // Dialog buttons exist only once the dialog is shown, so gradient styling runs in the show
        // listener.
        dialog.setOnShowListener(dialog1 -> {
            CanvyGradientUtil.styleOnShowDialogButtonsGradient(dialog1);
        });
        dialog.show();
    }
}
