/*
 * A card-styled registration input that builds its own EditText and error TextView on first layout
 * and swaps between them to show validation errors. XML attributes are read in the constructors,
 * and the children are created once in init() from onLayout. Callers then use isValid() to check
 * the text by field type, which switches the card into error mode on failure. A click, a focus
 * gain or the previous field's IME action calls clearError(), which brings the input back. The
 * static isEmailValid() is a standalone structural e-mail check.
 */
package com.allelor.pl.features.register.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import lup.validate.EmailValidator;
import lup.validate.FullNameValidator;
import lup.validate.PasswordValidator;
import lup.validate.UsernameValidator;

public class RegistrationEditText extends CardView implements View.OnClickListener, View.OnFocusChangeListener {
	private EditText mEditText;
	private String mDefaultErrorText;
	private int next_focus_id;
	private String mErrorText;
	private TYPE mType;
	private int minChars;
	private int maxChars;
	private String mHint;
	private boolean mAllowEmpty;
	private int mErrorBackgroundColor;
	private int mErrorTextColor;
	private int mTextColor;
	private int mBackgroundColor;
	private float mErrorTextSize;
	private float mTextSize;
	private TextView mErrorTextView;
	private View next_focus_view;

	private int mDisabledTextColor;
	private boolean mWasInitAlready;
	private boolean mIsErrorMode;

	public RegistrationEditText(Context context) {
		super(context);
	}

