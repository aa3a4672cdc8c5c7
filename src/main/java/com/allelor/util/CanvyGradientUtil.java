package com.allelor.util;

import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.Button;
import android.widget.TextView;

import com.allelor.R;

/**
 * Paints text with the app's horizontal gradient (canvy_gradient_start_color to end color).
 */
public class CanvyGradientUtil {

    public static void styleTextViewGradient(TextView textView) {
        if (textView == null) return;
        float width = textView.getPaint().measureText(textView.getText().toString());
        if (width <= 0) width = Math.max(1, textView.getWidth());
        Shader shader = new LinearGradient(0, 0, width, textView.getTextSize(),
                CanvyUtils.Colors.getColor(textView.getContext(), R.color.canvy_gradient_start_color),
                CanvyUtils.Colors.getColor(textView.getContext(), R.color.canvy_gradient_end_color),
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    /** Styles the buttons of a shown dialog (support or framework AlertDialog). */
    public static void styleOnShowDialogButtonsGradient(DialogInterface dialog) {
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int w : which) {
            Button button = null;
            if (dialog instanceof android.support.v7.app.AlertDialog) {
                button = ((android.support.v7.app.AlertDialog) dialog).getButton(w);
            } else if (dialog instanceof android.app.AlertDialog) {
                button = ((android.app.AlertDialog) dialog).getButton(w);
            }
            styleTextViewGradient(button);
        }
    }
}
