/*
 * Registration source tagged with a numeric id; fromOrdinal maps a position back to a constant.
 */
package com.allelor.pl.features.register.model.entities;

public enum RegisterType {
    Canvy(0), Facebook(1), Google(2);
    int id;

    RegisterType(int id) {
        this.id = id;
    }

    /**
     * Matches on ordinal, not id; for example, fromOrdinal(2) gives Google, and fromOrdinal(7) or
     * -1 falls back to Canvy.
     */
    public static RegisterType fromOrdinal(int ordinal) {
        for (RegisterType type : RegisterType.values()) {
            if (type.ordinal() == ordinal) {
                return type;
            }
        }
        return Canvy;
    }
}
