/*
 * Contract for a drawer option that carries out its own action when click is called.
 */
package com.allelor.pl.features.drawer.view;

public interface ClickableOption {
    void click();
}
