/*
 * Lists the three effectiveness states as plain enum constants without values.
 */
package com.allelor.entities.widget;

public enum  EffectivenessState {
    AVAILABILITY,
    ATTEMPTABILITY,
    EFFICIENCY;
}
