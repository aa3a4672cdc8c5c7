/*
 * A single deep-link action, run through its execute method.
 */
package com.allelor.pl.features.deeplinks.hosts;

public interface DeepLink {
    void execute();
}
