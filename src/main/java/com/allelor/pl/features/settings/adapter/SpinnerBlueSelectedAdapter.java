/*
 * Spinner adapter over a fixed string array. The closed spinner shows the value at 14.5sp. In the
 * drop-down, the row at selectedItem is drawn in the primary color at 16sp and every other row in
 * black at 14sp. The adapter never changes selectedItem itself, so the caller must call
 * setSelectedItem when the selection changes.
 */
package com.allelor.pl.features.settings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.util.CanvyUtils;

public class SpinnerBlueSelectedAdapter extends BaseAdapter implements SpinnerAdapter {
    private final Context context;
    private final String[] values;
    /**
     * Resolved once in the constructor and reused for every highlighted row.
     */
    private final int PRIMARY_COLOR;
    /**
     * Defaults to 0, so the first row is highlighted until the caller sets this.
     */
    private int selectedItem;
    private boolean isSingleLine;


    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSingleLine(boolean singleLine) {
        isSingleLine = singleLine;
    }



    public SpinnerBlueSelectedAdapter(String[] values, Context context) {
        this.values = values;
        this.context = context;
        PRIMARY_COLOR = CanvyUtils.Colors.getColor(context, R.color.canvy_color);
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int i) {
        return values[i];
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, and only its text and size are reset.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.contacts_spinner_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(values[position]);
        ((TextView) convertView.findViewById(android.R.id.text1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
        return convertView;
    }


    @Override
    public View getDropDownView(final int position, View rv, ViewGroup parent) {
        // A fresh row is inflated on every call and rv is ignored, so the color and size of one
        // row never carry over to another. The layout's root must be a TextView.
        rv = (TextView)View.inflate(context, R.layout.settings_spinner_dropdown_item, null);

        // Single-line is only ever switched on, which is enough because each row is newly
        // inflated.
        if(isSingleLine){
            ((TextView) rv).setSingleLine(true);
        }

        // the selected item is highlighted and slightly larger
        if (position == selectedItem) {
            ((TextView) rv).setTextColor(PRIMARY_COLOR);
            ((TextView) rv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        } else {
            ((TextView) rv).setTextColor(Color.BLACK);
            ((TextView) rv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }

        ((TextView) rv).setText(values[position]);

        return rv;
    }
}
