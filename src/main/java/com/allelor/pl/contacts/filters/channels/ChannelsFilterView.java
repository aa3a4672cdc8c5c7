/*
 * Builds a dialog that lists channel filters in a RecyclerView and acts as the presenter's view.
 * It wires the presenter and the adapter to one shared model list, forwards row refreshes to the
 * adapter, and tells the hosting activity when filters change. The presenter is stopped when the
 * dialog is dismissed.
 */
package com.allelor.pl.contacts.filters.channels;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allelor.R;
import com.allelor.clean.injection.ChannelsFilterInjectionFactory;
import com.allelor.pl.features.drawer.view.options.FilterOption;
import com.allelor.util.Log;

    public class ChannelsFilterView extends AppCompatDialogFragment implements ChannelsFilterViewContract {

    private static final String TAG = "ChannelsFilterView";

    public static ChannelsFilterView getInstance() {
        return new ChannelsFilterView();
    }

    private ChannelsFilterPresenter presenter;
    private ChannelsFilterAdapter adapter;
    private FilterOption.OnFilterChangedListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // The hosting activity must implement the listener; otherwise this cast throws
        // ClassCastException.
        listener = (FilterOption.OnFilterChangedListener) activity;
        presenter = new ChannelsFilterPresenter(
                new ChannelsFilterInjectionFactory(getActivity()).provideChannelFilterRepository());
        // Order matters: the view is bound and the adapter created before start, because start
        // calls notifyDataSetChanged, which uses the adapter.
        presenter.bind(this);
        adapter = new ChannelsFilterAdapter(presenter.getModels(), presenter);
        presenter.start();

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

        View titleView = View.inflate(getActivity(), R.layout.channel_filter_title, null);
        RecyclerView recyclerView =
                (RecyclerView) View.inflate(getActivity(), R.layout.channels_filter_layout, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        dialog.setCustomTitle(titleView);
        dialog.setView(recyclerView);

        // Returns the dialog built from the builder; the fragment shows it.
        return dialog.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        presenter.stop();
    }

    @Override
    public void show(AppCompatActivity activity) {
        // Shows the dialog through the activity's support fragment manager, tagged with TAG.
        this.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChangedCheck(int position) {
        // The true payload makes the adapter rebind only the checkbox instead of the whole row.
        adapter.notifyItemChanged(position, true);
    }

    @Override
    public void changedFilters() {
        // Called by the presenter after the new filter choices have been saved.
        listener.onFilterChanged();
    }

    @Override
    public void handleError(Throwable throwable) {
        // Errors are only logged; the dialog stays as it is.
        Log.e(TAG, "handleError()", throwable);
    }
}
