/*
 * Hosts the add-channel dialog as a view that a presenter drives through RequiredViewOps
 * callbacks. onCreateDialog inflates the layout, sets up the text field and privacy spinner, and
 * builds an AlertDialog. It then creates the presenter and the icon adapter and calls
 * presenter.setup(). Icon taps reach the presenter through the adapter, spinner choices reach it
 * through onPrivacyItemSelected, and submit sends the typed text to onPositiveButtonClicked. The
 * presenter replies by changing input types, showing errors or loading, or dismissing, and both
 * dismiss and cancel end in presenter.cleanUp(). The host activity must implement
 * IProfileViewUpdater, because dismissal and network errors are passed to it by a cast.
 */
package com.allelor.pl.features.profile.addchannel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.allelor.R;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.profile.addchannel.AddChannelMVP;
import com.allelor.pl.features.profile.addchannel.presenter.AddChannelPresenter;
import com.allelor.pl.features.profile.addchannel.view.addchannelview.AddChanelItem;
import com.allelor.pl.features.settings.adapter.SpinnerBlueSelectedAdapter;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;

import java.util.List;

public class AddChannelDialog extends AppCompatDialogFragment implements AddChannelMVP.RequiredViewOps, View.OnClickListener {

    public static final String TAG = "AddChannelDialog";

    private Button positiveButton;
    private AddChannelMVP.PresenterOps presenter;
    private AppCompatEditText infoEditText;
    private RecyclerView recyclerView;
    private AddChannelAdapter addChannelAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * A separate progress dialog shown over this one by showLoading and hideLoading.
     */
    private Dialog loadingBar;
    private Spinner privacySpinner;
    private View backgroundView;
    private View viewInflated;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);
        viewInflated = LayoutInflater.from(context).inflate(R.layout.dialog_add_channel, null, false);
        backgroundView = viewInflated.findViewById(R.id.background_layout);

        /* Edit text related */
        initEditText();
        initSpinner(context);

        builder.setView(viewInflated);
        // The listener is null here and the button's click listener is replaced once the dialog is
        // shown, so submitting does not close the dialog on its own. It closes only when the
        // presenter calls dismissDialog.
        builder.setPositiveButton(context.getString(R.string.ap_submit), null);
        builder.setNegativeButton(android.R.string.cancel, null);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // On show, focus moves from the text field to the background view and the keyboard is
        // hidden, so the dialog opens without the keyboard up even though the window asked for it.
        dialog.setOnShowListener(dialogInterface -> {
            CanvyGradientUtil.styleOnShowDialogButtonsGradient(dialogInterface);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            infoEditText.clearFocus();
            hideKeyboard();
            backgroundView.requestFocus();
            // getButton only returns the button once the dialog has been shown, which is why the
            // submit handler is wired inside the show listener.
            positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(AddChannelDialog.this);
        });

        // Created before the adapter, which needs the presenter to report icon taps.
        presenter = new AddChannelPresenter(context, new ErrorAccountView(context), this);

        /* Recycler view */
        addChannelAdapter = new AddChannelAdapter(getActivity(), presenter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView = viewInflated.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(addChannelAdapter);
        loadingBar = CanvyProgressDialog.buildProgressDialog(context, getString(R.string.VA_Loading));
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Runs after the adapter and RecyclerView are in place, so any items the presenter pushes
        // back through addChannelItems have somewhere to go.
        presenter.setup();
        // Posted so the keyboard is hidden after the current pass, once the views are attached.
        recyclerView.post(() -> hideKeyboard());

        return dialog;
    }

    private void initEditText() {
        View.OnClickListener onEditClickListener = view -> showKeyboard(view);

        infoEditText = viewInflated.findViewById(R.id.infoEditText);
        // Losing focus hides the keyboard and parks focus on the background view, so the text
        // field does not keep the cursor.
        infoEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showKeyboard(v);
            } else {
                hideKeyboard();
                backgroundView.requestFocus();
            }
        });
        infoEditText.setOnClickListener(onEditClickListener);
    }

    private void initSpinner(Activity context) {
        SpinnerBlueSelectedAdapter spinnerAdapter = new SpinnerBlueSelectedAdapter(context.getResources()
                .getStringArray(R.array.profile_channel_visibility), context);
        privacySpinner = viewInflated.findViewById(R.id.privacySpinner);
        // Returning false lets the spinner still handle the touch and open its list; the keyboard
        // is only hidden on finger release.
        privacySpinner.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideKeyboard();
            }
            return false;
        });
        privacySpinner.setAdapter(spinnerAdapter);
        // The listener reads the presenter field when it fires, not when it is registered, and the
        // presenter is assigned later in onCreateDialog.
        privacySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                spinnerAdapter.setSelectedItem(pos);
                presenter.onPrivacyItemSelected(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the second entry of the profile_channel_visibility array.
        privacySpinner.setSelection(1);
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The null checks let this be called before the text field has been looked up.
        if (imm != null && infoEditText != null) {
            imm.hideSoftInputFromWindow(infoEditText.getWindowToken(), 0);
        }
    }

    private void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && view != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onClick(View view) {
        // The text is passed exactly as typed, and checking it is left to the presenter.
        presenter.onPositiveButtonClicked(infoEditText.getText().toString());
    }

    @Override
    public void showNoChannelTypeSelected() {
        CanvyToast.getSharedInstance().showToast(getString(R.string.add_channel_select_type_error));
    }

    @Override
    public void showEditText() {
        // Focusing the field triggers its focus listener, which opens the keyboard.
        infoEditText.setVisibility(View.VISIBLE);
        infoEditText.requestLayout();
        infoEditText.requestFocus();
    }

    @Override
    public void showSpinner() {
        privacySpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearEditText() {
        infoEditText.setText("");
        // Also removes any error left from a previous attempt.
        infoEditText.setError(null);
    }

    @Override
    public void addChannelItems(List<AddChanelItem> items) {
        addChannelAdapter.addItems(items);
    }

    @Override
    public void makeTextInputType() {
        // Unlike the email and phone variants, this leaves the current hint in place.
        infoEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void makeEmailInputType() {
        infoEditText.setHint(R.string.profile_add_email);
        infoEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    public void makePhoneInputType() {
        infoEditText.setHint(R.string.profile_add_phone);
        infoEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void invalidPhoneNumber() {
        infoEditText.setError(getString(R.string.register_phone_invalid));
    }

    @Override
    public void invalidEmailAddress() {
        infoEditText.setError(getString(R.string.register_email_invalid));
    }

    @Override
    public void showDuplicateChannel() {
        infoEditText.setError(getString(R.string.profile_duplicate_channel));
    }

    @Override
    public void dismissDialog() {
        ((IProfileViewUpdater) getActivity()).onAddChanelDialogDismissed();
        // dismiss() in turn reaches onDismiss and so presenter.cleanUp().
        dismiss();
    }

    @Override
    public void showNetworkError() {
        hideKeyboard();
        ((IProfileViewUpdater) getActivity()).showNetworkError();
    }

    @Override
    public void showLoading() {
        loadingBar.show();
    }

    @Override
    public void hideLoading() {
        loadingBar.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.cleanUp();
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel is followed by a dismiss, so in that case cleanUp is reached from both
        // callbacks.
        presenter.cleanUp();
        super.onCancel(dialog);
    }

    /**
     * Must be implemented by the hosting activity; dismissDialog and showNetworkError cast
     * getActivity() to it.
     */
    public interface IProfileViewUpdater {

        void onAddChanelDialogDismissed();

        void showNetworkError();
    }
}
