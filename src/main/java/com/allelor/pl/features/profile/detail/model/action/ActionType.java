/*
 * Kinds of action a detail item carries; ADD and EDIT mark channel rows.
 */
package com.allelor.pl.features.profile.detail.model.action;

public enum  ActionType {
    ADD, EDIT, LINK
}
