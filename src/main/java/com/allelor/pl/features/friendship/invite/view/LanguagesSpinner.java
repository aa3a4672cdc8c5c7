/*
 * Supplies a Spinner with a fixed list of three languages. The closed spinner shows the chosen
 * language's display name with a down arrow, and each drop-down row shows a flag with the name.
 * Positions index both values and images, so a flag matches a language only by sharing its index.
 * Each drop-down row's background depends on its place in the list, so the first and last rows
 * take the up and down shapes.
 */
package com.allelor.pl.features.friendship.invite.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.pl.features.friendship.invite.Language;

/**
 * Adapter to inflate spinner user languages
 */
public class LanguagesSpinner extends BaseAdapter implements SpinnerAdapter {

    /**
     * The order fixes each language's position, which is also its item id and its index into
     * images.
     */
    final Language[] values = new Language[] {
            Language.ENGLISH,
            Language.ROMANIAN,
            Language.SPANISH,
    };

    final Context context;

    public LanguagesSpinner(Context context) {
        this.context = context;
    }

    @Override public int getCount() {
        return values.length;
    }

    @Override public Object getItem(int i) {
        return values[i];
    }

    @Override public long getItemId(int i) {
        return i;
    }

    /**
     * A new view is inflated on every call instead of reusing contentView. The arrow drawable goes
     * into the right-hand compound slot, after the text.
     */
    @Override public View getView(int i, View contentView, ViewGroup viewGroup) {
        TextView textView
                = (TextView) View.inflate(context, R.layout.spinner_language_selected, null);
        Drawable icDrawableSelected =  AppCompatResources.getDrawable(context, R.drawable.ic_arrow_down_black);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icDrawableSelected, null);
        textView.setText(values[i].getDisplayLanguage());
        return textView;
    }

    /**
     * getDropDownView reads these flag drawables at the same index as values, so the order of the
     * two arrays must match.
     */
    final int[] images = new int[]{
            R.drawable.ic_flag_england,
            R.drawable.ic_flag_romania,
            R.drawable.ic_flag_spain,
            R.drawable.ic_flag_deutch,
            R.drawable.ic_flag_france
    };

    @Override public View getDropDownView(int i, View contentView, ViewGroup viewGroup) {
        TextView textView =
                (TextView) View.inflate(context,
                        R.layout.spinner_language_dropdown_item, null);
        Drawable icDrawable = AppCompatResources.getDrawable(context, images[i]);
        textView.setCompoundDrawablesWithIntrinsicBounds(icDrawable, null, null, null);

        // A single row takes the fully rounded background. Otherwise row 0 gets the up shape, the
        // last row gets the down shape, and rows in between get the middle one. With the three
        // current values, positions 0, 1 and 2 get up, middle and down.
        if (values.length == 1) {
            textView.setBackgroundResource(R.drawable.spinner_language_background);
        } else if (values.length == 2) {
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.spinner_language_background_up);
            } else {
                textView.setBackgroundResource(R.drawable.spinner_language_background_down);
            }
        } else {
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.spinner_language_background_up);
            } else if (i == (values.length - 1)) {
                textView.setBackgroundResource(R.drawable.spinner_language_background_down);
            } else {
                textView.setBackgroundResource(R.drawable.spinner_language_background_middle);
            }
        }

        textView.setText(values[i].getDisplayLanguage());
        return textView;
    }

}
