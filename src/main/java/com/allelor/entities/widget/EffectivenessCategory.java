/*
 * Lists the seven effectiveness categories as plain enum constants.
 */
package com.allelor.entities.widget;

public enum EffectivenessCategory {
    EFFECTIVE,
    ELUSIVE,
    EVASIVE,
    PERSEVERING,
    RESPONSIVE,
    SELECTIVE,
    WELL_ORGANIZED;
}
