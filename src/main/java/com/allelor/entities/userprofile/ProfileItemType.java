/*
 * Lists three kinds of profile item with their literals, for example NAME maps to "fullName", and
 * converts between literal and type.
 */
package com.allelor.entities.userprofile;

public enum ProfileItemType {
    PICTURE("picture"), USERNAME("username"), NAME("fullName");

    private final String literal;

    ProfileItemType(String literal) {
        this.literal = literal;
    }

    public static ProfileItemType fromLiteral(String literal) {
        for (ProfileItemType profileItemType : ProfileItemType.values()) {
            // Exact match only; unknown or null literals fall through to null.
            if (profileItemType.literal.equals(literal)) {
                return profileItemType;
            }
        }

        return null;
    }

    /**
     * Returns the literal of the given type, not of this constant; a null argument matches nothing
     * and gives null.
     */
    public String getLiteral(ProfileItemType itemType){
        for (ProfileItemType value : ProfileItemType.values()) {
            if(itemType == value){
                return value.literal;
            }
        }
        return null;
    }


    public String getLiteral() {
        return literal;
    }
}
