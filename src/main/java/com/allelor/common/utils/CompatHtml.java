/*
 * Parses an HTML string into a Spanned, using the legacy-mode overload on API 24 and later and the
 * one-argument form below that.
 */
package com.allelor.common.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class CompatHtml {

    public static Spanned fromHtml(final String string){
        Spanned result;
        if(Build.VERSION.SDK_INT >= 24){
            result = Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        }else{
            result = Html.fromHtml(string);
        }
        return result;
    }
}
