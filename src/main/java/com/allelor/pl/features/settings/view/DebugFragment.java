/*
 * Shows a settings screen for debug values, filled and driven by a DebugSettingsPresenter that is
 * created in init. onCreateView binds the views and then calls init, and the presenter talks back
 * through loadSwitchValues, loadDebugValues and updateDebugText. Slider moves, switch toggles and
 * spinner picks are sent to the presenter by view id, and the presenter answers with text to show.
 * On save, applyClicked reads the displayed numbers back as floats, gives them to the presenter
 * and closes the activity, so the text views are the state that gets saved.
 */
package com.allelor.pl.features.settings.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allelor.R;
import com.allelor.clean.presentation.settingstheme.SettingsFragment;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.settings.adapter.SpinnerBlueSelectedAdapter;
import com.allelor.pl.features.settings.enums.PLTypeEnum;
import com.allelor.pl.features.settings.presenter.DebugSettingsPresenter;
import com.allelor.util.CanvyUtils;

public class DebugFragment extends Fragment implements SettingsFragment {
    private static final String TAG = AccessibilityFragment.class.getSimpleName();

    @BindView(R.id.switch_menu_usage)
    SwitchCompat switch_menu_usage;
    @BindView(R.id.switch_debug)
    SwitchCompat switch_debug;

    @BindView(R.id.debug_switch_layout)
    View debug_switch_layout;
    @BindView(R.id.debug_layout)
    View debug_layout;

    @BindView(R.id.dialog_slider_1)
    SeekBar seekBar1;
    @BindView(R.id.dialog_slider_2)
    SeekBar seekBar2;
    @BindView(R.id.dialog_slider_3)
    SeekBar seekBar3;

    @BindView(R.id.dialog_slider_1k)
    SeekBar seekBar1k;
    @BindView(R.id.dialog_slider_2k)
    SeekBar seekBar2k;
    @BindView(R.id.dialog_slider_3k)
    SeekBar seekBar3k;

    @BindView(R.id.dialog_slider_w1)
    SeekBar seekBarW1;
    @BindView(R.id.dialog_slider_w2)
    SeekBar seekBarW2;

    @BindView(R.id.dialog_text_1)
    TextView textView1;
    @BindView(R.id.dialog_text_2)
    TextView textView2;
    @BindView(R.id.dialog_text_3)
    TextView textView3;

    @BindView(R.id.dialog_text_1k)
    TextView textView1k;
    @BindView(R.id.dialog_text_2k)
    TextView textView2k;
    @BindView(R.id.dialog_text_3k)
    TextView textView3k;

    @BindView(R.id.dialog_text_w1)
    TextView textViewW1;
    @BindView(R.id.dialog_text_w2)
    TextView textViewW2;

    @BindView(R.id.dialog_text_total)
    TextView textViewTotal;
    @BindView(R.id.dialog_text_totalk)
    TextView textViewTotalk;

    @BindView(R.id.spinner_pl_type)
    Spinner spinner_pl_type;

    private DebugSettingsPresenter settingsPresenter;
    private Unbinder unbinder;

    /**
     * Returned by getFragmentName and replaced only through setFragmentName.
     */
    private CharSequence name = "";

    /**
     * One listener serves all eight sliders, and the presenter tells them apart by view id. It
     * ignores fromUser, so any setProgress call made after it is attached is also reported.
     */
    final private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            settingsPresenter.onSeekProgressChanged(seekBar.getId(), progress);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    public void init() {
        // The presenter gets this fragment as its view, so the fields it uses must already be
        // bound; onCreateView calls init only after ButterKnife.bind for that reason.
        settingsPresenter = new DebugSettingsPresenter(getActivity(), this);
        settingsPresenter.loadDefaultSettings();
    }

    @Override
    public CharSequence getFragmentName() {
        return name;
    }

    @Override
    public void setFragmentName(CharSequence name) {
        this.name = name;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_debug, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields when the view
        // hierarchy goes away.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset stop a second unbind, which would throw IllegalStateException
        // because the binding refuses to clear twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void loadSwitchValues(boolean isSwitchMenuUsageChecked, boolean isDebugSwitchChecked) {
        // One listener serves both switches, and the presenter tells them apart by compoundButton
        // id.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = (compoundButton, isChecked) -> {
            settingsPresenter.onSwitchChangedListener(compoundButton.getId(), isChecked);
       };

