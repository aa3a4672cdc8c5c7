package com.allelor.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class CanvySnackbar {

    public static Snackbar buildSnackbar(View root, String message) {
        return Snackbar.make(root, message, Snackbar.LENGTH_LONG);
    }
}
