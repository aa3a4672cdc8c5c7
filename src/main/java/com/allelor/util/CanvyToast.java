package com.allelor.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * App-wide toasts. init is called once from the Application; the toasts are posted to the main
 * thread, so they may be shown from any thread.
 */
public class CanvyToast {

    private static CanvyToast sharedInstance;

    private final Context context;
    private final Handler handler;

    private CanvyToast(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static void init(Context context) {
        sharedInstance = new CanvyToast(context);
    }

    public static CanvyToast getSharedInstance() {
        return sharedInstance;
    }

    public void showToast(String message) {
        show(message, Gravity.BOTTOM, 0, 0);
    }

    public void showToast(@StringRes int messageRes) {
        showToast(context.getString(messageRes));
    }

    /** Shows the toast near the top of the screen. */
    public void showToastUpper(String message) {
        show(message, Gravity.TOP, 0, 0);
    }

    public void showToastUpper(@StringRes int messageRes) {
        showToastUpper(context.getString(messageRes));
    }

    /** A top toast with the given background and text colours (-1 is white). */
    public void showToastUpper(String message, int backgroundColor, int textColor) {
        show(message, Gravity.TOP, backgroundColor, textColor);
    }

    private void show(String message, int gravity, int backgroundColor, int textColor) {
        handler.post(() -> {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0,
                    gravity == Gravity.TOP ? context.getResources().getDisplayMetrics().heightPixels / 8 : 0);
            View view = toast.getView();
            if (backgroundColor != 0 && view != null) {
                if (view.getBackground() != null) {
                    view.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                } else {
                    view.setBackgroundColor(backgroundColor);
                }
                TextView text = view.findViewById(android.R.id.message);
                if (text != null) text.setTextColor(textColor == 0 ? Color.WHITE : textColor);
            }
            toast.show();
        });
    }
}
