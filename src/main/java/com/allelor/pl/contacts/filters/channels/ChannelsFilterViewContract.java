/*
 * Operations the channel filter presenter calls on its view: showing the dialog, refreshing rows
 * and reporting changed filters.
 */
package com.allelor.pl.contacts.filters.channels;

import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.presentation.mvp.ViewContract;

public interface ChannelsFilterViewContract extends ViewContract {

    void show(AppCompatActivity activity);

    void notifyDataSetChanged();
    void notifyItemChangedCheck(int position);

    void changedFilters();
}
