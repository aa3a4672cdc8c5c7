/*
 * Runs the behaviour settings screen, with three switches and one spinner bound by ButterKnife in
 * onCreateView. After binding, init builds a BehaviorSettingsPresenter and asks it to load the
 * stored settings. loadSwitchValues and loadSpinnerValues set each control first and attach
 * listeners afterwards, so later user changes reach the presenter but the initial values do not.
 * When the overlay permission request returns, onActivityResult turns the floating-icon switch off
 * if that permission is still missing.
 */
package com.allelor.pl.features.settings.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allelor.R;
import com.allelor.clean.presentation.settingstheme.SettingsFragment;
import com.allelor.pl.features.settings.adapter.SpinnerBlueSelectedAdapter;
import com.allelor.pl.features.settings.presenter.BehaviorSettingsPresenter;
import com.allelor.pl.permissions.PermissionManager;

public class BehaviorFragment extends Fragment implements SettingsFragment {

    private static final String TAG = "BehaviorFragment";
    private CharSequence name = "";
    @BindView(R.id.switch_quick_launch_icon)
    SwitchCompat switch_quick_floating_icon;
    @BindView(R.id.switch_contacts_dim_change)
    SwitchCompat switch_contacts_dim_change;
    @BindView(R.id.spinner_interaction_mode)
    Spinner spinner_interaction_mode;
    @BindView(R.id.switch_dynamic_sort_change)
    SwitchCompat switch_dynamic_sort_change;

    /**
     * Replaced on every init with a presenter built from the current activity.
     */
    private BehaviorSettingsPresenter settingsPresenter;
    /**
     * Holds the binding made in onCreateView; it is null outside the view's lifetime.
     */
    private Unbinder unbinder;

    @Override
    public void init() {
        Log.d(TAG, "init: ");
        settingsPresenter = new BehaviorSettingsPresenter(getActivity(), this);
        settingsPresenter.loadDefaultSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        View rootView = inflater.inflate(R.layout.fragment_settings_behavior, container, false);
        // Binding must come before init so the switch and spinner fields are non-null by the time
        // the presenter is created.
        unbinder = ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it is called twice, so the binder is set to null after its one use.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public CharSequence getFragmentName() {
        return name;
    }

    @Override
    public void setFragmentName(CharSequence fragmentName) {
        this.name = fragmentName;
    }

    /**
     * Casts the host to SettingsActivity. It works only while the fragment is attached to that
     * activity.
     */
    public void putExtraForResult(String key, boolean value) {
        ((SettingsActivity) getActivity()).putExtraForResult(key, value);
    }

    public void putExtraForResult(String key, int value) {
        ((SettingsActivity) getActivity()).putExtraForResult(key, value);
    }

    public void loadSwitchValues(boolean value_quick_floating_icon, boolean value_quick_launch, boolean value_contacts_dim_change,
                                 boolean value_dynamic_sort_change) {
        Log.d(TAG, "loadSwitchValues: ");
        // Skips all work when the fragment has no context, such as after it is detached.
        if (getContext() != null) {
            // One listener serves all three switches; the presenter tells them apart by view id
            // and gets the new checked state.
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (compoundButton, b) -> settingsPresenter.onSwitchChangedListener(compoundButton.getId(), b);
            // Each switch gets its value before its listener, so applying stored values does not
            // call the presenter.
            switch_quick_floating_icon.setChecked(value_quick_floating_icon);
            switch_quick_floating_icon.setOnCheckedChangeListener(onCheckedChangeListener);

            switch_contacts_dim_change.setChecked(value_contacts_dim_change);
            switch_contacts_dim_change.setOnCheckedChangeListener(onCheckedChangeListener);

            switch_dynamic_sort_change.setChecked(value_dynamic_sort_change);
            switch_dynamic_sort_change.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * Unlike loadSwitchValues this has no context check, so it must run while
     * spinner_interaction_mode is bound.
     */
    public void loadSpinnerValues(int pos, String[] items) {
        SpinnerBlueSelectedAdapter adapter = new SpinnerBlueSelectedAdapter(items, getActivity());
        adapter.setSingleLine(true);
        AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the interaction-mode spinner uses this listener, so this branch is the one
                // that runs.
                switch (adapterView.getId()) {
                    case R.id.spinner_interaction_mode:
                        adapter.setSelectedItem(i);
                        settingsPresenter.onSpinnerItemSelected(adapterView.getId(), i);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
        // Marking the selection in the adapter before attaching it keeps it in step with
        // setSelection on the spinner.
        adapter.setSelectedItem(pos);
        spinner_interaction_mode.setAdapter(adapter);
        spinner_interaction_mode.setSelection(pos);
        // Posting the listener keeps the programmatic setSelection from reaching the presenter as
        // a user pick.
        spinner_interaction_mode.post(() -> spinner_interaction_mode.setOnItemSelectedListener(onItemSelectedListener));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222: overlay permission request
        if (requestCode == PermissionManager.REQUEST_OVERLAY_PERMISSION) {
            // If the permission is still refused while the switch is on, setChecked(false) fires
            // the listener from loadSwitchValues, so the presenter gets the switch id with false.
            // If the switch is already off, nothing fires.
            if (!PermissionManager.checkDrawOverOtherApps(getActivity()))
                switch_quick_floating_icon.setChecked(false);
        }
    }
}
