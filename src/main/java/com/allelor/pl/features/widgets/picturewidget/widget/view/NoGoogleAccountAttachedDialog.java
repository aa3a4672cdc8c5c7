/*
 * Dialog shown when no Google account is attached. It inflates dialog_no_account_attached with add
 * and cancel buttons and binds an injected presenter. On the add button it calls the presenter's
 * onAddAccountClicked and then dismisses itself. The positive listener is attached once the dialog
 * is shown, replacing the default handler.
 */
package com.allelor.pl.features.widgets.picturewidget.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractDialogFragment;
import com.allelor.clean.presentation.widgets.picture.NoGoogleAccountAttachedViewContract;
import com.allelor.pl.features.widgets.picturewidget.widget.presenter.NoGoogleAccountAttachedPresenter;
import com.allelor.util.CanvyGradientUtil;

public class NoGoogleAccountAttachedDialog extends AbstractDialogFragment implements NoGoogleAccountAttachedViewContract, View.OnClickListener {

    /**
     * Uses EditAppHeaderDialog's simple name, so both dialogs carry the same tag value.
     */
    public static final String TAG = EditAppHeaderDialog.class.getSimpleName();

    public static NoGoogleAccountAttachedDialog newInstance() {
        NoGoogleAccountAttachedDialog dialog = new NoGoogleAccountAttachedDialog();
        return dialog;
    }

    @Override
    public void setup() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context activity = getActivity();

        // Presenter is created and bound on each onCreateDialog call, before the view is built.
        presenter = InjectionFactory.provideNoGoogleAccountAttachedDialogPresenter(getActivity(), (AppCompatActivity) getActivity());
        presenter.bind(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CanvyProgressBarDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View v = layoutInflater.inflate(R.layout.dialog_no_account_attached, null, false);
        builder.setView(v);

        builder.setPositiveButton(activity.getString(R.string.no_google_attached_add), null);
        builder.setNegativeButton(activity.getString(R.string.no_google_attached_cancel), null);

        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(dialogInterface -> {
            CanvyGradientUtil.styleOnShowDialogButtonsGradient(dialogInterface);
            // Buttons are only available after show, so the positive click listener is set here.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(NoGoogleAccountAttachedDialog.this);
        });

        ButterKnife.bind(dialog);
        return dialog;
    }

    @Override
    public void handleError(Throwable error) {

    }

    @Override
    public void onClick(View v) {
        // The presenter is notified before the dialog is dismissed; because the default handler
        // was replaced, closing has to happen explicitly here.
        presenter().onAddAccountClicked();
        dismiss();
    }

    /**
     * Casts to the concrete presenter class rather than a contract interface, so the injected
     * presenter must be exactly that type or a subclass.
     */
    private NoGoogleAccountAttachedPresenter presenter() {
        return (NoGoogleAccountAttachedPresenter) presenter;
    }

}
