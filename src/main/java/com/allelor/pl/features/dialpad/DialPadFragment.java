/*
 * Runs a phone dial pad that keeps a digits-only search string, edits it at the cursor from key
 * presses, and reports call, SMS, insert and regex search requests to a listener taken from the
 * host activity. Every write goes through setSearchString, which maps letters to their keypad
 * digit through dialCharacters, drops other characters, updates the EditText and places the
 * cursor. The EditText's text watcher in the view binding calls afterTextChanged, which resyncs
 * the field and calls handleSearch to turn each digit into its character class from dialRegexMap.
 * The listener exists only between onAttach and onDetach. Views exist only after onCreateView
 * binds them, so text set earlier waits in initialText until a posted task applies it.
 */
package com.allelor.pl.features.dialpad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.allelor.R;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.util.CanvyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * searchString is the fragment's own copy of the field's text, and every change to it goes through
 * setSearchString so both stay digits-only.
 */
public class DialPadFragment extends Fragment {
    /**
     * Host callbacks; isExpanded decides whether the top-left button expands the pad or collapses
     * or hides it.
     */
    public interface OnDialPadFragmentListener {
        void onDialPadFragmentCalling(String searchText);
        void onDialPadFragmentSendingSMS(String searchText);
        void onDialPadFragmentInsert(String searchText);
        void onDialPadFragmentSearchRegex(String searchString);
        void updateDialPadState(DialPadState dialPadState);
        void showExpanded();
        void showCollapsed();
        void hide();
        boolean isExpanded();
    }

    /**
     * handleSearch joins one of these character classes per typed key, so "26" becomes the class
     * for 2 followed by the class for 6 and matches text such as "an" or "Bo".
     */
    private static final String PATTERN_DIAL_ZERO = "[0\\+]";
    private static final String PATTERN_DIAL_ONE = "[1]";
    private static final String PATTERN_DIAL_TWO = "[a|ä|â|á|à|ã|A|Ä|Â|Á|À|Ã|b|B|c|ç|ć|ĉ|C|Ç|Ć|Ĉ|2]";
    private static final String PATTERN_DIAL_THREE = "[d|D|e|è|é|ê|ë|E|È|É|Ê|Ë|f|F|3]";
    private static final String PATTERN_DIAL_FOUR = "[g|G|h|H|i|ì|í|î|ï|I|Ì|Í|Î|Ï|4]";
    private static final String PATTERN_DIAL_FIVE = "[j|J|k|K|l|L|5]";
    private static final String PATTERN_DIAL_SIX = "[m|M|n|ñ|N|Ñ|o|ò|ó|ô|õ|O|Ò|Ó|Ô|Õ|6]";
    private static final String PATTERN_DIAL_SEVEN = "[p|P|q|Q|r|R|s|ś|ŝ|ş|ș|š|S|Ś|Ŝ|Ş|Ș|Š|7]";
    private static final String PATTERN_DIAL_EIGHT = "[t|ţ|ț|T|Ţ|Ț|u|ù|ú|û|ü|ũ|ŭ|U|Ù|Ú|Û|Ü|Ũ|Ŭ|v|V|8]";
    private static final String PATTERN_DIAL_NINE = "[w|W|x|X|y|ý|ÿ|Y|Ý|Ÿ|z|Z|9]";
    private static final String PATTERN_DIAL_HASH = "[#]";
    private static final String PATTERN_DIAL_STAR = "[\\*]";

    /**
     * Bundle key for the text to show when the views first appear.
     */
    private static final String ARG_SEARCH_TEXT = "SEARCH_TEXT";

    /**
     * Both fields are set by DialPadFragment_ViewBinding and are null before binding and after
     * unbind.
     */
    @BindView(R.id.collapse_imageView) AppCompatImageView collapse_imageView;
    @BindView(R.id.dialpad_search_contact_text) EditText etSearch;

