/*
 * Names the two privacy levels of a profile detail, each tied to a lowercase literal.
 */
package com.allelor.entities.userprofile;

public enum DetailPrivacy {
    PRIVATE("private"), PUBLIC("public");

    private final String literal;

    DetailPrivacy(String literal) {
        this.literal = literal;
    }

    public String getLiteral() {
        return literal;
    }

    public static DetailPrivacy fromLiteral(String privacy) {
        // Case-sensitive scan: "public" gives PUBLIC, while "Public" or null gives null.
        for (DetailPrivacy detailPrivacy : DetailPrivacy.values()) {
            if (detailPrivacy.getLiteral().equals(privacy)) {
                return detailPrivacy;
            }
        }

        return null;
    }
}
