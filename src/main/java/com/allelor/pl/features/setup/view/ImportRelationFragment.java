/*
 * Shows the two-button relation import prompt and forwards each button press to the hosting
 * activity, which must implement OnImportButtonListener; onAttach captures that host, onCreateView
 * inflates the layout and binds the click handlers, and each handler calls back into the host.
 */
package com.allelor.pl.features.setup.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;

public class ImportRelationFragment extends Fragment {

    public static final String ID = "import_fragment";
    private static final String TAG = ImportRelationFragment.class.getSimpleName();
    private OnImportButtonListener listener;

    public ImportRelationFragment() {
        //Required empty constructor
    }

    public static ImportRelationFragment newInstance() {
        return new ImportRelationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setup_account_relation_import, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context is the only callback target, so a host that does not implement the
            // interface fails here; rethrowing with a message names that host instead of giving a
            // bare cast failure.
            listener = (OnImportButtonListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnImportButtonListener");
        }
    }

    @OnClick(R.id.bt_fragment_relation_import_import)
    public void onImportClick() {
        Log.d(TAG, "onImportClick: ");
        listener.onImport();
    }

    @OnClick(R.id.bt_fragment_relation_import_skip)
    public void onSkipClick() {
        Log.d(TAG, "onSkipClick: ");
        listener.onSkip();
    }

    /**
     * Implemented by the host activity; onImport and onSkip map one-to-one to the import and skip
     * buttons.
     */
    public interface OnImportButtonListener {
        void onImport();

        void onSkip();
    }
}
