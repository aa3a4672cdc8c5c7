/*
 * Runs the accessibility settings screen as a fragment with four spinners that ButterKnife binds
 * from the layout. onCreateView inflates the layout, binds the views and then calls init. init
 * builds an AccessibilitySettingsPresenter and asks it to load the stored settings.
 * loadSpinnerValues fills each spinner with its items and start position, and one shared listener
 * sends the user's later picks to the presenter. The spinner fields are set only between
 * onCreateView and onDestroyView, so any call that touches them must fall inside that span.
 */
package com.allelor.pl.features.settings.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allelor.R;
import com.allelor.clean.presentation.settingstheme.SettingsFragment;
import com.allelor.pl.features.settings.adapter.SpinnerBlueSelectedAdapter;
import com.allelor.pl.features.settings.presenter.AccessibilitySettingsPresenter;

import java.lang.reflect.Field;

public class AccessibilityFragment extends Fragment implements SettingsFragment {

    private static final String TAG = "AccessibilityFragment";
    /**
     * Returned by getFragmentName; it stays empty until setFragmentName is called.
     */
    private CharSequence name = "";
    @BindView(R.id.spinner_large_contacts)
    Spinner spinner_large_contacts;
    @BindView(R.id.spinner_medium_contacts)
    Spinner spinner_medium_contacts;
    @BindView(R.id.spinner_unknown_numbers)
    Spinner spinner_unknown_numbers;
    @BindView(R.id.spinner_days_offset)
    Spinner spinner_days_offset;

    /**
     * Replaced on every init, so each new view gets a fresh presenter built from the current
     * activity.
     */
    private AccessibilitySettingsPresenter settingsPresenter;
    /**
     * Holds the binding made in onCreateView; it is null before that and after onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public void init() {
        // Runs after ButterKnife.bind in onCreateView, so the spinner fields are already set if
        // the presenter calls back into this fragment while loading.
        settingsPresenter = new AccessibilitySettingsPresenter(getActivity(), this);
        settingsPresenter.loadDefaultSettings();
    }

    @Override
    public CharSequence getFragmentName() {
        return name;
    }

    @Override
    public void setFragmentName(CharSequence fragmentName) {
        name = fragmentName;
    }

    /**
     * Casts the host to SettingsActivity, so this works only while the fragment is attached to
     * that activity. Any other host throws ClassCastException, and a detached fragment gives a
     * null activity and so a NullPointerException.
     */
    public void putExtraForResult(String key, boolean value) {
        ((SettingsActivity) getActivity()).putExtraForResult(key, value);
    }

    /**
     * Same as the boolean overload, for int values.
     */
    public void putExtraForResult(String key, int value) {
        ((SettingsActivity) getActivity()).putExtraForResult(key, value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_accessibility, container, false);
        // Binding comes before init so the spinner fields are non-null by the time the presenter
        // is created.
        unbinder = ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the spinner fields and throws if it is called a second time, so the binder
        // is set to null after use and skipped when already gone.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void loadSwitchValues() {
    }

