/*
 * Feeds a fixed array of strings to a Spinner, with two looks: the closed spinner shows the chosen
 * text in white at 13sp, and the open drop-down highlights the row at selectedItem.
 * setSelectedItem and setSingleLine only store state, which the next drop-down row creation reads.
 */
package com.allelor.pl.features.onboarding.theme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.util.CanvyUtils;

public class SpinnerAdapter extends BaseAdapter implements android.widget.SpinnerAdapter {
    /**
     * The array passed in is kept as given, not copied; positions index straight into it.
     */
    private final String[] values;
    private final Context context;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedItem is called.
     */
    private int selectedItem;
    private boolean isSingleLine;

    public SpinnerAdapter(String[] values, Context context) {
        this.values = values;
        this.context = context;
    }

    public void setSelectedItem(int position){
        this.selectedItem = position;
    }

    public void setSingleLine(boolean singleLine){
        this.isSingleLine = singleLine;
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
        // The position doubles as the stable id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        // Reuses the recycled view when given, so text, colour and size are set again each time to
        // overwrite what the previous item left.
        if (convertView == null) {
            view = View.inflate(context, R.layout.contacts_spinner_item, null);
        } else {
            view = convertView;
        }

        ((TextView) view.findViewById(android.R.id.text1)).setText(values[i]);
        ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.WHITE);
        ((TextView) view.findViewById(android.R.id.text1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row for every call and casts its root to TextView, so the dropdown
        // layout's root must be a TextView. Because rows are never reused, changes to selectedItem
        // or isSingleLine show up the next time the list opens.
        View view = View.inflate(context, R.layout.settings_spinner_dropdown_item, null);

        if(isSingleLine){
            ((TextView) view).setSingleLine(true);
        }

        // The selected row gets the brand colour at 15sp, and every other row is black at 13sp.
        if(position == selectedItem) {
            ((TextView) view).setTextColor(CanvyUtils.Colors.getColor(context, R.color.canvy_color));
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            ((TextView) view).setTextColor(Color.BLACK);
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

        ((TextView) view).setText(values[position]);
        return view;
    }
}
