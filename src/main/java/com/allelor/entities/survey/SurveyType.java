/*
 * Maps each survey type to a hyphenated name, with lookup by that name through a static map built
 * once when the enum class initialises.
 */
package com.allelor.entities.survey;

import java.util.HashMap;
import java.util.Map;

/**
 * enum representing the types of surveys
 */
public enum SurveyType {
    BEFORE_EXIT("before-exit"),
    AFTER_CALL("after-call"),
    AFTER_START("after-start"),
    AFTER_START_NOTIFICATION("after-start-notification");

    private static Map<String, SurveyType> nameMap = new HashMap<>();

    static {
        // Runs after all constants exist, so values() here holds every type.
        final SurveyType[] values = SurveyType.values();
        for (SurveyType surveyType : values) {
            nameMap.put(surveyType.getName(), surveyType);
        }
    }

    private String name;

    SurveyType(String name) {
        this.name = name;
    }

    public static SurveyType valueOfName(String surveyTypeString) {
        // Gives null for an unknown or null name, for example "before_exit".
        return nameMap.get(surveyTypeString);
    }

    public static boolean containsKey(String surveyTypeString) {
        return nameMap.containsKey(surveyTypeString);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
