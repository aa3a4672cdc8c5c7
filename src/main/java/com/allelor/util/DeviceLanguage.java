package com.allelor.util;

import com.allelor.pl.features.friendship.invite.Language;

import java.util.Locale;

public class DeviceLanguage {

    /** The device's language among the supported ones; English when it is not one of them. */
    public static Language getLanguage() {
        Language language = Language.fromLiteral(Locale.getDefault().getLanguage());
        return language != null ? language : Language.ENGLISH;
    }
}