    /**
     * Sets up the large-contacts, medium-contacts, unknown-numbers and days-offset spinners, each
     * from its own item array and start position. Each position must be a valid index into its
     * array. Nothing happens when the fragment has no context, for example after it is detached.
     */
    public void loadSpinnerValues(int maxLargeCellsPos, String[] maxLargeCellsItems, int maxMediumCellsPos, String[] maxMediumCellsItems,
                                  int unknownNumbersPos, String[] unknownNumbersItems, int viewModePos, String[] viewModeItems, int daysOffsetPos, String[] daysOffsetItems) {
        Log.d(TAG, "loadSpinnerValues: ");
        if (getContext() != null) {
            SpinnerBlueSelectedAdapter largeContactsAdapter = new SpinnerBlueSelectedAdapter(maxLargeCellsItems, getActivity());
            largeContactsAdapter.setSingleLine(true);
            SpinnerBlueSelectedAdapter mediumContactsAdapter = new SpinnerBlueSelectedAdapter(maxMediumCellsItems, getActivity());
            mediumContactsAdapter.setSingleLine(true);
            SpinnerBlueSelectedAdapter unknownNumbersAdapter = new SpinnerBlueSelectedAdapter(unknownNumbersItems, getActivity());
            SpinnerBlueSelectedAdapter daysOffsetAdapter = new SpinnerBlueSelectedAdapter(daysOffsetItems, getActivity());
            // One listener serves all four spinners and tells them apart by view id. Each branch
            // marks the new position in that spinner's adapter and passes the id and position to
            // the presenter. An id not listed falls through and is ignored.
            AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    switch (adapterView.getId()) {
                        case R.id.spinner_large_contacts:
                            largeContactsAdapter.setSelectedItem(i);
                            settingsPresenter.onSpinnerItemSelected(adapterView.getId(), i);
                            break;
                        case R.id.spinner_unknown_numbers:
                            unknownNumbersAdapter.setSelectedItem(i);
                            settingsPresenter.onSpinnerItemSelected(adapterView.getId(), i);
                            break;
                        case R.id.spinner_medium_contacts:
                            mediumContactsAdapter.setSelectedItem(i);
                            settingsPresenter.onSpinnerItemSelected(adapterView.getId(), i);
                            break;
                        case R.id.spinner_days_offset:
                            daysOffsetAdapter.setSelectedItem(i);
                            settingsPresenter.onSpinnerItemSelected(adapterView.getId(), i);
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            };
            // Telling the adapter which item is selected before attaching it keeps the adapter's
            // marked item in step with the position that setSelection then shows on the spinner.
            largeContactsAdapter.setSelectedItem(maxLargeCellsPos);
            spinner_large_contacts.setAdapter(largeContactsAdapter);
            spinner_large_contacts.setSelection(maxLargeCellsPos);
            // The listener is attached from a posted runnable, so it runs after the messages
            // already queued. This keeps the programmatic setSelection above from reaching the
            // presenter as though the user had picked it.
            spinner_large_contacts.post(() -> spinner_large_contacts.setOnItemSelectedListener(onItemSelectedListener));

            //override the spinner dialog's height
            try {
                // Reads the Spinner's declared field mPopup by reflection so that its popup height
                // can be capped.
                Field popup = Spinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);
                ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner_large_contacts);
                // The cap is the settings_max_spinner_height dimension resource, converted to
                // pixels.
                popupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.settings_max_spinner_height));
            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                // A failure here costs only the height cap; the spinner keeps working with its
                // default popup height.
                Log.e(TAG, "loadSpinnerValues: ", e);
            }

            // Same order as the large-contacts spinner: adapter selection, spinner selection,
            // deferred listener, then the height cap.
            mediumContactsAdapter.setSelectedItem(maxMediumCellsPos);
            spinner_medium_contacts.setAdapter(mediumContactsAdapter);
            spinner_medium_contacts.setSelection(maxMediumCellsPos);
            spinner_medium_contacts.post(() -> spinner_medium_contacts.setOnItemSelectedListener(onItemSelectedListener));

            //override the spinner dialog's height
            try {
                Field popup = Spinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);
                ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner_medium_contacts);
                popupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.settings_max_spinner_height));
            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                Log.e(TAG, "loadSpinnerValues: ", e);
            }

            // Same adapter, selection and deferred-listener steps as above.
            unknownNumbersAdapter.setSelectedItem(unknownNumbersPos);
            spinner_unknown_numbers.setAdapter(unknownNumbersAdapter);
            spinner_unknown_numbers.setSelection(unknownNumbersPos);
            spinner_unknown_numbers.post(() -> spinner_unknown_numbers.setOnItemSelectedListener(onItemSelectedListener));


            // Same order again; the height cap follows the posted listener, which does not affect
            // it because the cap touches only the popup.
            daysOffsetAdapter.setSelectedItem(daysOffsetPos);
            spinner_days_offset.setAdapter(daysOffsetAdapter);
            spinner_days_offset.setSelection(daysOffsetPos);
            spinner_days_offset.post(() -> spinner_days_offset.setOnItemSelectedListener(onItemSelectedListener));

            //override the spinner dialog's height
            try {
                Field popup = Spinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);
                ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner_days_offset);
                popupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.settings_max_spinner_height));
            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                Log.e(TAG, "loadSpinnerValues: ", e);
            }
        }
    }
}
