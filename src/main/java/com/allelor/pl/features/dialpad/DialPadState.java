/*
 * Three display states of the dial pad, sent through updateDialPadState.
 */
package com.allelor.pl.features.dialpad;

public enum  DialPadState {
    DialPadExpanded,
    DialPadCollapsed,
    DialPadHidden
}