    /**
     * Keyed by every character that dialCharacters can produce, so the lookup in handleSearch
     * finds an entry for each character of searchString; '0' and '+' share one class.
     */
    private static final Map<Character, String> dialRegexMap = new HashMap<>();
    private static final Map<Character, Character> dialCharacters = new HashMap<>();
    static {
        dialRegexMap.put('0', PATTERN_DIAL_ZERO);
        dialRegexMap.put('+', PATTERN_DIAL_ZERO);
        dialRegexMap.put('1', PATTERN_DIAL_ONE);
        dialRegexMap.put('2', PATTERN_DIAL_TWO);
        dialRegexMap.put('3', PATTERN_DIAL_THREE);
        dialRegexMap.put('4', PATTERN_DIAL_FOUR);
        dialRegexMap.put('5', PATTERN_DIAL_FIVE);
        dialRegexMap.put('6', PATTERN_DIAL_SIX);
        dialRegexMap.put('7', PATTERN_DIAL_SEVEN);
        dialRegexMap.put('8', PATTERN_DIAL_EIGHT);
        dialRegexMap.put('9', PATTERN_DIAL_NINE);
        dialRegexMap.put('#', PATTERN_DIAL_HASH);
        dialRegexMap.put('*', PATTERN_DIAL_STAR);
    }
    static {
        dialCharacters.put('+','+');
        dialCharacters.put('*','*');
        dialCharacters.put('#','#');
        dialCharacters.put('0','0');
        dialCharacters.put('1','1');
        dialCharacters.put('a','2');
        dialCharacters.put('ä','2');
        dialCharacters.put('â','2');
        dialCharacters.put('á','2');
        dialCharacters.put('à','2');
        dialCharacters.put('ã','2');
        dialCharacters.put('A','2');
        dialCharacters.put('Ä','2');
        dialCharacters.put('Á','2');
        dialCharacters.put('À','2');
        dialCharacters.put('Ã','2');
        dialCharacters.put('b','2');
        dialCharacters.put('B','2');
        dialCharacters.put('2','2');
        dialCharacters.put('c','2');
        dialCharacters.put('ç','2');
        dialCharacters.put('ć','2');
        dialCharacters.put('ĉ','2');
        dialCharacters.put('C','2');
        dialCharacters.put('Ç','2');
        dialCharacters.put('Ć','2');
        dialCharacters.put('Ĉ','2');
        dialCharacters.put('d','3');
        dialCharacters.put('D','3');
        dialCharacters.put('e','3');
        dialCharacters.put('è','3');
        dialCharacters.put('é','3');
        dialCharacters.put('ê','3');
        dialCharacters.put('ë','3');
        dialCharacters.put('E','3');
        dialCharacters.put('È','3');
        dialCharacters.put('É','3');
        dialCharacters.put('Ê','3');
        dialCharacters.put('Ë','3');
        dialCharacters.put('f','3');
        dialCharacters.put('F','3');
        dialCharacters.put('3','3');
        dialCharacters.put('g','4');
        dialCharacters.put('G','4');
        dialCharacters.put('h','4');
        dialCharacters.put('H','4');
        dialCharacters.put('i','4');
        dialCharacters.put('ì','4');
        dialCharacters.put('í','4');
        dialCharacters.put('î','4');
        dialCharacters.put('ï','4');
        dialCharacters.put('I','4');
        dialCharacters.put('Ì','4');
        dialCharacters.put('Í','4');
        dialCharacters.put('Î','4');
        dialCharacters.put('Ï','4');
        dialCharacters.put('4','4');
        dialCharacters.put('j','5');
        dialCharacters.put('J','5');
        dialCharacters.put('k','5');
        dialCharacters.put('K','5');
        dialCharacters.put('l','5');
        dialCharacters.put('L','5');
        dialCharacters.put('5','5');
        dialCharacters.put('m','6');
        dialCharacters.put('M','6');
        dialCharacters.put('n','6');
        dialCharacters.put('ñ','6');
        dialCharacters.put('N','6');
        dialCharacters.put('Ñ','6');
        dialCharacters.put('o','6');
        dialCharacters.put('ò','6');
        dialCharacters.put('ó','6');
        dialCharacters.put('ô','6');
        dialCharacters.put('õ','6');
        dialCharacters.put('O','6');
        dialCharacters.put('Ò','6');
        dialCharacters.put('Ó','6');
        dialCharacters.put('Ô','6');
        dialCharacters.put('Õ','6');
        dialCharacters.put('6','6');
        dialCharacters.put('p','7');
        dialCharacters.put('P','7');
        dialCharacters.put('q','7');
        dialCharacters.put('Q','7');
        dialCharacters.put('r','7');
        dialCharacters.put('R','7');
        dialCharacters.put('s','7');
        dialCharacters.put('ś','7');
        dialCharacters.put('ŝ','7');
        dialCharacters.put('ş','7');
        dialCharacters.put('ș','7');
        dialCharacters.put('š','7');
        dialCharacters.put('S','7');
        dialCharacters.put('Ś','7');
        dialCharacters.put('Ŝ','7');
        dialCharacters.put('Ş','7');
        dialCharacters.put('Ș','7');
        dialCharacters.put('Š','7');
        dialCharacters.put('7','7');
        dialCharacters.put('t','8');
        dialCharacters.put('ţ','8');
        dialCharacters.put('ț','8');
        dialCharacters.put('T','8');
        dialCharacters.put('Ţ','8');
        dialCharacters.put('Ț','8');
        dialCharacters.put('u','8');
        dialCharacters.put('ù','8');
        dialCharacters.put('ú','8');
        dialCharacters.put('û','8');
        dialCharacters.put('ü','8');
        dialCharacters.put('ũ','8');
        dialCharacters.put('ŭ','8');
        dialCharacters.put('U','8');
        dialCharacters.put('Ù','8');
        dialCharacters.put('Û','8');
        dialCharacters.put('Ú','8');
        dialCharacters.put('Ü','8');
        dialCharacters.put('Ũ','8');
        dialCharacters.put('Ŭ','8');
        dialCharacters.put('v','8');
        dialCharacters.put('V','8');
        dialCharacters.put('8','8');
        dialCharacters.put('w','9');
        dialCharacters.put('W','9');
        dialCharacters.put('x','9');
        dialCharacters.put('X','9');
        dialCharacters.put('y','9');
        dialCharacters.put('ý','9');
        dialCharacters.put('ÿ','9');
        dialCharacters.put('Y','9');
        dialCharacters.put('Ý','9');
        dialCharacters.put('Ÿ','9');
        dialCharacters.put('z','9');
        dialCharacters.put('Z','9');
        dialCharacters.put('9','9');
    }

