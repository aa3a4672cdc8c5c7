/*
 * Builds an AlertDialog that shows the privacy-terms string, parsed from HTML, in an EditText with
 * a close button. newInstance returns the dialog without showing it, so the caller must call show.
 */
package com.allelor.pl.features.about.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.allelor.R;
import com.allelor.common.utils.CompatHtml;

public class PrivacyDialog {

    private Context context;
    private AlertDialog dialog;

    private PrivacyDialog(Context context) {
        this.context = context;
        createDialog();
    }

    public static Dialog newInstance(Context context) {
        PrivacyDialog instance = new PrivacyDialog(context);
        return instance.dialog;
    }

    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.LicencesDialogTheme);

        View root_view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null, false);

        builder.setView(root_view);

        EditText editText = (EditText) root_view.findViewById(R.id.et_privacy);
        // CompatHtml.fromHtml turns the resource's markup into styled text before display.
        editText.setText(CompatHtml.fromHtml(context.getString(R.string.privacy_terms)));

        // The dialog field is read at tap time, after create has assigned it below.
        root_view.findViewById(R.id.close_button).setOnClickListener(v -> dialog.dismiss());

        dialog = builder.create();
    }
}
