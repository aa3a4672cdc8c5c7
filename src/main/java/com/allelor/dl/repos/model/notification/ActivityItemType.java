package com.allelor.dl.repos.model.notification;

public enum ActivityItemType {
    LOCATION("location");

    private final String literal;

    ActivityItemType(String literal) {
        this.literal = literal;
    }

    /**
     * Extracts the value of the enum based on it's string literal
     *
     * @param value string representing given enum
     * @return extracted enum
     */
    public static ActivityItemType fromLiteral(String value) {
        // Matching is exact and case-sensitive. An unknown literal or null returns null instead of
        // throwing.
        for (ActivityItemType type : ActivityItemType.values()) {
            if (type.literal.equals(value))
                return type;
        }
        return null;
    }
}