	public RegistrationEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		extractCustomIds(attrs);
	}

	public RegistrationEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		extractCustomIds(attrs);
	}

	/**
	 * Reads the Registration styleable by raw index; each getter's second argument is the fallback
	 * when the attribute is missing. Only the two constructors that take an AttributeSet call
	 * this.
	 */
	private void extractCustomIds(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Registration);
		mErrorBackgroundColor = a.getColor(1, Color.parseColor("#F44336"));
		mErrorTextColor = a.getColor(3, Color.WHITE);
		mDefaultErrorText = a.getString(2);
		mErrorText = mDefaultErrorText;
		mAllowEmpty = a.getBoolean(0, false);
		mHint = a.getString(5);

		// An unknown or missing type id falls back to TEXT through TYPE.fromId.
		mType = TYPE.fromId(a.getInt(11, 0));

		mTextColor = a.getColor(9, Color.parseColor("#212121"));
		mDisabledTextColor = CanvyUtils.Colors.getColor(getContext(), R.color.grey_transparent);
		mBackgroundColor = a.getColor(12, Color.WHITE);

		// getDimension returns pixels, so dividing by density turns it back into a dp-sized
		// number. init later applies it as SP. For example, 32px at density 2.0 becomes 16.
		mTextSize = a.getDimension(10, getResources().getDimension(R.dimen.registration_fields_text_size)) / getResources().getDisplayMetrics().density;
		mErrorTextSize = a.getDimension(4, getResources().getDimension(R.dimen.registration_fields_error_text_size)) / getResources().getDisplayMetrics().density;

		// -1 means no next field: the IME action becomes DONE and no next view is looked up.
		next_focus_id = a.getResourceId(8, -1);

		// -1 disables the length limit; the limits only choose which error message isValid shows.
		minChars = a.getInt(7, -1);
		maxChars = a.getInt(6, -1);

		a.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Children are built on the first layout, when the parent exists for the next-field
		// lookup; the mWasInitAlready guard keeps later layouts from adding them again.
		init();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Posting a layout request makes sure onLayout runs and so init builds the children. The
		// focus request and clear that follow leave the new field unfocused, and the override of
		// clearFocus also clears the inner EditText.
		post(() -> {
            requestLayout();
            invalidate();
            postInvalidate();
            requestFocus();
            clearFocus();
        });
	}

	protected void init() {
		if (mWasInitAlready) {
			return;
		}
		mWasInitAlready = true;

		// The error TextView is added first and hidden; it takes the EditText's place only in
		// error mode.
		mErrorTextView = new TextView(getContext());
		mErrorTextView.setTextColor(mErrorTextColor);
		mErrorTextView.setText(mErrorText);
		mErrorTextView.setGravity(Gravity.CENTER);
		mErrorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mErrorTextSize);
		mErrorTextView.setSingleLine();
		mErrorTextView.setLines(1);

		LayoutParams lpErrorTextView = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpErrorTextView.gravity = Gravity.CENTER;
		mErrorTextView.setVisibility(View.GONE);
		addView(mErrorTextView, lpErrorTextView);


		FrameLayout.LayoutParams lpEditText = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpEditText.gravity = Gravity.CENTER;
		lpEditText.leftMargin = 5;
		lpEditText.rightMargin = 5;

		mEditText = new EditText(getContext());
		mEditText.setHint(mHint);
		mEditText.setTextColor(mTextColor);
		mEditText.setBackground(null);

		mEditText.setPadding(5, 5, 5, 5);
		mEditText.setBackgroundResource(0);
		mEditText.setLayoutParams(lpEditText);
		mEditText.setMaxLines(1);
		mEditText.setSingleLine();
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
		mEditText.setGravity(Gravity.CENTER);


		mEditText.setFocusableInTouchMode(true);
		mEditText.clearFocus();
		mEditText.setNextFocusDownId(next_focus_id);
		mEditText.setFocusable(true);
		mEditText.setFocusableInTouchMode(true);
		// Returning false lets the EditText's default IME handling still run. If the next view is
		// a RegistrationEditText, clearError reopens its input and focuses it, even if it was not
		// in error mode.
		mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (next_focus_view != null) {
                if (next_focus_view instanceof RegistrationEditText) {
                    ((RegistrationEditText) next_focus_view).clearError();
                } else {
                    next_focus_view.requestFocus();
                }
            }
            return false;
        });

		if (next_focus_id != -1) {
			// Searches only the direct parent's subtree, so the next field must be found from that
			// parent.
			next_focus_view = ((View) getParent()).findViewById(next_focus_id);
			mEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		} else {
			mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}

		if (mType == TYPE.PASSWORD) {
			mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			mEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else if (mType == TYPE.NUMBER) {
			mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (mType == TYPE.PHONE_NUMBER) {
			mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (mType == TYPE.USERNAME) {
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			// Usernames may not contain spaces, so they are stripped while typing
			mEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String text = s.toString();
					if (text == null || text.length() <= 0) {
						return;
					}
					// Removes every plain space, not only leading and trailing ones. For example
					// "ab c" becomes "abc". The cursor moves to the end because the text was
					// replaced. Setting the text fires this watcher again, but then the lengths
					// match and it stops.
					String textWithoutEmptyChars = text.trim().replace(" ", "");
					if (text.length() != textWithoutEmptyChars.length()) {
						mEditText.setText(textWithoutEmptyChars);
						mEditText.setSelection(textWithoutEmptyChars.length());
					}
				}
			});
		}

		addView(mEditText);

		setCardBackgroundColor(mBackgroundColor);
		setClickable(true);
		setOnClickListener(this);
	}

	/**
	 * Requires init to have run, since mEditText is created there. An empty text passes only when
	 * the allowEmpty attribute is set. NUMBER accepts any non-empty input. Each other type passes
	 * only if its validator or the phone pattern matches.
	 */
	public boolean isValid() {
		String textToTest = mEditText.getText().toString();
		if (CanvyUtils.Text.isEmpty(textToTest)) {
			if (mAllowEmpty) {
				return true;
			}
			setErrorText();
			return false;
		}
		switch (mType) {
			case USERNAME:
				if (new UsernameValidator().isValid(textToTest)) {
					return true;
				}
				break;
			case TEXT:
				if (new FullNameValidator().isValid(textToTest)) {
					return true;
				}
				break;
			case EMAIL:
				if (new EmailValidator().isValid(textToTest)) {
					return true;
				}
				break;
			case PASSWORD:
				if (new PasswordValidator().isValid(textToTest)) {
					return true;
				}
				break;
			case NUMBER:
				return true;
			case PHONE_NUMBER:
				try {
					// The method returns straight away here, so a phone number that fails the
					// pattern gets no error text and no length message.
					return Patterns.PHONE.matcher(textToTest).matches();
				} catch (Exception e) {
				}
				break;
		}
		// This is reached only when a validator rejected the text, and it picks which message to
		// show. For example, with minChars 6 the text "abc" shows the min-length message formatted
		// with 6. A length inside both limits gets the default error text.
		if (minChars > -1 && textToTest.length() < minChars) {
			setErrorText(String.format(getContext().getString(R.string.MinLengthValidationError), minChars));
		} else if (maxChars > -1 && textToTest.length() > maxChars) {
			setErrorText(String.format(getContext().getString(R.string.MaxLengthValidationError), maxChars));
		} else {
			setErrorText();
		}
		return false;
	}


	public void setErrorText() {
		setErrorText(mDefaultErrorText);
	}

	/**
	 * Enters error mode: the message replaces the input inside the card, which turns the error
	 * colour, until clearError, a click or a focus gain reverses it.
	 */
	public void setErrorText(String error) {
		mIsErrorMode = true;
		mErrorTextView.setText(error);
		setCardBackgroundColor(mErrorBackgroundColor);

		mEditText.clearFocus();
		mEditText.setVisibility(View.GONE);
		mErrorTextView.setVisibility(View.VISIBLE);
	}

	public void clearError() {
		mIsErrorMode = false;
		mErrorTextView.setVisibility(View.GONE);
		mEditText.setVisibility(View.VISIBLE);
		mEditText.requestLayout();
		mEditText.requestFocus();
		// The soft keyboard is asked for explicitly because hiding and re-showing the EditText
		// does not reopen it.
		InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
		}
		setCardBackgroundColor(mBackgroundColor);
	}

	enum TYPE {
		TEXT(0),
		PASSWORD(1),
		EMAIL(2),
		PHONE_NUMBER(3),
		NUMBER(4),
		USERNAME(5);

		int id;

		TYPE(int id) {
			this.id = id;
		}

		/**
		 * Linear search over the values; any id with no match gives TEXT.
		 */
		static TYPE fromId(int id) {
			for (TYPE val : TYPE.values()) {
				if (val.id == id) {
					return val;
				}
			}
			return TEXT;
		}
	}

	public static boolean isEmailValid(String email) {
		try {
			if (email == null || email.length() < 5) {
				return false;
			}
			String stringWithoutSuspectedChars = email.replaceAll("[^@]", "");
			int newStringLength = stringWithoutSuspectedChars.length();

			if (newStringLength == 0) {
				return false;
			}

			if (newStringLength > 1) {
				return false;
			}

			if (email.startsWith(".")) {
				return false;
			}

			int charInt = email.indexOf("@");
			int dotInt = email.lastIndexOf(".");
			if (charInt == 0) {
				return false;
			}
			if (charInt > dotInt) {
				return false;
			}
			if (email.charAt(charInt - 1) == '.' || email.charAt(charInt + 1) == '.') {
				return false;
			}
			if (email.endsWith(".")) {
				return false;
			}
			if (email.contains(" ")) {
				return false;
			}
		} catch (Throwable tr) {
			Log.v("RegistrationEditText", "Error validating the email");
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing outside error mode; the EditText handles its own touches.
		if (mIsErrorMode) {
			clearError();
			mEditText.requestLayout();
			mEditText.requestFocus();
		}
	}

	public void setText(String text) {
		mEditText.setText(text);
	}

	public String getText() {
		// Null before init has created the EditText; toString below has no such check.
		if (mEditText == null) {
			return null;
		}
		return mEditText.getText().toString();
	}

	@Override
	public String toString() {
		return mEditText.getText().toString();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.v("Android", "onFocusChange");
		if (mEditText != null) {
			if (hasFocus) {
				if (mIsErrorMode) {
					mIsErrorMode = false;
					mErrorTextView.setVisibility(View.GONE);
					mEditText.setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
					}
					setCardBackgroundColor(mBackgroundColor);
				}
				mEditText.requestFocus();
			} else {
				mEditText.clearFocus();
			}
		}
	}

	@Override
	public void clearFocus() {
		super.clearFocus();
		// The inner EditText's focus is cleared on a later pass of the UI thread. The null check
		// covers calls made before init, such as the one posted from onFinishInflate.
		post(() -> {
            if (mEditText != null) {
                mEditText.clearFocus();
            }
        });
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Before init only the card's own enabled state changes; the EditText takes its default
		// enabled state and colour when created.
		if (mEditText == null) {
			return;
		} else {
			mEditText.setEnabled(enabled);
			if (enabled) {
				mEditText.setTextColor(mTextColor);
			}else{
				mEditText.setTextColor(mDisabledTextColor);
			}
		}
	}
}
