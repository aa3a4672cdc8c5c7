/*
 * Builds and shows a dialog that asks for an e-mail address for a password reset. The callback
 * gets the address only once EmailValidator accepts it. The positive button's handler is attached
 * in the show listener, so an invalid address shows an error on the field and the dialog stays
 * open.
 */
package com.allelor.pl.features.register.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.allelor.R;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyUtils;

import lup.validate.EmailValidator;

public class ResetPasswordDialog {
	public interface IResetPasswordDialogCallback{
		void onResetPasswordClicked(String email);
	}
	public static void createAndShow(Context context,final IResetPasswordDialogCallback callback){
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);
		View v = LayoutInflater.from(context).inflate(R.layout.forgot_password_dialog_layout,null,false);
		View.OnClickListener clickListener=(clickedView)->{
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(clickedView, InputMethodManager.SHOW_IMPLICIT);
			}
		};
		final TextInputEditText textEdit =(TextInputEditText)v.findViewById(R.id.input);
		textEdit.setOnClickListener(clickListener);
		builder.setView(v);
		// A null listener here stops AlertDialog from dismissing on its own; the real handler is
		// set once the button exists, in the show listener.
		builder.setPositiveButton(context.getString(R.string.reset), null);
		builder.setNegativeButton(android.R.string.cancel, (dialog,which)->{
			dialog.cancel();
		});
		AlertDialog dialog = builder.create();
		// Opens the soft keyboard together with the dialog.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.setOnShowListener((DialogInterface dialogInterface)->{
			CanvyGradientUtil.styleOnShowDialogButtonsGradient(dialogInterface);
			// Own listener on the positive button keeps the dialog open until the e-mail is valid
			Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			positiveButton.setOnClickListener((clickedView)->{
				// Repeated taps rejected by the shared click throttle are ignored.
				if(!CanvyUtils.ClickUtil.allowClick()){
					return;
				}
				if(new EmailValidator().isValid(textEdit.getText().toString())){
					dialog.dismiss();
					// The dialog is dismissed before the callback, which gets the text as it
					// stands then.
					callback.onResetPasswordClicked(textEdit.getText().toString());
				}else{
					textEdit.setError(context.getString(R.string.invalid_email));
				}
			});

		});
		dialog.show();
	}
}
