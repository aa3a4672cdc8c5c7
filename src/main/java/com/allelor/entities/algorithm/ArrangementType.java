/*
 * Lists the arrangement choices. The constants are lowercase, so name() and valueOf use lowercase
 * text.
 */
package com.allelor.entities.algorithm;

public enum ArrangementType {
    adaptive, name, popular, recent
}
