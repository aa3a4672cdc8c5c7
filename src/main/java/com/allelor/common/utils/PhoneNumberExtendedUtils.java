/*
 * Compares phone numbers, matching letter-style numbers as text and passing all others to
 * Android's PhoneNumberUtils.compare.
 */
package com.allelor.common.utils;

import android.telephony.PhoneNumberUtils;

public class PhoneNumberExtendedUtils {

    /**
     * Two nulls count as equal, one null as unequal, and two empty strings as unequal. When both
     * numbers are alphanumeric they match on trimmed, case-ignored text.
     */
    public static boolean comparePhoneNumbers(String number1, String number2) {
        // other cases are handled by PhoneNumberUtils.compare()
        if (number1 == null || number2 == null) {
            return number1 == number2;
        } else if (number1.length() == 0 && number2.length() == 0) {
            return false;
        }

        if (isAlphaNumeric(number1) && isAlphaNumeric(number2)) {
            return number1.trim().equalsIgnoreCase(number2.trim());
        }

        return PhoneNumberUtils.compare(number1, number2);
    }

    /**
     * The first dialable character decides false and the first ASCII letter decides true, with all
     * other characters skipped. So "ABC-1" counts as alphanumeric but "1-800-FLOWERS" does not.
     */
    public static boolean isAlphaNumeric(final String phoneNumber) {
        for (char test : phoneNumber.toCharArray()) {
            if (!isSeparator(test)) {
                if (PhoneNumberUtils.isDialable(test)) {
                    return false;
                } else if (isAlphaChar(test)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isSeparator(char ch) {
        return !PhoneNumberUtils.isDialable(ch) && !isAlphaChar(ch);
    }

    private static boolean isAlphaChar(final char char1) {
        return ('a' <= char1 && char1 <= 'z') || ('A' <= char1 && char1 <= 'Z');
    }

}
