/*
 * Plain holder of a detail's type and value in public mutable fields, with a toString that prints
 * both values quoted.
 */
package com.allelor.pl.features.friendship.invite.model;

public class SharedProfileDetail {

    public String type;
    public String value;

    @Override
    public String toString() {
        return "SharedProfileDetail{" +
                "type='" + type + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
