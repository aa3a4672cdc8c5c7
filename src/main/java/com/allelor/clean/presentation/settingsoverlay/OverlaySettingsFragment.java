package com.allelor.clean.presentation.settingsoverlay;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.settingstheme.SettingsFragment;
import com.allelor.entities.ovelay.DndStatus;
import com.allelor.entities.settings.NotificationCenter;
import com.allelor.pl.features.settings.view.SettingsActivity;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;

/**
 * Overlay settings page: when the overlay notifications show, after which events, and the DND
 * profile. Values come from and go to OverlaySettingsPresenter.
 */
public class OverlaySettingsFragment extends Fragment implements SettingsFragment, OverlaySettingsViewContract {

    private CharSequence name = "";
    private OverlaySettingsPresenterContract presenter;
    private Spinner notificationCenterSpinner, dndSpinner;
    private SwitchCompat afterAllCalls, afterIncomingCall, afterMissedCall, afterOutgoingCall;

    public static OverlaySettingsFragment newInstance() {
        return new OverlaySettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_overlay, container, false);
        notificationCenterSpinner = view.findViewById(R.id.spinner_notification_center);
        dndSpinner = view.findViewById(R.id.spinner_dnd_status);
        afterAllCalls = view.findViewById(R.id.switch_after_all_calls);
        afterIncomingCall = view.findViewById(R.id.switch_after_incoming_call);
        afterMissedCall = view.findViewById(R.id.switch_after_missed_call);
        afterOutgoingCall = view.findViewById(R.id.switch_after_outgoing_call);
        init();
        return view;
    }

    @Override
    public void init() {
        presenter = (OverlaySettingsPresenterContract) InjectionFactory.provideOverlaySettingsPresenter(getContext(), getActivity());
        presenter.bind(this);
        notificationCenterSpinner.setAdapter(adapter(R.array.settings_overlay_notification_center_items));
        dndSpinner.setAdapter(adapter(R.array.settings_overlay_dnd_items));
    }

    private ArrayAdapter<CharSequence> adapter(int items) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), items, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public CharSequence getFragmentName() {
        return name;
    }

    @Override
    public void setFragmentName(CharSequence name) {
        this.name = name;
    }

    /**
     * The stored value is set with no listener attached, so it is not reported back as a change.
     */
    private void show(SwitchCompat view, boolean value, CompoundButton.OnCheckedChangeListener listener) {
        view.setOnCheckedChangeListener(null);
        view.setChecked(value);
        view.setOnCheckedChangeListener(listener);
    }

    private void select(Spinner spinner, int position, OnPosition onPosition) {
        spinner.setSelection(position, false);
        spinner.setOnItemSelectedListener(new Selected(position, onPosition));
    }

    @Override
    public void showAfterIncomingCall(boolean value) {
        show(afterIncomingCall, value, (b, checked) -> presenter.updateAfterIncomingCall(checked));
    }

    @Override
    public void showAfterMissedCall(boolean value) {
        show(afterMissedCall, value, (b, checked) -> presenter.updateAfterMissedCall(checked));
    }

    @Override
    public void showAfterOutgoingCall(boolean value) {
        show(afterOutgoingCall, value, (b, checked) -> presenter.updateAfterOutgoingCall(checked));
    }

    @Override
    public void showAfterAllCalls(boolean value) {
        show(afterAllCalls, value, (b, checked) -> presenter.updateAfterAllCalls(checked));
    }

    /**
     * The items are the statuses after NONE, in their order; without DND access a choice asks for it.
     */
    @Override
    public void setDndStatus(DndStatus dndStatus) {
        select(dndSpinner, Math.max(0, dndStatus.ordinal() - 1), position -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ((NotificationManager) getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted())
                presenter.updateDndStatus(DndStatus.fromIndex(position + 1));
            else
                presenter.askDndPermission();
        });
    }

    @Override
    public void setNotificationCenter(NotificationCenter notificationCenter) {
        select(notificationCenterSpinner, notificationCenter.toIndexInt(),
                position -> presenter.updateNotificationCenter(NotificationCenter.fromIndex(position)));
    }

    @Override
    public void enableSwitchViews() {
        setSwitchesEnabled(true);
    }

    @Override
    public void disableSwitchViews() {
        setSwitchesEnabled(false);
    }

    private void setSwitchesEnabled(boolean enabled) {
        afterAllCalls.setEnabled(enabled);
        afterIncomingCall.setEnabled(enabled);
        afterMissedCall.setEnabled(enabled);
        afterOutgoingCall.setEnabled(enabled);
    }

    @Override
    public void putExtraForResult(String key, boolean value) {
        ((SettingsActivity) getActivity()).putExtraForResult(key, value);
    }

    @Override
    public void handleError(Throwable error) {
        new ErrorBaseView(getActivity()).handleError(error);
    }

    private interface OnPosition {
        void on(int position);
    }

    /**
     * Reports only a position other than the one shown last, so the layout pass that restores the
     * stored value is not taken for a choice.
     */
    private static class Selected implements AdapterView.OnItemSelectedListener {
        private final OnPosition onPosition;
        private int shown;

        Selected(int shown, OnPosition onPosition) {
            this.shown = shown;
            this.onPosition = onPosition;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == shown) return;
            shown = position;
            onPosition.on(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
