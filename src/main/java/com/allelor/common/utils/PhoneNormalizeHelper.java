/*
 * Normalizes phone numbers into a comparable form, using libphonenumber with the current network's
 * country as the default region.
 */
package com.allelor.common.utils;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNormalizeHelper {

    private final String countryCode;
    private final PhoneNumberUtil pnu;

    /**
     * The network country ISO code is upper-cased to match libphonenumber's region codes such as
     * "US", and it stays fixed for the life of this instance.
     */
    public PhoneNormalizeHelper(Context appContext) {
        pnu = PhoneNumberUtil.getInstance();
        TelephonyManager tm = (TelephonyManager)
                appContext.getSystemService(Context.TELEPHONY_SERVICE);
        countryCode = tm.getNetworkCountryIso().toUpperCase();
    }

    /**
     * Alphanumeric input comes back trimmed. Otherwise separators are stripped: an empty result
     * returns the original input, and four or fewer characters are returned as stripped. Longer
     * numbers are parsed against the country and formatted as E.164, so "(202) 555-0100" with
     * region US becomes "+12025550100". A parse failure returns the input unchanged.
     */
    public String getNormalized(String number) {
        String finalNumber = null;
        try {
            if (PhoneNumberExtendedUtils.isAlphaNumeric(number)) {
                finalNumber = number.trim();
            } else {
                String uncolored = PhoneNumberUtils.stripSeparators(number);
                if (uncolored.isEmpty()){
                    finalNumber = number;
                }else if(uncolored.length() <= 4){
                    finalNumber = uncolored;
                }else {
                    Phonenumber.PhoneNumber phoneNumber = pnu.parse(uncolored, countryCode);
                    String formatUncoloredNumber = pnu.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                    formatUncoloredNumber = PhoneNumberUtils.stripSeparators(formatUncoloredNumber);
                    finalNumber = formatUncoloredNumber;
                }
            }
        } catch (NumberParseException e) {
            e.printStackTrace();
            finalNumber = number;
        }
        return finalNumber;
    }
}
