package com.allelor.util;

import com.allelor.common.utils.PhoneNumberExtendedUtils;

public class ContactUtil {

    /** E-mail addresses match ignoring case and surrounding spaces; null matches nothing. */
    public static boolean checkEmailsAreEqual(String email1, String email2) {
        return email1 != null && email2 != null && email1.trim().equalsIgnoreCase(email2.trim());
    }

    public static boolean checkPhoneNumbersAreEqual(String number1, String number2) {
        return PhoneNumberExtendedUtils.comparePhoneNumbers(number1, number2);
    }
}