    /**
     * Set in onAttach and cleared in onDetach; only handleSearch and the focus listener check it
     * for null.
     */
    private DialPadFragment.OnDialPadFragmentListener mListener;
    /**
     * Text to apply once views exist; it comes from the arguments in onCreate or from
     * setDialpadText before binding, and becomes null once the posted task applies it.
     */
    private String initialText;
    /**
     * Holds "" from onCreate onward, so the length calls below never see null.
     */
    private String searchString;

    /**
     * Null or empty text stores no arguments, and onCreate then falls back to "".
     */
    public static DialPadFragment newInstance(String initialText) {
        DialPadFragment fragment = new DialPadFragment();
        if (!TextUtils.isEmpty(initialText)) {
            Bundle args = new Bundle();
            args.putString(ARG_SEARCH_TEXT, initialText);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public DialPadFragment() {
        // Required empty public constructor
    }

    /**
     * collapse_imageView is null before binding and after unbind, so this works only while the
     * view is bound.
     */
    public void setExpandedImage(boolean isExpanded) {
        collapse_imageView.setImageResource(isExpanded ? R.drawable.ic_expand_dialpad : R.drawable.ic_minimise_dialpad);
    }

    /**
     * Backspace. A cursor at the end drops the last character. A selection covering everything
     * clears the field. A cursor at position 0 with no selection does nothing. A cursor in the
     * middle removes the character before it. A selected range removes that range. Math.max turns
     * the -1 returned when there is no selection into 0.
     */
    private void removeSelectedTextFromEditText() {
        if (TextUtils.isEmpty(searchString)) {
            setSearchString("");
        } else {
            int length = searchString.length();
            int selectionStart = Math.max(etSearch.getSelectionStart(), 0);
            int selectionEnd = Math.max(etSearch.getSelectionEnd(), 0);

            if (selectionStart == length) {
                setSearchString(searchString.substring(0, length - 1));
            } else if (selectionStart == 0 && selectionEnd == length) {
                setSearchString("");
            } else if (selectionStart == 0 && selectionEnd == 0) {
                return;
            } else {
                if (selectionStart == selectionEnd) {
                    // Example: in "12345" with the cursor at 3, this gives "12" + "45" = "1245"
                    // with the cursor at 2.
                    setSearchString(searchString.substring(0, selectionStart - 1) + searchString.substring(selectionEnd, length), selectionStart - 1);
                } else {
                    // A range that starts at 0 but ends before the end also lands here, and the
                    // cursor goes to the start of the removed range.
                    setSearchString(searchString.substring(0, selectionStart) + searchString.substring(selectionEnd, length), selectionStart);
                }
            }
        }
    }

    /**
     * Inserts s at the cursor and replaces any selection; empty input is ignored.
     */
    private void appendToEditText(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

    int selectionStart  = Math.max(etSearch.getSelectionStart(), 0);
    int length = searchString.length();

    if (selectionStart == length) {
        // When the cursor is at the end the text is appended, and the -1 passed by the
        // one-argument overload puts the cursor back at the end.
        setSearchString(searchString + s);
    } else {
        int selectionEnd    = Math.max(etSearch.getSelectionEnd(), 0);
        String newString = searchString.substring(0, selectionStart) + s + searchString.substring(selectionEnd, length);

        // Moves the cursor one place past the insertion point, which matches the single-character
        // strings that every caller passes. Example: "1245" with the cursor at 2, insert "3" gives
        // "12345" with the cursor at 3.
        int newSelectionStart = selectionStart + 1;
        setSearchString(newString, newSelectionStart);
    }
}

    /**
     * A cursor position of -1 means "place the cursor at the end".
     */
    private void setSearchString(String searchString) {
        setSearchString(searchString, -1);
    }

    /**
     * The setText call fires the binding's text watcher, so afterTextChanged and then handleSearch
     * run for every change made here. A position that is negative or past the new length puts the
     * cursor at the end.
     */
    private void setSearchString(String searchString, int newSelectionStart) {
        // Reduces any input to keypad characters; for example "Anna 1" becomes "26621" because the
        // space is dropped.
        searchString = convertLettersToDigits(searchString);

        this.searchString = searchString;
        etSearch.setText(searchString);

        // An empty string needs no cursor placement.
        if (TextUtils.isEmpty(searchString)) {
            return;
        }

        if (newSelectionStart<=-1 || searchString.length()<newSelectionStart) {
            etSearch.setSelection(searchString.length());
        } else {
            etSearch.setSelection(newSelectionStart);
        }
    }

    /**
     * Null or empty input gives "". Characters not in dialCharacters are skipped, so the result
     * can be shorter than the input.
     */
    private String convertLettersToDigits(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        StringBuilder searchString = new StringBuilder();
        for (char c : string.toCharArray()) {
            Character digit = dialCharacters.get(c);
            if (digit != null) {
                searchString.append(digit);
            }
        }
        return searchString.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts empty so that handleSearch and the edit helpers can call length() on it right
        // away.
        searchString = "";
        if (getArguments() != null) {
            initialText = getArguments().getString(ARG_SEARCH_TEXT, "");
        } else {
            initialText = "";
        }
    }

    /**
     * Binds the views, wires every key to the shared listeners, and defers initialText to a posted
     * task.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.fragment_dialpad, container, false);
        ButterKnife.bind(this, layout);

        // Tapping or focusing the search field asks the host to expand the pad.
        layout.findViewById(R.id.dialpad_search_contact_text).setOnClickListener(view -> mListener.showExpanded());
        layout.findViewById(R.id.dialpad_search_contact_text).setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && mListener != null) {
                mListener.showExpanded();
            }
        });
        layout.findViewById(R.id.dialpad_sms_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_call_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_add_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_delete_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_top_left_button).setOnClickListener(buttonListener);
        // Long-pressing delete clears the field; long-pressing 0 inserts '+'.
        layout.findViewById(R.id.dialpad_delete_button).setOnLongClickListener(buttonLongClickListener);

        layout.findViewById(R.id.dialpad_button_0).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_button_0).setOnLongClickListener(buttonLongClickListener);
        layout.findViewById(R.id.dialpad_button_1).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_button_2).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_button_3).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_button_4).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_button_5).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_button_6).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_button_7).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_button_8).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_button_9).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_button_star).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialpad_button_hash).setOnClickListener(buttonListener);
        // On API 21 and later the field takes focus without raising the soft keyboard, so input
        // comes from the pad keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            etSearch.setShowSoftInputOnFocus(false);
        }
        // Runs on the UI thread after onCreateView returns. If there is pending text, it expands
        // the pad when it is not already expanded and applies the text once; setting initialText
        // to null stops a later run from repeating it.
        etSearch.post(() -> {
            if (!CanvyUtils.Text.isEmpty(initialText)) {
                if (!mListener.isExpanded()) {
                    mListener.updateDialPadState(DialPadState.DialPadExpanded);
                }

                setSearchString(initialText);
                initialText = null;
            }
        });

        return layout;
    }

    /**
     * Routes each click by view id. Call and SMS do nothing while the string is empty, insert
     * passes the string even when it is empty, and the digit, star and hash keys insert at the
     * cursor.
     */
    View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialpad_call_button:
                    if (!TextUtils.isEmpty(searchString)) {
                        mListener.onDialPadFragmentCalling(searchString);
                    }
                    break;
                case R.id.dialpad_sms_button:
                    if (!TextUtils.isEmpty(searchString)) {
                        mListener.onDialPadFragmentSendingSMS(searchString);
                    }
                    break;
                case R.id.dialpad_add_button:
                    mListener.onDialPadFragmentInsert(searchString);
                    break;
                case R.id.dialpad_delete_button:
                    removeSelectedTextFromEditText();
                    break;

                case R.id.dialpad_button_0:
                    appendToEditText("0");
                    break;
                case R.id.dialpad_button_1:
                    appendToEditText("1");
                    break;
                case R.id.dialpad_button_2:
                    appendToEditText("2");
                    break;
                case R.id.dialpad_button_3:
                    appendToEditText("3");
                    break;
                case R.id.dialpad_button_4:
                    appendToEditText("4");
                    break;
                case R.id.dialpad_button_5:
                    appendToEditText("5");
                    break;
                case R.id.dialpad_button_6:
                    appendToEditText("6");
                    break;
                case R.id.dialpad_button_7:
                    appendToEditText("7");
                    break;
                case R.id.dialpad_button_8:
                    appendToEditText("8");
                    break;
                case R.id.dialpad_button_9:
                    appendToEditText("9");
                    break;
                case R.id.dialpad_button_star:
                    appendToEditText("*");
                    break;
                case R.id.dialpad_button_hash:
                    appendToEditText("#");
                    break;
                // When expanded, an empty field hides the pad and a non-empty field collapses it;
                // when not expanded, the pad expands.
                case R.id.dialpad_top_left_button:
                    if (mListener.isExpanded()) {
                        if (CanvyUtils.Text.isEmpty(etSearch.getText())) {
                            mListener.hide();
                        } else {
                            mListener.showCollapsed();
                        }
                    } else {
                        mListener.showExpanded();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returning true consumes the long press, so the normal click on the same key does not also
     * fire.
     */
    View.OnLongClickListener buttonLongClickListener = view -> {
        switch (view.getId()) {
            case R.id.dialpad_button_0:
                appendToEditText("+");
                break;
            case R.id.dialpad_delete_button:
                setSearchString("");
                break;
            default:
                break;
        }
        return true;
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The listener comes from CanvyActivity.getDialPad(). A host of another type fails the
            // cast and the error is rethrown with the activity's name.
            mListener = ((CanvyActivity)getActivity()).getDialPad();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement DialPadFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, handleSearch and the focus listener skip their callbacks, while the other
        // calls into mListener would fail.
        mListener = null;
    }

    /**
     * Called by the binding's watcher after every text change. Text that differs from
     * searchString, for example pasted "ab", is normalized to "22" with the cursor at the end; the
     * setText in that call comes back here with matching text. The search runs in either case.
     */
    @OnTextChanged(value = R.id.dialpad_search_contact_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(CharSequence s) {
        if (!s.toString().equals(searchString)) {
            setSearchString(s.toString(), s.length());
        }
        handleSearch();
    }

    /**
     * Does nothing when the string is already empty, so the host gets no search callback in that
     * case.
     */
    public void clearSearchString() {
        if (TextUtils.isEmpty(searchString)) {
            return;
        }
        setSearchString("");
        handleSearch();
    }

    /**
     * With views bound, it expands the pad if needed and applies the text now. Otherwise it stores
     * the text for the task posted in onCreateView.
     */
    public void setDialpadText(String text) {
        if (etSearch != null) {
            if (!mListener.isExpanded()) {
                mListener.showExpanded();
            }
            setSearchString(text);
        } else {
            initialText = text;
        }
    }

    /**
     * Builds the regex by joining each character's class in order. An empty searchString sends ""
     * to the listener, so the host also hears when the search is cleared.
     */
    private void handleSearch() {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < searchString.length(); i++) {
            char searchChar = searchString.charAt(i);
            regex.append(dialRegexMap.get(searchChar));
        }

        if (mListener != null) {
            mListener.onDialPadFragmentSearchRegex(regex.toString());
        }
    }
}