        // The state is set before the listener is attached, so loading saved values does not
        // report a change back to the presenter.
        switch_menu_usage.setChecked(isSwitchMenuUsageChecked);
        switch_menu_usage.setOnCheckedChangeListener(checkedChangeListener);

        switch_debug.setChecked(isDebugSwitchChecked);
        switch_debug.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * The host activity must be a SettingsActivity, or the cast throws ClassCastException; both
     * overloads only forward to it.
     */
    public void putExtraForResult(String key, boolean value) {
        ((SettingsActivity) getActivity()).putExtraForResult(key, value);
    }

    public void putExtraForResult(String key, int value) {
        ((SettingsActivity) getActivity()).putExtraForResult(key, value);
    }

    public void handleDebugLayout(){
        // Visibility follows the static CanvyActivity.DEBUG_CONTACTS flag each time this runs, not
        // a stored setting.
        if (CanvyActivity.DEBUG_CONTACTS)
            debug_layout.setVisibility(View.VISIBLE);
        else
            debug_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.dialog_button_save)
    public void applyClicked() {
        // The saved values are parsed from what the text views show, not from the slider progress,
        // so every one of the eight texts must hold a number Float.parseFloat accepts.
        settingsPresenter.onApplyClicked(
                Float.parseFloat(String.valueOf(textView1.getText())),
                Float.parseFloat(String.valueOf(textView2.getText())),
                Float.parseFloat(String.valueOf(textView3.getText())),
                Float.parseFloat(String.valueOf(textView1k.getText())),
                Float.parseFloat(String.valueOf(textView2k.getText())),
                Float.parseFloat(String.valueOf(textView3k.getText())),
                Float.parseFloat(String.valueOf(textViewW1.getText())),
                Float.parseFloat(String.valueOf(textViewW2.getText())));

        // The host activity is closed right after the presenter gets the values.
        getActivity().finish();
    }

