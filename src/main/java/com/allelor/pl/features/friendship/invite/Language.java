/*
 * Lists the invitation languages, each with a two-letter locale code and an int value equal to its
 * declaration position. It converts from either form back to a constant: fromLiteral returns null
 * for an unknown code, while fromValue falls back to ENGLISH for an out-of-range index.
 * getDisplayLanguage asks Locale for the language name and capitalises its first letter.
 */
package com.allelor.pl.features.friendship.invite;

import android.support.annotation.Nullable;

import java.util.Locale;

public enum Language {
    ENGLISH("en", 0),
    ROMANIAN("ro", 1),
    SPANISH("es", 2),
    GERMAN("de", 3),
    FRENCH("fr", 4),
    ;

    private final String literal;
    private final int value;

    Language(String literal, int value) {
        this.literal = literal;
        this.value = value;
    }

    @Nullable
    public static Language fromLiteral(String literal) {
        final Language[] values = values();
        for (Language value : values) {
            // The comparison is exact and case-sensitive, so "EN", "en-US" or a null literal all
            // end with a null result.
            if (value.getLiteral().equals(literal)) {
                return value;
            }
        }

        return null;
    }

    public String getLiteral() {
        return literal;
    }

    public String getDisplayLanguage() {
        try {
            String language = new Locale(literal).getDisplayLanguage();
            // Only the first character is upper-cased. An empty display name makes substring
            // throw, and the catch then returns the constant's name, such as FRENCH.
            language = language.substring(0, 1).toUpperCase() + language.substring(1);
            return language;
        } catch (Throwable th) {
            return this.name();
        }
    }

    public static Language fromValue(int value) {
        Language[] values = values();
        if (value < 0 || value >= values.length) {
            return ENGLISH;
        }

        // This indexes by position in values(), not by the value field. The two agree only while
        // each constant's value equals its order, e.g. fromValue(3) gives GERMAN and fromValue(7)
        // gives ENGLISH.
        return values[value];
    }
}
