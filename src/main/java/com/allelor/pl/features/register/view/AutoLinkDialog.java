/*
 * Builds and immediately shows a dialog offering to link to an existing account, showing that
 * account's picture, full name and username. Both buttons share one click wrapper. It drops clicks
 * rejected by the click throttle and otherwise passes the button's which value to the caller's
 * listener. The caller tells link from cancel by that value.
 */
package com.allelor.pl.features.register.view;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

public class AutoLinkDialog {

    public static AlertDialog create(Context context, String fullName, String username, String picture, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.auto_link_dialog_layout, null, false);
        CircleImageView imageView = (CircleImageView) dialogView.findViewById(R.id.image_view);
        // A null or empty picture skips the image load and shows the default drawable directly;
        // otherwise the same drawable is the placeholder while the image loads.
        if (!TextUtils.isEmpty(picture)) {
            GlideApp.with(context)
                    .load(Uri.parse(picture))
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.default_user_picture))
                    .dontAnimate()
                    .into(imageView);
        } else {
            imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.default_user_picture));
        }
        // The full-name view ends up showing fullName and the username view shows username.
        TextView textViewUsername = (TextView) dialogView.findViewById(R.id.full_name_text_view);
        TextView textViewFullName = (TextView) dialogView.findViewById(R.id.username_text_view);
        textViewUsername.setText(fullName);
        textViewFullName.setText(username);
        DialogInterface.OnClickListener clickListener = (dialog, which) -> {
            //prevent double clicking
            if (!CanvyUtils.ClickUtil.allowClick()) {
                return;
            }
            // A null listener is allowed; a click then only closes the dialog.
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        };
        builder.setView(dialogView);
        builder.setPositiveButton(context.getString(R.string.link), clickListener);
        builder.setNegativeButton(context.getString(R.string.VA_Cancel), clickListener);
        AlertDialog alertDialog = builder.create();
        // Button styling waits for the show event because an AlertDialog's buttons exist only once
        // it is shown.
        alertDialog.setOnShowListener(dialog -> CanvyGradientUtil.styleOnShowDialogButtonsGradient(dialog));
        alertDialog.show();
        return alertDialog;
    }
}