    public void loadDebugValues(float cpmVal1, float cpmVal2, float cpmVal3,
                                float cpmVal1k, float cpmVal2k, float cpmVal3k,
                                float cpmW1, float cpmW2,
                                int selected,
                                String[] plTypes, PLTypeEnum currentPLType){
        // The whole debug UI depends on the settings_debug integer resource; any value other than
        // 1 hides both layouts and leaves the sliders, texts and spinner without listeners.
        if(getResources().getInteger(R.integer.settings_debug) == 1) {
            debug_switch_layout.setVisibility(View.VISIBLE);

            handleDebugLayout();

            // Sliders store hundredths as whole numbers and the cast cuts off the rest, so for
            // example cpmVal1 0.257 gives progress 25.
            seekBar1.setProgress((int) (100 * cpmVal1));
            seekBar2.setProgress((int) (100 * cpmVal2));
            seekBar3.setProgress((int) (100 * cpmVal3));
            seekBar1k.setProgress((int) (100 * cpmVal1k));
            seekBar2k.setProgress((int) (100 * cpmVal2k));
            seekBar3k.setProgress((int) (100 * cpmVal3k));
            // The weight sliders store tenths instead, so cpmW1 1.5 gives progress 15.
            seekBarW1.setProgress((int) (10 * cpmW1));
            seekBarW2.setProgress((int) (10 * cpmW2));

            textView1.setText(String.valueOf(CanvyUtils.Text.decimalFormat(cpmVal1)));
            textView2.setText(String.valueOf(CanvyUtils.Text.decimalFormat(cpmVal2)));
            textView3.setText(String.valueOf(CanvyUtils.Text.decimalFormat(cpmVal3)));
            textView1k.setText(String.valueOf(CanvyUtils.Text.decimalFormat(cpmVal1k)));
            textView2k.setText(String.valueOf(CanvyUtils.Text.decimalFormat(cpmVal2k)));
            textView3k.setText(String.valueOf(CanvyUtils.Text.decimalFormat(cpmVal3k)));
            textViewW1.setText(String.valueOf(CanvyUtils.Text.decimalFormat(cpmW1)));
            textViewW2.setText(String.valueOf(CanvyUtils.Text.decimalFormat(cpmW2)));

            // The totals add the raw floats, so 0.2 + 0.3 + 0.1 shows as the formatted 0.6.
            textViewTotal.setText(String.valueOf(CanvyUtils.Text.decimalFormat(
                    cpmVal1 + cpmVal2 + cpmVal3)));
            textViewTotalk.setText(String.valueOf(CanvyUtils.Text.decimalFormat(
                    cpmVal1k + cpmVal2k + cpmVal3k)));

            // Listeners are attached only after the progress values above are set, so loading does
            // not send eight change calls to the presenter.
            seekBar1.setOnSeekBarChangeListener(seekBarListener);
            seekBar2.setOnSeekBarChangeListener(seekBarListener);
            seekBar3.setOnSeekBarChangeListener(seekBarListener);
            seekBar1k.setOnSeekBarChangeListener(seekBarListener);
            seekBar2k.setOnSeekBarChangeListener(seekBarListener);
            seekBar3k.setOnSeekBarChangeListener(seekBarListener);
            seekBarW1.setOnSeekBarChangeListener(seekBarListener);
            seekBarW2.setOnSeekBarChangeListener(seekBarListener);

            SpinnerBlueSelectedAdapter spinnerSettingsAdapter = new SpinnerBlueSelectedAdapter(plTypes, getActivity());
            // Spinner positions are used as PLTypeEnum values, both here and in onItemSelected
            // through fromValue, so the order of plTypes must match those values.
            spinnerSettingsAdapter.setSelectedItem(currentPLType.toValue());

            AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // The new position goes to the presenter as an enum, and the adapter is also
                    // told so its highlighted row follows the pick.
                    settingsPresenter.onDebugPLChanged(PLTypeEnum.fromValue(position));
                    spinnerSettingsAdapter.setSelectedItem(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapter) {
                }
            };
            spinner_pl_type.setAdapter(spinnerSettingsAdapter);
            spinner_pl_type.setSelection(currentPLType.toValue());
            // Attaching the listener is put off to a later turn of the view's message queue, so
            // the selection made on the line above is not handed to onDebugPLChanged as a change.
            spinner_pl_type.post(() -> spinner_pl_type.setOnItemSelectedListener(onItemSelectedListener));
        } else {
            // Both layouts are hidden here, whatever DEBUG_CONTACTS says.
            debug_switch_layout.setVisibility(View.GONE);
            debug_layout.setVisibility(View.GONE);
        }
    }

    public void updateDebugText(int id, String value, String valueW, String progressChar) {
        // The six value sliders show value and the two weight sliders show valueW. An id that
        // matches no case changes no text, but the totals are still worked out again.
        switch (id) {
            case R.id.dialog_slider_1:
                textView1.setText(value);
                break;
            case R.id.dialog_slider_1k:
                textView1k.setText(value);
                break;
            case R.id.dialog_slider_2:
                textView2.setText(value);
                break;
            case R.id.dialog_slider_2k:
                textView2k.setText(value);
                break;
            case R.id.dialog_slider_3:
                textView3.setText(value);
                break;
            case R.id.dialog_slider_3k:
                textView3k.setText(value);
                break;
            case R.id.dialog_slider_w1:
                textViewW1.setText(valueW);
                break;
            case R.id.dialog_slider_w2:
                textViewW2.setText(valueW);
                break;
        }
        // The totals are worked out again from the shown texts, not from progress, so all six
        // texts must parse as doubles; for example 0.25, 0.5 and 0.1 give 0.85.
        textViewTotal.setText(String.valueOf(CanvyUtils.Text.decimalFormat(
                Double.parseDouble(textView1.getText().toString())
                + Double.parseDouble(textView2.getText().toString())
                + Double.parseDouble(textView3.getText().toString()))));
        textViewTotalk.setText(String.valueOf(CanvyUtils.Text.decimalFormat(
                Double.parseDouble(textView1k.getText().toString())
                + Double.parseDouble(textView2k.getText().toString())
                + Double.parseDouble(textView3k.getText().toString()))));
    }

    public void loadSpinnerValues() {
    }
}
