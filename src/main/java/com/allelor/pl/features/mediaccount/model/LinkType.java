/*
 * Social networks whose accounts can be linked; each name() doubles as a row tag.
 */
package com.allelor.pl.features.mediaccount.model;

public enum LinkType {
    FACEBOOK,
    GOOGLE_PLUS,
    INSTAGRAM,
    LINKEDIN
}
