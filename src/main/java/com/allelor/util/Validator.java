/*
 * Static checks for sign-up style input: text presence, username and password length bounds,
 * username characters, password confirmation and a loose email shape; null arguments throw
 * NullPointerException.
 */
package com.allelor.util;

import android.text.TextUtils;
import android.widget.EditText;

public class Validator {

    private static final int USERNAME_MIN_LEN = 5;
    private static final int USERNAME_MAX_LEN = 15;
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 24;

    public static boolean stringFieldEmpty(EditText editText) {
        // Returns true when the field holds at least one character, that is, when it is not empty.
        return !TextUtils.isEmpty(editText.getText().toString());
    }

    public static boolean usernameValidLength(String username) {
        // Both bounds are inclusive: 5 through 15 characters pass.
        return !(username.length() > USERNAME_MAX_LEN || username.length() < USERNAME_MIN_LEN);
    }

    public static boolean usernameValid(String username) {
        // The star lets an empty string pass, so the length must be checked separately.
        return username.matches("\\p{Alnum}*");
    }

    public static boolean passwordsMatch(String pass, String confirmedPass) {
        return pass.equals(confirmedPass);
    }

    public static boolean passwordValidLength(String pass) {
        // Inclusive: 6 through 24 characters pass.
        return !(pass.length() < PASSWORD_MIN_LENGTH || pass.length() > PASSWORD_MAX_LENGTH);
    }

    public static boolean emailValid(String email) {
        // Only tests that both characters appear somewhere, so "a.b@c" passes.
        return (email.contains("@") && email.contains("."));
    }
}
