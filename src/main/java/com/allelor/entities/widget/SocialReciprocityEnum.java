/*
 * Maps each reciprocity level to an int index and back by declaration position.
 */
package com.allelor.entities.widget;

/**
 * wrapper enum for holding reciprocity index
 */
public enum SocialReciprocityEnum {

    IN_DEMAND(0),
    SOCIAL(1),
    WELL_BALANCED(2);

    private static final SocialReciprocityEnum[] VALUES = SocialReciprocityEnum.values();
    private int index;

    SocialReciprocityEnum(int index) {
        this.index = index;
    }

    public static SocialReciprocityEnum fromIndex(int index) {
        // Out-of-range indexes fall back to IN_DEMAND, for example -1 or 3, while 1 gives SOCIAL.
        if (index < 0 || index >= VALUES.length) {
            return IN_DEMAND;
        }

        return VALUES[index];
    }

    @Override
    public String toString() {
        // Prints the index, so WELL_BALANCED shows as "2".
        return String.valueOf(this.index);
    }

    public int toIndexInt() {
        return this.index;
    }

}
