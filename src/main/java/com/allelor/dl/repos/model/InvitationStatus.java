/*
 * Maps invitation states to lowercase string literals and back; fromLiteral scans every constant
 * in declaration order and returns null when nothing matches, including for a null value.
 */
package com.allelor.dl.repos.model;

public enum InvitationStatus {
    ACCEPTED("accepted"),
    PENDING("pending"),
    ACTION_REQUIRED("action_required");

    private final String literal;

    InvitationStatus(String literal) {
        this.literal = literal;
    }

    public String getLiteral() {
        return literal;
    }

    public static InvitationStatus fromLiteral(String value) {
        for (InvitationStatus status : InvitationStatus.values()) {
            if (status.getLiteral().equals(value))
                return status;
        }
        return null;
    }
}
