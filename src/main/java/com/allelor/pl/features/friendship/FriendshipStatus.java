/*
 * Friendship states, each paired with an integer code and a string literal equal to its constant
 * name; fromValue maps a code back to its constant.
 */
package com.allelor.pl.features.friendship;

public enum FriendshipStatus {
    none(0, "none"),
    sent(1, "sent"),
    active(2, "active"),
    rejected(3, "rejected"),
    blocked(4, "blocked"),
    ignored(5, "ignored");

    private int value;
    private String literal;

    FriendshipStatus(int value, String literal) {
        this.value = value;
        this.literal = literal;
    }

    public static FriendshipStatus fromValue(int status) {
        for (FriendshipStatus value : FriendshipStatus.values()) {
            if (value.getValue() == status)
                return value;
        }

        // Unknown codes fall back to none: fromValue(9) returns none, while fromValue(2) returns
        // active.
        return FriendshipStatus.none;
    }

    public int getValue() {
        return value;
    }

    public String getLiteral() {
        return literal;
    }
}
