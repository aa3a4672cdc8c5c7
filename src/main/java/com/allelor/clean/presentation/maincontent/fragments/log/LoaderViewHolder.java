/*
 * Holds the loader row of the log list; binding only writes the given model to the debug log and
 * changes nothing on screen.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

class LoaderViewHolder extends RecyclerView.ViewHolder
{
    private static final String TAG = LoaderViewHolder.class.getSimpleName();

    LoaderViewHolder(View itemView)
    {
        super(itemView);
    }

    public void bind(LoaderViewModel item)
    {
        Log.d(TAG, "bind: " + item);
    }
}
