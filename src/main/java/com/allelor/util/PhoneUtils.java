/*
 * Turns the CountryCodes string-array resource into PrefixData pairs, returning either all of them
 * or the one matching the SIM's ISO country. Each entry must hold a prefix code and a country code
 * separated by a comma; an entry without a comma makes parts[1] throw.
 */
package com.allelor.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.allelor.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtils {

    /**
     * Mutable pair taken from the first and second comma-separated fields of a resource entry.
     */
    public static class PrefixData {
        private String prefixCode;
        private String countryCode;

        public PrefixData(String prefixCode, String countryCode) {
            this.prefixCode = prefixCode;
            this.countryCode = countryCode;
        }

        public String getPrefixCode() {
            return prefixCode;
        }

        public void setPrefixCode(String prefixCode) {
            this.prefixCode = prefixCode;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        @Override
        public String toString() {
            return "PrefixData{" +
                    "prefixCode='" + prefixCode + '\'' +
                    ", countryCode='" + countryCode + '\'' +
                    '}';
        }
    }


    /**
     * Returns the first entry whose country code equals the SIM country ISO, ignoring case, or
     * null when none matches; the SIM country is read again on each iteration.
     */
    @Nullable
    public static PrefixData getSimPhoneCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countryCodes.length; i++) {
            String[] parts = countryCodes[i].split(",");
            PrefixData countryPrefixData = new PrefixData(parts[0], parts[1]);
            if (countryPrefixData.countryCode.equalsIgnoreCase(tm.getSimCountryIso()))
                return countryPrefixData;
        }
        return null;
    }

    /**
     * Returns every entry in resource order, with no filtering or deduplication.
     */
    public static List<PrefixData> getAllCodes(Context context) {
        List<PrefixData> prefixDataList = new ArrayList<>();
        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countryCodes.length; i++) {
            String[] parts = countryCodes[i].split(",");
            prefixDataList.add(new PrefixData(parts[0], parts[1]));
        }
        return prefixDataList;
    }
}
